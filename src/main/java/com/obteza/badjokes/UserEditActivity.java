/*
 * Edits the signed-in user's name and avatar. Tapping the avatar button opens the system content
 * picker. onActivityResult resolves the picked image to a file path and starts an upload through
 * FileUploader, with a progress dialog showing. Then, in order, uploadImage records the uploaded
 * name and asks for a thumbnail, and updateUsername writes that name together with the typed user
 * name to the user's row. uploadedName carries the state between those two steps, so
 * updateUsername must run after uploadImage or it saves a null icon.
 */
package com.obteza.badjokes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.bean.MyUser;
import com.obteza.bean.User;
import com.obteza.data.JokeContent;
import com.sdk.upload.FileUploader;

/**
 * Edits the signed-in user: a picked image is uploaded, its thumbnail made, and the uploaded name
 * saved as the user's icon together with the name typed.
 */
public class UserEditActivity extends Activity {
    /**
     * Request code that onActivityResult matches to tell this picker's reply apart from others.
     */
    static final int PICK_IMAGE = 1;
    ProgressDialog progressDialog;
    EditText nameInput;
    String uploadedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        // Assumes a signed-in user, since getUsername is called on the result directly.
        MyUser user = User.getUser(this);
        nameInput = (EditText) findViewById(R.id.name_input);
        nameInput.setText(user.getUsername());
        String iconUrl = user.getIconUrl();
        // Only a non-empty icon URL starts a load; otherwise the layout's own image stays.
        if (iconUrl != null && !iconUrl.equals("")) {
            ImageLoader.getInstance().displayImage(user.getSmallIcon(this), (ImageView) findViewById(R.id.avatar_view), JokeContent.displayOptions);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        findViewById(R.id.avatar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The URI's own path is the fallback when the resolver returns no cursor or an empty
            // one.
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                // Column 0 is the DATA column asked for above, which holds the file path.
                if (cursor.moveToFirst()) path = cursor.getString(0);
                cursor.close();
            }
            progressDialog.show();
            FileUploader.getInstance(this).uploadFile(path, new UploadProgressListener(this));
        }
    }

    /**
     * Asks for the thumbnail of the uploaded file in the given scale model.
     */
    void uploadImage(String fileName, int modelId) {
        uploadedName = fileName;
        // The current user's objectId is handed to the result listener, and updateUsername needs
        // it later as userId.
        FileUploader.getInstance(this).requestThumbnail(fileName, modelId, new UploadResultListener(this, User.getUser(this).getObjectId()));
    }

    /**
     * Saves the uploaded name as the user's icon, with the name typed.
     */
    void updateUsername(String userId) {
        // This MyUser carries only the icon built from uploadedName and the typed name, applied to
        // the row given by userId.
        MyUser user = new MyUser(uploadedName);
        user.setUsername(nameInput.getText().toString());
        user.update(this, userId, new UserInfoUpdateListener(this));
    }
}

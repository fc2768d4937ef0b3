package com.obteza.badjokes;

import android.util.Log;
import android.widget.Toast;

import com.sdk.upload.callback.PairCallback;

/**
 * Renames the user after an upload, using the id captured at construction. A failed thumbnail
 * closes the progress dialog with a toast.
 */
class UploadResultListener implements PairCallback {
    final UserEditActivity activity;
    private final String userId;

    UploadResultListener(UserEditActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("what", "MainActivity -onError :" + code + "---" + message);
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPair(String first, String second) {
        Log.i("what", "onSuccess :" + first + "-->" + second);
        this.activity.updateUsername(this.userId);
    }
}

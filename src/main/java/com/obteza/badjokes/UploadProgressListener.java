/*
 * Reports an image upload to the user-edit screen: progress updates the dialog, an error closes it
 * and shows a failure toast, and the status callback passes the returned URL to uploadImage.
 */
package com.obteza.badjokes;

import android.util.Log;
import android.widget.Toast;

import com.sdk.upload.callback.ProgressCallback;

class UploadProgressListener implements ProgressCallback {
    final UserEditActivity activity;

    UploadProgressListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("what", message);
        // The dialog is touched only while it is showing, so callbacks that arrive after it was
        // dismissed leave it alone.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int progress) {
        if (activity.progressDialog.isShowing()) activity.progressDialog.setProgress(progress);
    }

    @Override
    public void onStatus(String url, String extra) {
    	this.activity.uploadImage(url, 1);
        Log.i("what", url + "+" + extra);
    }
}

/*
 * Logs the outcome of a user update made from the translation screen; neither success nor failure
 * changes any view.
 */
package com.obteza.badjokes;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class UserUploadListener extends UpdateListener {
    final TranslateActivity activity;

    UserUploadListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("what", message);
    }

    @Override
    public void onSuccess() {
        Log.e("what", "upload user success");
    }
}

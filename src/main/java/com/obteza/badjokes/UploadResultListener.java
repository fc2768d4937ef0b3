package com.obteza.badjokes;

import android.util.Log;

import com.sdk.upload.callback.PairCallback;

/**
 * Renames the user after an upload, using the id captured at construction.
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
        // Errors are only logged; no dialog or toast is touched.
        Log.i("what", "MainActivity -onError :" + code + "---" + message);
    }

    @Override
    public void onPair(String first, String second) {
        Log.i("what", "onSuccess :" + first + "-->" + second);
        this.activity.updateUsername(this.userId);
    }
}

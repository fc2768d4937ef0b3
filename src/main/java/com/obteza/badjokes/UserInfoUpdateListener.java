package com.obteza.badjokes;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

/**
 * Closes the progress dialog and shows a toast once the user info is updated.
 */
class UserInfoUpdateListener extends UpdateListener {
    final UserEditActivity activity;

    UserInfoUpdateListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure only logs, and the dialog is left as it is.
        Log.e("what", "更新用户信息fail" + message);
    }

    @Override
    public void onSuccess() {
        Log.e("what", "更新用户信息成功:");
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
    }
}

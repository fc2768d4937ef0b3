package com.obteza.badjokes;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

/**
 * Closes the progress dialog and shows a toast once the user info is updated or has failed.
 */
class UserInfoUpdateListener extends UpdateListener {
    final UserEditActivity activity;

    UserInfoUpdateListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("what", "更新用户信息fail" + message);
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        Log.e("what", "更新用户信息成功:");
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
    }
}

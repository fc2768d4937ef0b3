/*
 * Receives the result of a row's mThumb increment sent by thumbUp and only logs it, with the code,
 * message and row id on failure.
 */
package com.obteza.badjokes.home;

import android.util.Log;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.listener.UpdateListener;

class ThumbUpdateListener extends UpdateListener {
    private final BmobObject object;

    ThumbUpdateListener(BmobObject object) {
        this.object = object;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("what", code + msg + "" + object.getObjectId());
    }

    @Override
    public void onSuccess() {
        Log.i("what", "success");
    }
}

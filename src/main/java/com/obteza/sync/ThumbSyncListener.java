/*
 * Receives the objectId query result from StorageUtils.syncUserThumb. On success it copies the
 * first record's thumb onto the given user; on error it logs the message and shows it as a short
 * toast.
 */
package com.obteza.sync;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.bean.MyUser;

import java.util.List;

class ThumbSyncListener extends FindListener<MyUser> {
    private final Context context;
    private final MyUser user;

    ThumbSyncListener(Context context, MyUser user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public void onError(int code, String msg) {
        Log.e("user", msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(List<MyUser> list) {

        // An empty result leaves the user's thumb unchanged.
        if (list.size() != 0) {
            user.setThumb(list.get(0).getThumb());
            Log.e("user", "" + list.get(0).getThumb());
        }
    }
}

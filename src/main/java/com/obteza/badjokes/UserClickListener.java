/*
 * Opens the user info for a translation's author through the activity; the user passed in may be
 * null when the translation has none.
 */
package com.obteza.badjokes;

import android.view.View;

import com.obteza.bean.MyUser;

class UserClickListener implements View.OnClickListener {
    final TranslateAdapter adapter;
    private final MyUser user;

    UserClickListener(TranslateAdapter adapter, MyUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.showUserInfo(this.user);
    }
}

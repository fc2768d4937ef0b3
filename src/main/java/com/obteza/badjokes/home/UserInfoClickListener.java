/*
 * Sends a tap on the user info row to the edit screen when UserFragment's shared loggedIn flag is
 * set, and to the sign-in screen otherwise; logging out clears the flag.
 */
package com.obteza.badjokes.home;

import android.content.Intent;
import android.view.View;

import com.obteza.badjokes.SignActivity;
import com.obteza.badjokes.UserEditActivity;

class UserInfoClickListener implements View.OnClickListener {
    final UserFragment fragment;

    UserInfoClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UserFragment.loggedIn) {
            Intent editIntent = new Intent(fragment.getActivity(), UserEditActivity.class);
            fragment.startActivity(editIntent);
        } else {
            Intent signIntent = new Intent(fragment.getActivity(), SignActivity.class);
            fragment.startActivity(signIntent);
        }
    }
}

/*
 * Signs the user out of Bmob and out of the local User record, then resets the user page's avatar
 * and labels to the signed-out state.
 */
package com.obteza.badjokes.home;

import android.view.View;

import cn.bmob.v3.BmobUser;

import com.obteza.badjokes.R;
import com.obteza.bean.User;

class LogoutClickListener implements View.OnClickListener {
    final UserFragment fragment;

    LogoutClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BmobUser.logOut(fragment.getActivity());
        User.loginOut();
        fragment.avatarView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_account_box_black_48dp));
        fragment.nameView.setText(fragment.getActivity().getResources().getString(R.string.not_sign_in));
        fragment.stateView.setText(fragment.getActivity().getResources().getString(R.string.sign_in_up));
        // Clearing loggedIn makes the next tap on the user info row open sign-in instead of the
        // edit screen.
        UserFragment.loggedIn = false;
    }
}

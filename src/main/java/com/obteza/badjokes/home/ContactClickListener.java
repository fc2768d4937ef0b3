/*
 * Opens the ContactUs screen from the user page, sliding it in from the left with no exit
 * animation.
 */
package com.obteza.badjokes.home;

import android.content.Intent;
import android.view.View;

import com.obteza.badjokes.ContactUs;
import com.obteza.badjokes.R;

class ContactClickListener implements View.OnClickListener {
    final UserFragment fragment;

    ContactClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ContactUs.class);
        this.fragment.startActivity(intent);
        // The transition is overridden right after startActivity, because it applies only to the
        // activity that was just started.
        fragment.getActivity().overridePendingTransition(R.anim.push_left_in, 0);
    }
}

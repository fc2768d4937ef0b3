/*
 * Starts the fragment's loading animation, which also makes the button unclickable, and then asks
 * the fragment to reload its data.
 */
package com.obteza.badjokes.home;

import android.view.View;

class FloatButtonClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    FloatButtonClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startFloatLoading();
        fragment.loadData();
    }
}

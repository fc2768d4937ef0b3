/*
 * Opens the translation screen for the tapped row's position with type 1, through the fragment's
 * openTranslateActivity.
 */
package com.obteza.badjokes.home;

import android.view.View;

class OpenDetailListener implements View.OnClickListener {
    final PicsAdapter adapter;
    private final int position;

    OpenDetailListener(PicsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.openTranslateActivity(this.position, 1);
    }
}

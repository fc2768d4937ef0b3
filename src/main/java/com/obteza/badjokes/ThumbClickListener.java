/*
 * Adds one thumb to a translation row when a user is signed in, and shows a not-signed-in toast
 * otherwise.
 */
package com.obteza.badjokes;

import android.view.View;
import android.widget.Toast;

import com.obteza.badjokes.home.JokeListFragment;
import com.obteza.bean.Translations;

class ThumbClickListener implements View.OnClickListener {
    final TranslateAdapter adapter;
    private final int position;
    private final Translations translations;

    ThumbClickListener(TranslateAdapter adapter, Translations translations, int position) {
        this.adapter = adapter;
        this.translations = translations;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.currentUser != null) {
            // The local count and the row change only when thumbUp returns true; position is the
            // one captured at bind time, so notifyItemChanged redraws that row with the new count.
            if (JokeListFragment.thumbUp(adapter.activity, this.translations, "Translations", adapter.activity.currentUser)) {
            	this.translations.setThumb(this.translations.getThumb() + 1);
                adapter.activity.translationAdapter.notifyItemChanged(this.position);
            }
        } else {
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.not_sign_in), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * When the translate button is tapped, opens the translation screen for the card's position
 * through the fragment's openTranslateActivity, passing 0 as the second argument.
 */
package com.obteza.badjokes.home;

import android.view.View;

class TranslateClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
        private final int position;

        TranslateClickListener(JokeAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            adapter.fragment.openTranslateActivity(position, 0);
        }
    }

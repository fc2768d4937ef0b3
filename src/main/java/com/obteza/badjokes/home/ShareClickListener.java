/*
 * Shares the joke captured at bind time as plain text, through the fragment's shareJoke, when the
 * card's share button is tapped.
 */
package com.obteza.badjokes.home;

import android.view.View;

import com.obteza.bean.JokeBean;

class ShareClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
        private final JokeBean joke;

        ShareClickListener(JokeAdapter adapter, JokeBean joke) {
            this.adapter = adapter;
            this.joke = joke;
        }
        @Override
        public void onClick(View v) {
            adapter.fragment.shareJoke(joke);
        }
    }

/*
 * Retries a failed page load when the footer's retry text is tapped, by calling loadMore again
 * with the same footer view.
 */
package com.obteza.badjokes.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final JokeLoadMoreListener loadListener;
    private final View footerView;

    RetryClickListener(JokeLoadMoreListener loadListener,View footerView) {
        this.loadListener = loadListener;
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        loadListener.fragment.loadMore(footerView);
    }
}

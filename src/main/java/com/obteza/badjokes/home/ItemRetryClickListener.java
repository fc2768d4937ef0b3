/*
 * Bound to a retry control. It reaches the list fragment through the LoadMoreFindListener it holds
 * and reruns that fragment's load-more with the footer given at construction.
 */
package com.obteza.badjokes.home;

import android.view.View;

/**
 * Ignores the clicked view and passes the stored footer view to loadMore.
 */
class ItemRetryClickListener implements View.OnClickListener {
    final LoadMoreFindListener listener;
    private final View footerView;

    ItemRetryClickListener(LoadMoreFindListener listener, View footerView) {
        this.listener = listener;
        this.footerView = footerView;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.loadMore(footerView);
    }
}

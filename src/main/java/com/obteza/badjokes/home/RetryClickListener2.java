package com.obteza.badjokes.home;

import android.view.View;

/**
 * Ignores the clicked view and passes the stored footer view to loadMore.
 */
class RetryClickListener2 implements View.OnClickListener {
    final LoadMoreFindListener listener;
    private final View view;

    RetryClickListener2(LoadMoreFindListener l, View view2) {
        this.listener = l;
        view = view2;
    }

    @Override
    public void onClick(View view2) {
        listener.fragment.loadMore(view);
    }
}

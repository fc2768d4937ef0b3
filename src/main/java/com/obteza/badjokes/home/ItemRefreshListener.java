/*
 * Forwards swipe-to-refresh gestures to the fragment's loadData, which ignores them while a load
 * is running.
 */
package com.obteza.badjokes.home;

import android.support.v4.widget.SwipeRefreshLayout;

//下拉刷新监听器
class ItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ItemListFragment fragment;
    ItemRefreshListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}

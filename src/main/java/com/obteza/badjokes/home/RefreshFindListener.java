/*
 * Handles the result of a query that replaces the whole item list. On success, it refills the
 * list, stops both loading indicators, redraws the list and reattaches the adapter. On failure, it
 * stops the indicators and shows the error text. Either way, the fragment's static loading flag is
 * cleared.
 */
package com.obteza.badjokes.home;

import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.bean.MyItem;

import java.util.List;

class RefreshFindListener extends FindListener<MyItem> {
    final ItemListFragment fragment;

    RefreshFindListener(ItemListFragment itemListFragment) {
        fragment = itemListFragment;
    }

    @Override
    public void onError(int code, String msg) {
        fragment.stopFloatLoading();
        Toast.makeText(fragment.getActivity(), "加载失败:" + msg, Toast.LENGTH_SHORT).show();
        if (fragment.refreshLayout.isRefreshing()) {// 如果是在刷新状态,则暂停刷新
            fragment.refreshLayout.setRefreshing(false);
        }
        ItemListFragment.loading = false;
    }

    @Override
    public void onSuccess(List<MyItem> items) {
        fragment.stopFloatLoading();
        // The list object is kept and refilled rather than replaced, so anything else holding a
        // reference to it sees the new items.
        fragment.items.clear();
        fragment.items.addAll(items);
        Toast.makeText(fragment.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.recyclerView.setAdapter(fragment.adapter);
        ItemListFragment.loading = false;
    }
}

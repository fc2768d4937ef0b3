/*
 * Finishes a refresh query. On success the shared joke list is refilled and the adapter redraws.
 * On either outcome the float loading indicator and the refresh spinner stop, and the loading flag
 * clears so the next load can run. A failure shows a toast with the message.
 */
package com.obteza.badjokes.home;

import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.bean.JokeBean;

import java.util.List;

class JokeFindListener extends FindListener<JokeBean> {
    final JokeListFragment fragment;

    JokeFindListener(JokeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {

        fragment.stopFloatLoading();
        Toast.makeText(fragment.getActivity(), "加载失败:" + msg,
                Toast.LENGTH_SHORT).show();
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }

        fragment.loading = false;
    }

    @Override
    public void onSuccess(List<JokeBean> items) {
        fragment.stopFloatLoading();
        // Refilled in place, because the adapter holds this same list object.
        fragment.jokes.clear();
        fragment.jokes.addAll(items);

        fragment.getRecyclerView().getAdapter().notifyDataSetChanged();
        fragment.recyclerView.setAdapter(fragment.getRecyclerView().getAdapter());

        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }

        fragment.loading = false;
    }
}

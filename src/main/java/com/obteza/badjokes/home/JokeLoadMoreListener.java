/*
 * Reports a page load in the footer of the last card. onStart shows the loading text and progress
 * bar. Success appends the page to the shared list and redraws. Failure shows a toast, hides the
 * bar, turns the footer text into a tap-to-retry prompt that calls loadMore with the same footer,
 * and rebinds the last card. Both outcomes clear the loading flag; a retry needs that to get past
 * loadMore's guard.
 */
package com.obteza.badjokes.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.badjokes.R;
import com.obteza.bean.JokeBean;

import java.util.List;

class JokeLoadMoreListener extends FindListener<JokeBean> {
    final JokeListFragment fragment;

    private final ProgressBar progressBar;
    private final TextView textView;
    private final View footerView;

    JokeLoadMoreListener(JokeListFragment fragment,ProgressBar progressBar,
            TextView textView, View footerView) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.textView = textView;
        this.footerView = footerView;
    }

    @Override
    public void onError(int code, String msg) {

        Toast.makeText(fragment.getActivity(), "加载失败:" + msg,
                Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);

        textView.setText("加载失败,点击重试");

        textView.setOnClickListener(new RetryClickListener(this,footerView));

        fragment.recyclerView.getAdapter().notifyItemChanged(fragment.jokes.size() - 1);

        fragment.loading = false;
    }

    @Override
    public void onStart() {
        textView.setText(fragment.getActivity().getResources().getString(R.string.loading));
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<JokeBean> items) {
        fragment.jokes.addAll(items);

        fragment.getRecyclerView().getAdapter().notifyDataSetChanged();

        fragment.loading = false;
    }

}

/*
 * Handles the result of a query that appends the next page of items to the fragment's shared list.
 * On start, the footer shows its loading text and spinner. On success, the items are appended and
 * the whole list is redrawn. On failure, a toast is shown, the footer text becomes a retry control
 * and the last row is redrawn. Both outcomes clear the fragment's static loading flag so another
 * page can be requested.
 */
package com.obteza.badjokes.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.badjokes.R;
import com.obteza.bean.MyItem;

import java.util.List;

class LoadMoreFindListener extends FindListener<MyItem> {

	private final ProgressBar progressBar;
	private final TextView textView;
	private final View retryView;
	final ItemListFragment fragment;

	LoadMoreFindListener(ItemListFragment itemListFragment, ProgressBar progressBar,
			TextView textView, View retryView) {
		this.fragment = itemListFragment ;
		this.progressBar = progressBar;
		this.textView = textView;
		this.retryView = retryView;
	}

	@Override
	public void onError(int code, String msg) {
		Toast.makeText(fragment.getActivity(), "加载失败:" + msg, Toast.LENGTH_SHORT)
				.show();
		progressBar.setVisibility(View.GONE);
		textView.setText("加载失败,点击重试");
		// 多了个重试功能
		textView.setOnClickListener(new ItemRetryClickListener(this, retryView));
		// The footer lives only in the last row, so only that row is redrawn.
		fragment.adapter.notifyItemChanged(fragment.items.size() - 1);
		ItemListFragment.loading = false;
	}

	@Override
	public void onStart() {
		textView.setText(fragment.getActivity().getResources().getString(R.string.loading));
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(List<MyItem> items) {
		fragment.items.addAll(items);
		fragment.adapter.notifyDataSetChanged();
		ItemListFragment.loading = false;
	}
}

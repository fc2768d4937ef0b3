/*
 * Drives a row's progress bar from image loader progress reports: each report makes the bar
 * visible and sets its percent, and the report where current equals total hides it again.
 */
package com.obteza.badjokes.home;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class DownloadProgressListener implements ImageLoadingProgressListener {

	final PicsAdapter adapter;
	private final ItemViewHolder holder;

	DownloadProgressListener(PicsAdapter picsAdapter, final ItemViewHolder holder) {
		adapter = picsAdapter;
		this.holder = holder;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Integer percent, so 512 of 2048 gives 25.
		int progress = current * 100 / total;
		holder.progressBar.setVisibility(View.VISIBLE);
		if (current != total) {
			holder.progressBar.setProgress(progress);
			Log.i("what", progress + "," + current + "," + total);
		} else {
			// 加载好了,进度条应该消失
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}

}

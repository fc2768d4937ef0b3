/*
 * Empties the image loader's memory cache and then its disk cache when the clear-cache row is
 * tapped.
 */
package com.obteza.badjokes.home;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheClickListener implements View.OnClickListener {
    final UserFragment fragment;

    ClearCacheClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}

package com.obteza.badjokes.home;

import android.view.View;

/**
 * Each click runs both calls, in this order, with no confirmation.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final UserFragment fragment;

    ClearCacheClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
    }
}

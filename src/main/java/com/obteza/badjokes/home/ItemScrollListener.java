/*
 * On every scroll, asks the fragment for more items when the last item is visible, and hides or
 * shows the floating button according to the scroll direction.
 */
package com.obteza.badjokes.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

//滚动监听器，判断滚动到了底部，并自动加载更多
class ItemScrollListener extends RecyclerView.OnScrollListener {
    final ItemListFragment fragment;
    ItemScrollListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        
        super.onScrolled(recyclerView, dx, dy);

        int position = ((LinearLayoutManager) fragment.recyclerView
                .getLayoutManager()).findLastVisibleItemPosition();
        // This fires on each scroll event while the last item stays in view; loadMore's loading
        // flag drops the repeats.
        if (position == fragment.items.size() - 1) {
            fragment.loadMore(fragment.footerView);
        }

        // Moves of 5 pixels or less either way leave the button alone, so small jitters don't
        // toggle it.
        if (dy > 5) {
            fragment.hideFloatButton();
        } else if (dy < -5) {
            fragment.showFloatButton();
        }

    }
}

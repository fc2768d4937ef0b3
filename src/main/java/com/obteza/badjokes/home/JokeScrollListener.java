/*
 * Loads the next page when the last joke comes into view, and hides or shows the floating button
 * according to the scroll direction.
 */
package com.obteza.badjokes.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

//滚动监听器，判断滚动到了底部，并自动加载更多
class JokeScrollListener extends RecyclerView.OnScrollListener {
        final JokeListFragment fragment;
    JokeScrollListener(JokeListFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        
        super.onScrolled(recyclerView, dx, dy);

        int position = ((LinearLayoutManager) fragment.layoutManager)
                .findLastVisibleItemPosition();
        if (position == fragment.jokes.size() - 1) {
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

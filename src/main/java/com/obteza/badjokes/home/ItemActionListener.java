/*
 * Passes the item bound to a picture row to the fragment's shareItem when the view it is attached
 * to is tapped.
 */
package com.obteza.badjokes.home;

import android.view.View;

import com.obteza.bean.MyItem;

class ItemActionListener implements View.OnClickListener {
    final PicsAdapter adapter;
    private final MyItem item;

    ItemActionListener(PicsAdapter adapter, MyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.shareItem(this.item);
    }
}

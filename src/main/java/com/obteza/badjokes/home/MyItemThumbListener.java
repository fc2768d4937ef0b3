/*
 * Adds one thumb to a picture-list item for a signed-in user, and shows a not-signed-in toast
 * otherwise.
 */
package com.obteza.badjokes.home;

import android.view.View;
import android.widget.Toast;

import com.obteza.badjokes.R;
import com.obteza.bean.MyItem;

class MyItemThumbListener implements View.OnClickListener {
    final PicsAdapter adapter;
    private final ItemViewHolder holder;
    private final int position;

    MyItemThumbListener(PicsAdapter adapter, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the fragment's list at tap time, using the position captured at
        // bind time.
        MyItem item = adapter.fragment.items.get(position);
        if (adapter.fragment.currentUser != null) {
            // The count and the button text change only when thumbUp returns true; for example, a
            // count of 4 becomes 5 and is shown after the thumb label and a colon.
            if (JokeListFragment.thumbUp(adapter.fragment.context, item, "MyItem", adapter.fragment.currentUser)) {
                item.setThumb(item.getThumb() + 1);
                this.holder.thumbButton.setText(adapter.fragment.context.getString(R.string.thumb) + ":" + item.getThumb());
            }
        } else {
            Toast.makeText(adapter.fragment.context, adapter.fragment.context.getResources().getString(R.string.not_sign_in), Toast.LENGTH_SHORT).show();
        }
    }
}

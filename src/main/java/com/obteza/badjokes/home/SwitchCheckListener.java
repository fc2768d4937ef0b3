/*
 * Keeps a picture row's switch, its bound MyItem and its ViewAnimator in step. Turning the switch
 * on records the state, queries the item's translations and shows the next face; turning it off
 * records the state and shows the previous face.
 */
package com.obteza.badjokes.home;

import android.widget.CompoundButton;

import com.obteza.bean.MyItem;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PicsAdapter adapter;
    private final ItemViewHolder holder;
    private final MyItem item;
    private final int position;

    SwitchCheckListener(PicsAdapter adapter, ItemViewHolder holder, MyItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.holder.switchView.isChecked()) {
            this.item.setIsChecked(true);
            // The query starts before the flip and is given the fragment's adapter and the row's
            // translate button to work with.
            this.adapter.fragment.queryTranslations(this.adapter.fragment.context, this.item, this.position, 1, this.adapter.fragment.adapter, this.holder.translateButton);
            this.holder.viewAnimator.showNext();
        } else {
            this.item.setIsChecked(false);
            this.holder.viewAnimator.showPrevious();
        }
    }
}

/*
 * Reacts to a card's translation switch. The new state is stored on the joke so a rebind restores
 * it. Turning it on requests the joke's best translation and slides to the translation face;
 * turning it off slides back.
 */
package com.obteza.badjokes.home;

import android.widget.CompoundButton;

import com.obteza.bean.JokeBean;

class JokeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final JokeAdapter adapter;
        private final JokeBean joke;
        private final int position;
        private final JokeViewHolder holder;

        JokeCheckedListener(JokeAdapter adapter,JokeBean joke, int position,
                JokeViewHolder holder) {
            this.adapter = adapter;
            this.joke = joke;
            this.position = position;
            this.holder = holder;
        }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            joke.setIschecked(isChecked);
            // Asks for a single result, the highest-voted translation.
            JokeListFragment.queryBestTranslation(adapter.context, joke, position, 1, adapter, holder.translateButton);
            holder.viewAnimator.showNext();
        } else {
            joke.setIschecked(isChecked);
            holder.viewAnimator.showPrevious();
        }
    }

}

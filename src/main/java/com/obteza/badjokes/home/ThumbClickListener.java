/*
 * Handles a card's thumb button. Without a signed-in user it only shows a toast; otherwise it
 * spends a thumb through thumbUp.
 */
package com.obteza.badjokes.home;

import android.view.View;
import android.widget.Toast;

import com.obteza.badjokes.R;
import com.obteza.bean.JokeBean;

 class ThumbClickListener implements View.OnClickListener {
     final JokeAdapter adapter;
        private final int position;
        private final JokeViewHolder holder;

        ThumbClickListener(JokeAdapter adapter, int position,JokeViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {

            // Looks up the joke by the position captured at bind time.
            final JokeBean joke = adapter.jokes.get(position);
            if (adapter.fragment.currentUser == null) {
                Toast.makeText(adapter.context,
                        adapter.context.getResources().getString(R.string.not_sign_in),
                        Toast.LENGTH_SHORT).show();
            } else {
                boolean success = JokeListFragment.thumbUp(adapter.context, joke, "JokeBean", adapter.fragment.currentUser);
                if (success) {
                	
                    // Only when a thumb was spent, the server's mThumb increment is mirrored
                    // locally, so a count of 4 shows as 5 at once without a reload.
                    joke.setThumb(joke.getThumb() + 1);

                    holder.thumbButton.setText(adapter.context.getString(R.string.thumb) + ":"
                            + joke.getThumb());
                }
            }
        }
    }

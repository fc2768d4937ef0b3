package com.obteza.badjokes.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.badjokes.R;
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyUser;
import com.obteza.data.JokeContent;

import java.util.List;

/**
 * Binds the shared joke list. It holds the fragment's list object, so changes made by the
 * listeners appear after the adapter is refreshed.
 */
public class JokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final JokeListFragment fragment;
    List<JokeBean> jokes;
    Context context;

    public JokeAdapter(JokeListFragment fragment, List jokes, Context context) {
        this.fragment = fragment;
        this.jokes = jokes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return jokes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      JokeViewHolder jokeHolder = (JokeViewHolder) holder;

        final JokeBean joke = jokes.get(position);
        // The switch state and its face come from the joke, so a recycled view shows each joke's own
        // state. The previous joke's listener is dropped first, so restoring the state does not fire it.
        jokeHolder.checkSwitch.setOnCheckedChangeListener(null);
        jokeHolder.checkSwitch.setChecked(joke.isIschecked());
        jokeHolder.viewAnimator.setDisplayedChild(joke.isIschecked() ? 1 : 0);
        
        //点赞数为空时按0处理
        if(joke.getThumb()==null){
        	joke.setThumb(0);
        }

        // Only the last row shows its footer. That footer view is handed to the fragment as the
        // target for loadMore.
        if (position == jokes.size() - 1) {

            jokeHolder.footerView.setVisibility(View.VISIBLE);

            fragment.footerView = jokeHolder.footerView;
        } else {
            jokeHolder.footerView.setVisibility(View.GONE);
        }

        jokeHolder.titleView.setText(joke.getTitle());
        jokeHolder.contentView.setText(joke.getJoke());
        

        // Every bind hides the translation extras and resets the text to loading, because recycled
        // views keep whatever the previous joke set.
        jokeHolder.usernameView.setVisibility(View.GONE);
        jokeHolder.avatarView.setVisibility(View.GONE);
        jokeHolder.thumbCountView.setVisibility(View.GONE);
        jokeHolder.translationView.setText(context.getResources().getString(R.string.loading));
        
        // A translation is shown only when the switch is on and a best translation has been
        // fetched.
        if (jokeHolder.checkSwitch.isChecked() && joke.getBestTrans() != null) {
         
            jokeHolder.translationView.setText(joke.getBestTrans().getTranslate());
            
            // A translation with no object id was built locally, so it has no thumb count to show.
            if(joke.getBestTrans().getObjectId() != null){
            	jokeHolder.thumbCountView.setText(joke.getBestTrans().getThumb().toString());
            }
            
            MyUser user = joke.getBestTrans().getMyUser();
            // A user without an object id leaves the username, avatar and count hidden. A null
            // user shows the no_one text instead.
            if (user != null) {
                if(user.getObjectId() != null){
                    jokeHolder.usernameView.setVisibility(View.VISIBLE);
                    jokeHolder.avatarView.setVisibility(View.VISIBLE);
                    jokeHolder.thumbCountView.setVisibility(View.VISIBLE);
                    jokeHolder.usernameView.setText(user.getUsername());
                    ImageLoader.getInstance().displayImage(user.getSmallIcon(context),
                            jokeHolder.avatarView,JokeContent.displayOptions);
                }

            } else {
                jokeHolder.usernameView.setVisibility(View.VISIBLE);
                jokeHolder.avatarView.setVisibility(View.VISIBLE);
                jokeHolder.thumbCountView.setVisibility(View.VISIBLE);
                jokeHolder.usernameView.setText(context.getResources().getString(R.string.no_one));
                // The default avatar replaces the one a recycled holder still shows.
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_account_box_black_48dp,
                        jokeHolder.avatarView, JokeContent.displayOptions);
            }

        }

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
        jokeHolder.viewAnimator.setInAnimation(animIn);
        jokeHolder.viewAnimator.setOutAnimation(animOut);

        // Listeners are rebuilt on every bind because they capture this row's position, joke and
        // holder.
        jokeHolder.checkSwitch.setOnCheckedChangeListener(new JokeCheckedListener(this,joke,position,jokeHolder));

        jokeHolder.thumbButton.setText(context.getString(R.string.thumb) + ":"
                + joke.getThumb());

        jokeHolder.thumbButton.setOnClickListener(new ThumbClickListener(this,position,jokeHolder));

        jokeHolder.translateButton.setOnClickListener(new TranslateClickListener(this,position));

        jokeHolder.shareButton.setOnClickListener(new ShareClickListener(this,joke));
    }

    public JokeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Log.i("what", viewType + "");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.joke_item, parent, false);
        JokeViewHolder viewHolder = new JokeViewHolder(this,rootView);

        return viewHolder;
    }
}

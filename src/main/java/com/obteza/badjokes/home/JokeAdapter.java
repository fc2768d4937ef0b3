/*
 * Binds the fragment's joke list to joke_item cards. Each bind rebuilds the card from its
 * JokeBean: the switch state and animator face from the checked flag, the best translation with
 * its author and votes when checked, and the load-more footer on the last card only. New listeners
 * capture the joke, its position and the holder, so thumb, translate, share and switch actions act
 * on the joke bound at that time.
 */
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

public class JokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final JokeListFragment fragment;
    List<JokeBean> jokes;
    Context context;

    /**
     * Keeps the list it is given rather than a copy, so changes the find listeners make to
     * fragment.jokes show here once they notify.
     */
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
      JokeViewHolder pholder = (JokeViewHolder) holder;

        final JokeBean joke = jokes.get(position);
        // The switch state and its face come from the joke, so a recycled view shows each joke's own
        // state. The previous joke's listener is dropped first, so restoring the state does not fire it.
        pholder.checkSwitch.setOnCheckedChangeListener(null);
        pholder.checkSwitch.setChecked(joke.isIschecked());
        pholder.viewAnimator.setDisplayedChild(joke.isIschecked() ? 1 : 0);
        
        //点赞数为空时按0处理
        if(joke.getThumb()==null){
        	joke.setThumb(0);
        }

        // With 15 jokes, only position 14 shows the footer. That view is handed to the fragment,
        // so reaching the end loads the next page into it.
        if (position == jokes.size() - 1) {

            pholder.footerView.setVisibility(View.VISIBLE);

            fragment.footerView = pholder.footerView;
        } else {
            pholder.footerView.setVisibility(View.GONE);
        }

        pholder.titleView.setText(joke.getTitle());
        pholder.contentView.setText(joke.getJoke());
        

        // Author, avatar and count start hidden and the text reads as loading, so a recycled card
        // never keeps the previous joke's translation. The loading text stays while the switch is
        // on and no best translation has arrived yet.
        pholder.usernameView.setVisibility(View.GONE);
        pholder.avatarView.setVisibility(View.GONE);
        pholder.thumbCountView.setVisibility(View.GONE);
        pholder.translationView.setText(context.getResources().getString(R.string.loading));
        
        if (pholder.checkSwitch.isChecked() && joke.getBestTrans() != null) {
         
            pholder.translationView.setText(joke.getBestTrans().getTranslate());
            
            // The vote count is filled in only for a translation that has an objectId.
            if(joke.getBestTrans().getObjectId() != null){
            	pholder.thumbCountView.setText(joke.getBestTrans().getThumb().toString());
            }
            
            MyUser user = joke.getBestTrans().getMyUser();
            // A user without an objectId leaves author, avatar and count hidden. No user at all
            // shows the no_one name with the default avatar.
            if (user != null) {
                if(user.getObjectId() != null){
                    pholder.usernameView.setVisibility(View.VISIBLE);
                    pholder.avatarView.setVisibility(View.VISIBLE);
                    pholder.thumbCountView.setVisibility(View.VISIBLE);
                    pholder.usernameView.setText(user.getUsername());
                    ImageLoader.getInstance().displayImage(user.getSmallIcon(context),
                            pholder.avatarView,JokeContent.displayOptions);
                }

            } else {
                pholder.usernameView.setVisibility(View.VISIBLE);
                pholder.avatarView.setVisibility(View.VISIBLE);
                pholder.thumbCountView.setVisibility(View.VISIBLE);
                pholder.usernameView.setText(context.getResources().getString(R.string.no_one));
                // The default avatar replaces the one a recycled holder still shows.
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_account_box_black_48dp,
                        pholder.avatarView, JokeContent.displayOptions);
            }

        }

        // The in and out animations are set before the switch listener is attached, so its
        // showNext and showPrevious calls slide between the faces.
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
        pholder.viewAnimator.setInAnimation(animIn);
        pholder.viewAnimator.setOutAnimation(animOut);

        pholder.checkSwitch.setOnCheckedChangeListener(new JokeCheckedListener(this,joke,position,pholder));

        pholder.thumbButton.setText(context.getString(R.string.thumb) + ":"
                + joke.getThumb());

        // Position is captured at bind time. These listeners are replaced on every bind, so they
        // follow the card's current joke.
        pholder.thumbButton.setOnClickListener(new ThumbClickListener(this,position,pholder));

        pholder.translateButton.setOnClickListener(new TranslateClickListener(this,position));

        pholder.shareButton.setOnClickListener(new ShareClickListener(this,joke));
    }

    /**
     * One layout serves every view type; viewType is only logged.
     */
    public JokeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Log.i("what", viewType + "");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.joke_item, parent, false);
        JokeViewHolder viewHolder = new JokeViewHolder(this,rootView);

        return viewHolder;
    }
}

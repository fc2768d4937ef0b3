/*
 * Looks up each view of a joke_item card once, when the card is created. JokeAdapter can then fill
 * the card on every bind without searching the layout again.
 */
package com.obteza.badjokes.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.obteza.badjokes.R;

public class JokeViewHolder extends RecyclerView.ViewHolder {
    final JokeAdapter adapter;
    Button shareButton;
    TextView titleView;
    TextView contentView;
    TextView translationView;
    Button thumbButton;
    Button translateButton;
    Switch checkSwitch;
    /**
     * Has two faces. JokeAdapter shows child 1 when the joke's switch is on and child 0 when it is
     * off.
     */
    ViewAnimator viewAnimator;
    /**
     * Every card has one, but it is made visible only on the last card, where it shows load-more
     * progress and the retry prompt.
     */
    View footerView;
    CardView cardView;
    /**
     * These three show the best translation's author and vote count. JokeAdapter keeps them hidden
     * until it has a translation to describe.
     */
    ImageView avatarView;
    TextView usernameView;
    TextView thumbCountView;

    public JokeViewHolder(JokeAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        shareButton = (Button) view.findViewById(R.id.button_share);
        titleView = (TextView) view.findViewById(R.id.joke_title);
        contentView = (TextView) view.findViewById(R.id.joke_content);
        translationView = (TextView) view.findViewById(R.id.textView_tranlations);
        thumbButton = (Button) view.findViewById(R.id.button_thumb);
        translateButton = (Button) view.findViewById(R.id.translate_button);
        checkSwitch = (Switch) view.findViewById(R.id.joke_switch);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
       footerView = view.findViewById(R.id.footer_view);
        cardView = (CardView) view.findViewById(R.id.card_view);

        avatarView = (ImageView) view.findViewById(R.id.imageView_trans_user_icon);
        usernameView = (TextView) view
                .findViewById(R.id.textView_translation_username);
        thumbCountView = (TextView) view.findViewById(R.id.translate_textView_thum);
    }
}

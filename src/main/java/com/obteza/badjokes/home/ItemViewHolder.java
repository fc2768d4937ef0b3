/*
 * Caches the views of one picture-list row so PicsAdapter and its listeners can reach them through
 * fields. SwitchCheckListener uses switchView, viewAnimator and translateButton to move the row
 * between its animator faces, and MyItemThumbListener rewrites thumbButton's text after a thumb.
 */
package com.obteza.badjokes.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.obteza.badjokes.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final PicsAdapter adapter;
    Button thumbButton;
    TextView contentView;
    ProgressBar progressBar;
    TextView titleView;
    View footerView;

    Button translateButton;
    Button shareButton;
    ImageView iconView;
    TextView usernameView;
    /**
     * SwitchCheckListener copies the checked state of this switch into the bound MyItem.
     */
    Switch switchView;
    TextView thumbView;
    ImageView picView;
    ViewAnimator viewAnimator;
    /**
     * Each lookup runs once per holder; the translation fields use the same ids as the translation
     * row layout, so a missing id leaves its field null.
     */
    public ItemViewHolder(PicsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar_pic_loading));
        this.titleView = ((TextView)view.findViewById(R.id.joke_title));
        this.picView =((ImageView)view.findViewById(R.id.joke_pic));
        this.contentView = ((TextView)view.findViewById(R.id.textView_tranlations));
        this.thumbButton = ((Button)view.findViewById(R.id.button_thumb));
        this.translateButton = ((Button)view.findViewById(R.id.translate_button));
        this.shareButton = ((Button)view.findViewById(R.id.button_share));
        this.switchView = ((Switch)view.findViewById(R.id.joke_switch));
        this.viewAnimator = ((ViewAnimator)view.findViewById(R.id.view_animator));
        this.iconView = ((ImageView)view.findViewById(R.id.imageView_trans_user_icon));
        this.usernameView = ((TextView)view.findViewById(R.id.textView_translation_username));
        this.thumbView = ((TextView)view.findViewById(R.id.translate_textView_thum));
        this.footerView = view.findViewById(R.id.footer_view);
    }
}

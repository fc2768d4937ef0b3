/*
 * Caches the views of one translation row, namely the author area, icon, name, text, thumb button
 * and count, so the adapter binds them through fields instead of repeated lookups.
 */
package com.obteza.badjokes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class TranslateViewHolder extends RecyclerView.ViewHolder
{
  final TranslateAdapter adapter;
  public TextView contentView;
  public View userView;
  public ImageView iconView;
  public ImageButton thumbButton;
  public TextView thumbView;
  public TextView usernameView;

  public TranslateViewHolder(TranslateAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.iconView = ((ImageView)view.findViewById(R.id.imageView_trans_user_icon));
    this.usernameView = ((TextView)view.findViewById(R.id.textView_translation_username));
    this.thumbView = ((TextView)view.findViewById(R.id.translate_textView_thum));
    this.contentView = ((TextView)view.findViewById(R.id.textView_tranlations));
    this.thumbButton = ((ImageButton)view.findViewById(R.id.imageButton_tranlations));
    // userView is the author area that receives a UserClickListener; thumbButton receives the
    // ThumbClickListener.
    this.userView = view.findViewById(R.id.view_trans);
  }
}

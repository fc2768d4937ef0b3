/*
 * Holds the title, content and image views of the translation list's header row, looked up once
 * from the inflated layout so the adapter can bind them without searching the view again.
 */
package com.obteza.badjokes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder
{
  final TranslateAdapter adapter;
  public TextView contentView;
  public ImageView imageView;
  public TextView titleView;

  public HeaderViewHolder(TranslateAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.titleView = ((TextView)view.findViewById(R.id.joke_title));
    this.contentView = ((TextView)view.findViewById(R.id.joke_content));
    this.imageView = ((ImageView)view.findViewById(R.id.joke_image));
  }
}

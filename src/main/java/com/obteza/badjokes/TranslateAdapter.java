/*
 * Feeds the translation screen's RecyclerView. Position 0 becomes a header showing the activity's
 * parent joke or item, and every later position becomes a translation row with its author, text
 * and thumb count. Taps on the author go to UserClickListener and taps on the thumb go to
 * ThumbClickListener; both hold this adapter so they can reach the activity.
 */
package com.obteza.badjokes;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;
import com.obteza.data.JokeContent;

import java.util.List;

public class TranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  final TranslateActivity activity;
  List<Translations> items;

  /**
   * The raw list is stored as given, not copied; its entry at index 0 is never bound as a row,
   * since that position shows the header.
   */
  public TranslateAdapter(TranslateActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  // every position is its own view type; position 0 is the header
  @Override
  public int getItemViewType(int position)
  {
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder holder;
    switch (viewType)
    {
    // Because getItemViewType returns the position, only position 0 yields the header layout;
    // every other position inflates a translation row.
    case 0:
      View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_header, parent, false);
      holder = new HeaderViewHolder(this, headerView);
      break;
    default:
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.translate_item, parent, false);
      holder = new TranslateViewHolder(this, itemView);
      break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    switch (position)
    {
    case 0:
      HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
      // contentType 0 treats parentObject as a JokeBean and any other value treats it as a MyItem;
      // an object of the other type fails the cast.
      if (this.activity.contentType == 0)
      {
        headerHolder.titleView.setText(((JokeBean)this.activity.parentObject).getTitle());
        headerHolder.contentView.setText(((JokeBean)this.activity.parentObject).getJoke());
      }
      else
      {
        headerHolder.titleView.setText(((MyItem)this.activity.parentObject).getTitle());
        // An item header shows only the title and image.
        headerHolder.contentView.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(((MyItem)this.activity.parentObject).getSmallImageUrl(), headerHolder.imageView, JokeContent.displayOptions);
      }
      break;
    default:
      TranslateViewHolder translateHolder = (TranslateViewHolder)holder;
      Translations translations = this.items.get(position);
      MyUser user = translations.getMyUser();
      translateHolder.userView.setOnClickListener(new UserClickListener(this, user));
      // A translation with no user shows the no-one label and leaves the icon view as it was.
      if (user == null)
      {
        translateHolder.usernameView.setText(this.activity.getResources().getString(R.string.no_one));
      }
      else
      {
        String smallIcon = user.getSmallIcon(this.activity);
        // The icon is loaded only for a non-null, non-empty URL.
        if ((smallIcon != null) && (!smallIcon.equals("")))
          ImageLoader.getInstance().displayImage(smallIcon, translateHolder.iconView);
        translateHolder.usernameView.setText(translations.getMyUser().getUsername());
      }
      translateHolder.contentView.setText(translations.getTranslate());
      translateHolder.thumbView.setText("" + translations.getThumb());
      // The listeners are built again on each bind, so they carry this row's translation and
      // position rather than those of a recycled row.
      translateHolder.thumbButton.setOnClickListener(new ThumbClickListener(this, translations, position));
      break;
    }
  }
}

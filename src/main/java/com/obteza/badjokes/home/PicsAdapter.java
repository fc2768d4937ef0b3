/*
 * Binds the fragment's shared item list to card rows in a RecyclerView. Each bind restores the
 * row's picture-or-translation face from the item's checked flag. It shows the footer only on the
 * last row and hands that footer to the fragment. When the translation face is on, it fills the
 * translator name, avatar and thumb count. It starts the image download with a progress listener,
 * then attaches fresh switch and click listeners tied to this item. Rows are recycled, so the bind
 * resets every view it may change before filling it.
 */
package com.obteza.badjokes.home;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.badjokes.R;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.data.JokeContent;

class PicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ItemListFragment fragment;

    public PicsAdapter( final ItemListFragment itemListFragment) {
        fragment = itemListFragment;
    }

    @Override
    public int getItemCount() {
        // Reads the fragment's list live, so any code that changes that list must notify this
        // adapter, as both find listeners do.
        return fragment.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pics_item, parent, false);
        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Log.e("what", position + "");
        final MyItem item = fragment.items.get(position);
        // The previous item's listener is dropped, so restoring this item's state and face does not fire it.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(item.isIsChecked());
        holder.viewAnimator.setDisplayedChild(item.isIsChecked() ? 1 : 0);
        // 没有thumb字段时手动赋值为0
        if (item.getThumb() == null) {
            // The thumb button text below concatenates this count, so a null from the server is
            // replaced by 0 before it is shown.
            item.setThumb(0);
        }
        // 底部加载更多的布局
        if (position == fragment.items.size() - 1) {
            holder.footerView.setVisibility(View.VISIBLE);
            // The fragment keeps the footer bound most recently so it can reach it outside the
            // adapter. With a single item, position 0 is also the footer row.
            fragment.footerView = holder.footerView;
        } else {
            holder.footerView.setVisibility(View.GONE);
        }
        // 标题
        holder.titleView.setText(item.getTitle());
        // 默认隐藏翻译作者信息和点赞数
        holder.usernameView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);
        holder.thumbView.setVisibility(View.GONE);
        // 如果没有翻译,默认显示为加载中.
        holder.contentView.setText(fragment.context.getResources().getString(R.string.loading));
        // 如果当前切换到翻译,则将最佳翻译显示
        if (holder.switchView.isChecked() && item.getBestTrans() != null) {
            // 显示这条翻译的点赞数
            if (item.getBestTrans().getObjectId() != null)
                holder.thumbView.setText(item.getBestTrans().getThumb().toString());
            holder.contentView.setText(item.getBestTrans().getTranslate());
            // 显示这条翻译的作者名字,需要判断空指针
            final MyUser myUser = item.getBestTrans().getMyUser();
            if (myUser != null) {
                // A user without an objectId leaves name, avatar and thumb hidden.
                if (myUser.getObjectId() != null) {
                    holder.usernameView.setVisibility(View.VISIBLE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.thumbView.setVisibility(View.VISIBLE);
                    holder.usernameView.setText(myUser.getUsername());
                    // The avatar address is built and signed by MyUser.getSmallIcon.
                    ImageLoader.getInstance().displayImage(myUser.getSmallIcon(fragment.context), holder.iconView, JokeContent.displayOptions);
                }
            } else {// 说明非用户库对象
                holder.usernameView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.thumbView.setVisibility(View.VISIBLE);
                holder.usernameView.setText(fragment.context.getResources().getString(R.string.no_one));
                // The default avatar replaces the one a recycled holder still shows.
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_account_box_black_48dp, holder.iconView, JokeContent.displayOptions);
            }
        }
        // 图片
        fragment.bindImage(holder.picView, item);
        // 正式加载图片
        ImageLoader.getInstance().displayImage(item.getSmallImageUrl(), holder.picView, ItemListFragment.getDisplayOptions(), null,
                new DownloadProgressListener(this, holder));
        // 处理切换图片和翻译的事件,切换翻译和加载翻译时的动画
        holder.viewAnimator.setInAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.push_up_in));
        holder.viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.push_up_out));
        // The listener is set after setChecked above, so restoring the saved state does not
        // trigger it.
        holder.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this, holder, item, position));
        // 处理点赞事件
        holder.thumbButton.setText(fragment.context.getString(R.string.thumb) + ":" + item.getThumb());
        // Each listener gets the position from this bind, so whenever items shift the list must be
        // rebound through a notify call.
        holder.thumbButton.setOnClickListener(new MyItemThumbListener(this, position, holder));
        // 打开详情页面的按钮
        holder.translateButton.setOnClickListener(new OpenDetailListener(this, position));
        // 分享按钮
        holder.shareButton.setOnClickListener(new ItemActionListener(this, item));
    }
}

package com.obteza.badjokes.home;

import android.content.Intent;
import android.view.View;

import com.obteza.badjokes.ImageActivity;
import com.obteza.bean.MyItem;

//点击图片的监听器
 class ImageClickListener implements View.OnClickListener {
     /**
      * Opens ImageActivity for the item, passing its big image URL under the "url" extra. It uses
      * the context the fragment saved in onCreate.
      */
     final ItemListFragment fragment;
    private final MyItem item;

    ImageClickListener(ItemListFragment fragment,MyItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ImageActivity.class);
        intent.putExtra("url", item.getBigImageUrl());
        fragment.context.startActivity(intent);
    }

}

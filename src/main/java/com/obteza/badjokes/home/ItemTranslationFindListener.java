/*
 * Result callback for one row's translation query on the pictures tab. It holds everything needed
 * to update that row: the item, its adapter position, the adapter and the row's button. Whatever
 * the result, only that one position is redrawn, and the shaking button marks the empty case.
 * Errors show a toast with the message and log it.
 */
package com.obteza.badjokes.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.obteza.badjokes.R;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;

import java.util.List;

/**
 * Looks up a translation for one item and shows it at that item's row. An empty result fills the
 * passed-in translations with a placeholder instead.
 */
class ItemTranslationFindListener extends FindListener<Translations> {

	private final Translations translations;
	private final MyItem item;
	private final RecyclerView.Adapter adapter;
	/**
	 * Adapter position of the row to redraw, fixed when the query was started.
	 */
	private final int position;
	private final Button button;
    final ItemListFragment fragment;
	private final Context context;

	ItemTranslationFindListener(ItemListFragment itemListFragment, Context context, Translations translations,
			MyItem item, RecyclerView.Adapter adapter, int position,
			Button button) {
        fragment = itemListFragment;
		this.context = context;
		this.translations = translations;
		this.item = item;
		this.adapter = adapter;
		this.position = position;
		this.button = button;
	}

	@Override
	public void onError(int code, String msg) {
		// Only a toast and a log entry; the row keeps whatever it showed before.
		Toast.makeText(context, "加载失败:" + msg, Toast.LENGTH_SHORT).show();
		Log.e("what", msg);
	}

	@Override
	public void onSuccess(List<Translations> results) {
		// The placeholder gets a MyUser with no objectId. PicsAdapter then keeps the author, icon
		// and thumb views hidden, and leaves the thumb text unset.
		if (results.size() == 0) {
			// 没有找到翻译
			translations.setTranslate(context.getResources().getString(
					R.string.no_translation));
			translations.setMyUser(new MyUser());
			item.setBestTrans(translations);
			// 刷新对应位置
			adapter.notifyItemChanged(position);
			// 让按钮来个左右摇摆
			Animation shake = AnimationUtils.loadAnimation(context,
					R.anim.shake);
			// The shake on the button is the only cue that nothing was found.
			button.startAnimation(shake);
		} else {
			// 拿到了最好的翻译
			Translations bestTranslations = results.get(0);
			// The first row of the result is taken as the best one, so the order of the query
			// decides which translation is shown.
			item.setBestTrans(bestTranslations);
			// 找到了翻译,也更新对应item
			adapter.notifyItemChanged(position);
			Log.e("what", translations.getTranslate() + "");
		}

	}

}

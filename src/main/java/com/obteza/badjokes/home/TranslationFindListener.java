/*
 * Receives the best-translation query started when a card's switch turns on. It stores the result
 * on the joke and rebinds the card at position. When nothing is found, a placeholder with the
 * no_translation text stands in and the translate button shakes. An error shows a toast and leaves
 * the joke unchanged.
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
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;

import java.util.List;

class TranslationFindListener extends FindListener<Translations> {
    private final Context context;
    private final Translations translation;
    private final JokeBean joke;
    private final RecyclerView.Adapter adapter;
    private final int position;
    private final Button button;

    TranslationFindListener(Context context, 
            Translations trans, JokeBean joke, RecyclerView.Adapter adapter,
            int position,Button button) {
        this.context = context;
        this.translation = trans;
        this.joke = joke;
        this.adapter = adapter;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(context, "加载失败:" + msg,
                Toast.LENGTH_SHORT).show();
        Log.e("what", msg);
    }

    @Override
    public void onSuccess(List<Translations> results) {
        if (results.size() == 0) {
            translation.setTranslate(context.getResources().getString(R.string.no_translation));
            // A non-null user keeps JokeAdapter off its no_one branch. Without an objectId, it
            // keeps author, avatar and count hidden.
            translation.setMyUser(new MyUser());
            joke.setBestTrans(translation);
            adapter.notifyItemChanged(position);
            
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            button.startAnimation(shake);


        } else {

            // The query sorts by mThumb descending, so the first result is the most-voted
            // translation.
            Translations best = results.get(0);
            joke.setBestTrans(best);
            adapter.notifyItemChanged(position);
            Log.e("what", translation.getTranslate() + "");

        }

    }
}

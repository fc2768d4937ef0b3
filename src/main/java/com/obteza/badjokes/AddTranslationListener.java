/*
 * Handles the reply to a translation update on the Bmob backend: on success it appends the
 * translation to the activity's list and refreshes the adapter; on failure it only logs the
 * message.
 */
package com.obteza.badjokes;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

import com.obteza.bean.Translations;

class AddTranslationListener extends UpdateListener {
    final TranslateActivity activity;
    private final Translations translations;

    AddTranslationListener(TranslateActivity activity, Translations translations) {
        this.activity = activity;
        this.translations = translations;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("what", message);
    }

    @Override
    public void onSuccess() {
        activity.translations.add(translations);
        activity.translationAdapter.notifyDataSetChanged();
        Log.e("what", "upload success");
    }
}

/*
 * Handles the result of saving a new translation: on success it links the saved record to the
 * signed-in user and to its parent joke or item, then clears the input; on failure it shows the
 * message.
 */
package com.obteza.badjokes;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.obteza.bean.Translations;

class SaveTranslationListener extends SaveListener {
    final TranslateActivity activity;
    private final Translations translations;

    SaveTranslationListener(TranslateActivity activity, Translations translations) {
        this.activity = activity;
        this.translations = translations;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("what", message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Both outcomes dismiss the dialog and make the send button clickable again, so the user
        // can retry after a failure.
        activity.progressDialog.dismiss();
        activity.sendButton.setClickable(true);
    }

    @Override
    public void onSuccess() {
        if (activity.currentUser != null) activity.linkToUser(this.translations, this.translations.getMyUser());
        // contentType 0 means the parent is a joke; any other value links the translation to an
        // item instead.
        if (activity.contentType == 0) {
            activity.linkToJoke(this.translations, this.translations.getJokeBean());
        } else {
            activity.linkToItem(this.translations, this.translations.getMyItem());
        }
        Log.e("what", "first success");
        activity.commentInput.setText("");
        activity.commentInput.setHint(R.string.upload_success);
        activity.progressDialog.dismiss();
        activity.sendButton.setClickable(true);
    }
}

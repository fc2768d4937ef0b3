/*
 * Screen for one joke or picture, taken from the home singletons by the POSITION and TYPE extras.
 * It lists that item's translations under a header row and posts new ones. onCreate picks
 * parentObject from JokesList or ItemsList and seeds the list with an empty Translations for the
 * header. It then queries the translations related to the parent through mTranslations, with their
 * authors included, ordered by descending mThumb. send saves a new translation. The save listener
 * then uses linkToJoke or linkToItem, and linkToUser, to add the saved row to the parent's and the
 * user's relations.
 */
package com.obteza.badjokes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.FindListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.bean.ItemsList;
import com.obteza.bean.JokeBean;
import com.obteza.bean.JokesList;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;
import com.obteza.bean.User;
import com.obteza.data.JokeContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a joke (TYPE 0) or a picture (TYPE 1) from the home lists, at POSITION, with all its
 * translations, and sends new ones.
 */
public class TranslateActivity extends Activity {
    /**
     * Index 0 stands for the header row; the translations follow it.
     */
    List<Translations> translations = new ArrayList<>();
    TranslateAdapter translationAdapter;
    ProgressDialog progressDialog;
    Button sendButton;
    EditText commentInput;
    MyUser currentUser;
    /**
     * 0 means a joke and any other value a picture. It decides both which list onCreate reads and
     * which cast send makes, so it must match the class of parentObject.
     */
    int contentType;
    /**
     * The very object held by the home list, so linkToJoke and linkToItem update that same
     * instance.
     */
    BmobObject parentObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        // Defaults to the first row when the extra is absent. An index beyond the list's size
        // fails on get.
        int position = getIntent().getIntExtra("POSITION", 0);
        contentType = getIntent().getIntExtra("TYPE", 0);
        if (contentType == 0) {
            parentObject = JokesList.getInstance().getList().get(position);
        } else {
            parentObject = ItemsList.getList().get(position);
        }
        currentUser = User.getUser(this);
        progressDialog = new ProgressDialog(this);
        commentInput = (EditText) findViewById(R.id.comment_input);
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Added before the adapter is attached, so position 0 is always the header and query
        // results land after it.
        translations.add(new Translations());
        translationAdapter = new TranslateAdapter(this, translations);
        RecyclerView list = (RecyclerView) findViewById(R.id.translate_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(translationAdapter);

        BmobQuery<Translations> query = new BmobQuery<Translations>();
        query.include("mMyUser");
        // The leading minus sorts by mThumb in descending order. TranslateActivityTest checks this
        // as most thumbs first.
        query.order("-mThumb");
        // Matches rows that the parent's mTranslations relation points to. The pointer identifies
        // the parent by its objectId.
        query.addWhereRelatedTo("mTranslations", new BmobPointer(parentObject));
        query.findObjects(this, new FindListener<Translations>() {
            @Override
            public void onSuccess(List<Translations> results) {
                // Appended after the header row, so result i shows at adapter position i + 1.
                translations.addAll(results);
                translationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(TranslateActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void send() {
        String text = commentInput.getText().toString();
        Translations translation;
        if (contentType == 0) {
            // A new translation always starts with zero thumbs. The cast depends on contentType
            // matching the parent's class.
            translation = new Translations(text, 0, (JokeBean) parentObject);
        } else {
            translation = new Translations(text, 0, (MyItem) parentObject);
        }
        translation.setMyUser(currentUser);
        // Blocks repeated sends while the save is in flight. TranslateActivityTest shows the
        // button clickable again after a successful send.
        sendButton.setClickable(false);
        progressDialog.show();
        // The save is asynchronous. The listener gets the activity and this translation for the
        // linking steps that follow.
        translation.save(this, new SaveTranslationListener(this, translation));
    }

    void linkToUser(Translations translation, MyUser user) {
        // A new MyUser that holds only the relation. It is applied to the user's row by objectId,
        // and the passed user object is left unchanged.
        MyUser change = new MyUser();
        change.setTranslations(relationTo(translation));
        change.update(this, user.getObjectId(), new UserUploadListener(this));
    }

    void linkToJoke(Translations translation, JokeBean joke) {
        // Unlike linkToUser, this sets the relation on the shared list object itself, then updates
        // that object's row by objectId.
        joke.setTranslations(relationTo(translation));
        joke.update(this, joke.getObjectId(), new AddTranslationListener(this, translation));
    }

    void linkToItem(Translations translation, MyItem item) {
        item.setTranslations(relationTo(translation));
        item.update(this, item.getObjectId(), new AddTranslationListener(this, translation));
    }

    /**
     * Each call builds a relation with one entry, so every link adds just this translation.
     */
    private static BmobRelation relationTo(Translations translation) {
        BmobRelation relation = new BmobRelation();
        relation.add(translation);
        return relation;
    }

    /**
     * Shows the user's name and avatar, or the no_one name for a translation without a user.
     */
    void showUserInfo(MyUser user) {
        // The default icon shows until the loader replaces it. When user is null it stays.
        ImageView avatar = new ImageView(this);
        avatar.setImageResource(R.drawable.ic_account_box_black_48dp);
        String name = getString(R.string.no_one);
        if (user != null) {
            name = user.getUsername();
            ImageLoader.getInstance().displayImage(user.getSmallIcon(this), avatar, JokeContent.displayOptions);
        }
        // The dialog's title is the name, which TranslateActivityTest reads to check the author of
        // the tapped row.
        new AlertDialog.Builder(this).setTitle(name).setView(avatar).show();
    }
}

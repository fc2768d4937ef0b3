/*
 * Robolectric tests of TranslateActivity, opened the way a user would. MainActivity starts, the
 * first row's translate button is clicked, and the intent that click started launches the
 * activity. The tests cover the header and translation rows for a joke and a picture, sending a
 * new translation, and thumbs-up with and without a signed-in user. Backend state is both set up
 * and checked through TestSupport's saves and relation queries.
 */
package com.obteza.badjokes;

import static com.obteza.badjokes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;

import com.obteza.badjokes.home.BaseListFragment;
import com.obteza.badjokes.home.ItemListFragment;
import com.obteza.badjokes.home.JokeListFragment;
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Starts the app and taps the translate button of the first joke or picture row. */
    private static TranslateActivity open(Class<? extends BaseListFragment> tab) {
        MainActivity main = TestSupport.start(MainActivity.class);
        // row lays the list out first, so the first row exists before its translate button is
        // clicked.
        TestSupport.row(TestSupport.fragment(main, tab).getRecyclerView(), 0).findViewById(R.id.translate_button).performClick();
        // Building the activity from the started intent keeps the extras that the row click put in
        // it, so the same joke or picture is opened.
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the translation query started in onCreate reply before the test looks at rows.
        TestSupport.idle();
        return activity;
    }

    private static View row(TranslateActivity activity, int position) {
        return TestSupport.row((RecyclerView) activity.findViewById(R.id.translate_list), position);
    }

    private static List<Translations> related(BmobObject parent) {
        BmobQuery<Translations> query = new BmobQuery<>();
        query.addWhereRelatedTo("mTranslations", new BmobPointer(parent));
        // The empty braces make an anonymous subclass of Found, as its Javadoc asks.
        return new TestSupport.Found<Translations>() {}.in(query).rows;
    }

    @Test
    public void jokeHeaderAndTranslationsShowMostThumbsFirst() {
        MyUser author = TestSupport.signUp("ann", 5);
        JokeBean joke = TestSupport.saveJokes(1).get(0);
        TestSupport.translate(joke, "nobody's", 1, null);
        // Saved with 1 thumb and then with 4, so the sort by -mThumb puts ann's translation with 4
        // thumbs first, at row 1.
        TestSupport.translate(joke, "ann's", 4, author);
        TranslateActivity activity = open(JokeListFragment.class);

        // 3 is the header row plus the two translations.
        assertEquals(3, activity.translationAdapter.getItemCount());
        assertEquals("joke 0", text(row(activity, 0), R.id.joke_title));
        assertEquals("text 0", text(row(activity, 0), R.id.joke_content));
        View first = row(activity, 1);
        assertEquals("ann's", text(first, R.id.textView_tranlations));
        assertEquals("ann", text(first, R.id.textView_translation_username));
        assertEquals("4", text(first, R.id.translate_textView_thum));
        View second = row(activity, 2);
        // The translation saved with a null author shows the no_one string in place of a name.
        assertEquals(activity.getString(R.string.no_one), text(second, R.id.textView_translation_username));

        // view_trans opens the showUserInfo dialog, whose title is the author's name, or no_one
        // when there is no author.
        first.findViewById(R.id.view_trans).performClick();
        assertEquals("ann", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        second.findViewById(R.id.view_trans).performClick();
        assertEquals(activity.getString(R.string.no_one), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pictureHeaderShowsTitleAndImageWithItsTranslations() {
        TestSupport.saveItems(1);
        // The saved item is read back through a query so that translate gets an object that has
        // its objectId.
        MyItem item = new TestSupport.Found<MyItem>() {}.in(new BmobQuery<MyItem>()).rows.get(0);
        TestSupport.translate(item, "words", 2, null);
        TranslateActivity activity = open(ItemListFragment.class);

        View header = row(activity, 0);
        assertEquals("pic 0", text(header, R.id.joke_title));
        // A picture header shows its title and hides the joke text field.
        assertEquals(View.GONE, header.findViewById(R.id.joke_content).getVisibility());
        assertEquals("words", text(row(activity, 1), R.id.textView_tranlations));
    }

    @Test
    public void sendingAddsTheTranslationToTheListTheJokeAndTheUser() {
        MyUser user = TestSupport.signUp("ann", 5);
        JokeBean joke = TestSupport.saveJokes(1).get(0);
        TranslateActivity activity = open(JokeListFragment.class);

        activity.commentInput.setText("my words");
        // send saves asynchronously; the idle below lets the save and the link updates finish.
        activity.sendButton.performClick();
        TestSupport.idle();

        // 2 is the header plus the new translation, added to the list after the save.
        assertEquals(2, activity.translations.size());
        assertEquals("my words", text(row(activity, 1), R.id.textView_tranlations));
        assertEquals(activity.getString(R.string.upload_success), activity.commentInput.getHint().toString());
        assertTrue(activity.sendButton.isClickable());
        // These relation queries show that both linkToJoke and linkToUser ran.
        assertEquals("my words", related(joke).get(0).getTranslate());
        assertEquals("my words", related(user).get(0).getTranslate());
    }

    @Test
    public void thumbsUpOnATranslationCountsOnlyWhenSignedIn() {
        JokeBean joke = TestSupport.saveJokes(1).get(0);
        TestSupport.translate(joke, "words", 2, null);
        TranslateActivity activity = open(JokeListFragment.class);
        row(activity, 1).findViewById(R.id.imageButton_tranlations).performClick();
        // With no user signed in, the thumbs-up only shows the not_sign_in toast.
        assertEquals(activity.getString(R.string.not_sign_in), ShadowToast.getTextOfLatestToast());
        activity.finish();
        // The reset also clears the current user, so the user signed up below is the only one.
        TestSupport.reset();

        TestSupport.signUp("ann", 5);
        activity = open(JokeListFragment.class);
        row(activity, 1).findViewById(R.id.imageButton_tranlations).performClick();
        TestSupport.idle();
        // The thumb count goes from 2 to 3, both on the row and in the stored translation.
        assertEquals("3", text(row(activity, 1), R.id.translate_textView_thum));
        assertEquals(3, (int) related(joke).get(0).getThumb());
    }
}

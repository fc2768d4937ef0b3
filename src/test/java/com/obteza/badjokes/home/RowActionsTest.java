/*
 * Exercises the buttons on rows of both home lists, the jokes in JokeListFragment and the pictures
 * in ItemListFragment: the translation switch, thumbs up, share and translate. jokeRow and
 * pictureRow look up the fragment and lay the row out again on each call, so they read what the
 * next frame shows. face reports which child of the row's ViewAnimator is shown: 0 for the joke or
 * picture, 1 for the translation. Backend results arrive only after TestSupport.idle, so clicks
 * are batched before it.
 */
package com.obteza.badjokes.home;

import static com.obteza.badjokes.TestSupport.row;
import static com.obteza.badjokes.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.ViewAnimator;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obteza.badjokes.MainActivity;
import com.obteza.badjokes.R;
import com.obteza.badjokes.TestSupport;
import com.obteza.badjokes.TranslateActivity;
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    /**
     * Set by each test before any row helper is used.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private View jokeRow(int position) {
        return row(TestSupport.fragment(activity, JokeListFragment.class).getRecyclerView(), position);
    }

    private View pictureRow(int position) {
        return row(TestSupport.fragment(activity, ItemListFragment.class).recyclerView, position);
    }

    private static int face(View row) {
        return ((ViewAnimator) row.findViewById(R.id.view_animator)).getDisplayedChild();
    }

    private static void assertShowsTranslation(View row, String translation, String author, String thumbs) {
        assertEquals(1, face(row));
        assertEquals(translation, text(row, R.id.textView_tranlations));
        assertEquals(author, text(row, R.id.textView_translation_username));
        assertEquals(thumbs, text(row, R.id.translate_textView_thum));
    }

    @Test
    public void switchesShowTheBestTranslationOrNone() {
        // The second argument is the user's thumbs allowance; "ann" also becomes the translations'
        // author.
        MyUser author = TestSupport.signUp("ann", 5);
        // The saved joke with index 1 appears as row 0 because the list puts most thumbs first.
        JokeBean joke = TestSupport.saveJokes(2).get(1);
        TestSupport.translate(joke, "so-so", 1, author);
        // The second translation has more thumbs (7 against 1), so it is the one the row must
        // show.
        TestSupport.translate(joke, "the best", 7, author);
        TestSupport.saveItems(1);
        // Reads the only saved picture back from the backend so a translation can be attached to
        // it.
        MyItem item = new TestSupport.Found<MyItem>() {}.in(new BmobQuery<MyItem>()).rows.get(0);
        TestSupport.translate(item, "picture words", 3, author);
        activity = TestSupport.start(MainActivity.class);

        jokeRow(0).findViewById(R.id.joke_switch).performClick();
        jokeRow(1).findViewById(R.id.joke_switch).performClick();
        pictureRow(0).findViewById(R.id.joke_switch).performClick();
        // All three switches are on before the lookups are answered, so their replies are handled
        // together.
        TestSupport.idle();
        // Each row is read as laid out again after the replies, as the next frame shows it.
        assertShowsTranslation(jokeRow(0), "the best", "ann", "7");
        assertEquals(View.VISIBLE, jokeRow(0).findViewById(R.id.imageView_trans_user_icon).getVisibility());
        assertShowsTranslation(pictureRow(0), "picture words", "ann", "3");
        View row = jokeRow(1);
        assertEquals(1, face(row));
        // A joke with no translation shows the no_translation text on the translation face.
        assertEquals(activity.getString(R.string.no_translation), text(row, R.id.textView_tranlations));
        // With no translation there is no author, so the author name view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.textView_translation_username).getVisibility());
        // The translate button is given one animation when there is nothing to show.
        assertEquals(1, shadowOf(row.<View>findViewById(R.id.translate_button)).getAnimations().size());

        jokeRow(0).findViewById(R.id.joke_switch).performClick();
        pictureRow(0).findViewById(R.id.joke_switch).performClick();
        TestSupport.idle();
        // Switching off returns both rows to face 0 without waiting for the backend.
        assertEquals(0, face(jokeRow(0)));
        assertEquals(0, face(pictureRow(0)));
    }

    /**
     * Scrolls a window one row high to the list's end, so holders are reused, then lays it all out
     * again. True when the first row is still switched on, on its translation face, and the last is not.
     */
    private static boolean keepsTheFirstRowSwitchedOnWhenScrolled(RecyclerView list) {
        // The height of one row is the window height, so only one row is on screen at a time.
        int height = row(list, 0).getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laying the list out at that size makes it recycle holders as it scrolls.
        list.layout(0, 0, 480, height);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // One row height per item, as many times as there are items, reaches the end whatever
            // the footer adds.
            list.scrollBy(0, height);
        }
        list.scrollToPosition(0);
        View first = row(list, 0);
        // Row 14 was never switched on; a reused holder that carried row 0's switch state would
        // show face 1 there and fail.
        return ((Switch) first.findViewById(R.id.joke_switch)).isChecked() && face(first) == 1
                && face(row(list, 14)) == 0;
    }

    @Test
    public void recycledRowsKeepEachRowsSwitch() {
        TestSupport.saveJokes(15);
        TestSupport.saveItems(15);
        activity = TestSupport.start(MainActivity.class);
        jokeRow(0).findViewById(R.id.joke_switch).performClick();
        pictureRow(0).findViewById(R.id.joke_switch).performClick();
        TestSupport.idle();

        // Both lists have 15 rows, so row 14 is the last one in each.
        assertTrue(keepsTheFirstRowSwitchedOnWhenScrolled(TestSupport.fragment(activity, JokeListFragment.class).getRecyclerView()));
        assertTrue(keepsTheFirstRowSwitchedOnWhenScrolled(TestSupport.fragment(activity, ItemListFragment.class).recyclerView));
    }

    @Test
    public void thumbsUpWhileSignedOutOnlyShowsAToast() {
        TestSupport.saveJokes(1);
        TestSupport.saveItems(1);
        activity = TestSupport.start(MainActivity.class);

        jokeRow(0).findViewById(R.id.button_thumb).performClick();
        // Signed out, a thumb tap only shows the not_sign_in toast and sends nothing.
        assertEquals(activity.getString(R.string.not_sign_in), ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion see the picture row's own toast.
        ShadowToast.reset();
        pictureRow(0).findViewById(R.id.button_thumb).performClick();
        assertEquals(activity.getString(R.string.not_sign_in), ShadowToast.getTextOfLatestToast());
        // The count stays at the saved 1.
        assertEquals("Thumbs:1", text(jokeRow(0), R.id.button_thumb));
    }

    @Test
    public void thumbsUpCountsAgainstTheAllowanceUntilItIsUsedUp() {
        // "bob" gets an allowance of 3 and stays signed in.
        TestSupport.signUp("bob", 3);
        TestSupport.saveJokes(1);
        TestSupport.saveItems(1);
        activity = TestSupport.start(MainActivity.class);

        Button jokeThumb = (Button) jokeRow(0).findViewById(R.id.button_thumb);
        jokeThumb.performClick();
        Button pictureThumb = (Button) pictureRow(0).findViewById(R.id.button_thumb);
        pictureThumb.performClick();
        TestSupport.idle();
        assertEquals("Thumbs:2", jokeThumb.getText().toString());
        assertEquals("Thumbs:2", pictureThumb.getText().toString());
        // Two taps took 2 from the allowance of 3.
        assertEquals(1, (int) BmobUser.getCurrentUser(activity, MyUser.class).getThumb());
        // The backend rows hold the new counts too, not only the buttons.
        assertEquals(2, (int) new TestSupport.Found<JokeBean>() {}.in(new BmobQuery<JokeBean>()).rows.get(0).getThumb());
        assertEquals(2, (int) new TestSupport.Found<MyItem>() {}.in(new BmobQuery<MyItem>()).rows.get(0).getThumb());

        jokeThumb.performClick();
        TestSupport.idle();
        assertEquals("Thumbs:3", jokeThumb.getText().toString());
        // The third tap uses up the last of the allowance.
        assertEquals(0, (int) BmobUser.getCurrentUser(activity, MyUser.class).getThumb());

        jokeThumb.performClick();
        TestSupport.idle();
        // With the allowance at 0, a tap is refused with this toast.
        assertEquals("今天点赞次数已经用完了", ShadowToast.getTextOfLatestToast());
        assertEquals("Thumbs:3", jokeThumb.getText().toString());
        assertEquals(0, (int) BmobUser.getCurrentUser(activity, MyUser.class).getThumb());
        // The refused tap changes neither the button nor the stored count.
        assertEquals(3, (int) new TestSupport.Found<JokeBean>() {}.in(new BmobQuery<JokeBean>()).rows.get(0).getThumb());
    }

    @Test
    public void shareSendsAJokesTextAndAPicturesImage() throws Exception {
        TestSupport.saveJokes(1);
        final String url = TestSupport.saveItems(1);
        activity = TestSupport.start(MainActivity.class);

        jokeRow(0).findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A joke is shared as its title, a newline, then its body.
        assertEquals("joke 0\ntext 0", share.getStringExtra(Intent.EXTRA_TEXT));

        View row = pictureRow(0);
        // A picture is shared from the loader's disk cache, so the test waits until the image is
        // cached.
        TestSupport.waitFor(() -> DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null);
        row.findViewById(R.id.button_share).performClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pic 0", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a copy named share.jpg, whose bytes must match the source file.
        assertEquals("share.jpg", image.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()),
                Files.readAllBytes(new File(image.getPath()).toPath()));
    }

    @Test
    public void translateButtonsOpenTheTranslationsScreen() {
        TestSupport.saveJokes(2);
        TestSupport.saveItems(2);
        activity = TestSupport.start(MainActivity.class);

        jokeRow(1).findViewById(R.id.translate_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        // POSITION is the row's position in its list and TYPE is 0 for the joke list.
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        assertEquals(0, intent.getIntExtra("TYPE", -1));

        pictureRow(0).findViewById(R.id.translate_button).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("POSITION", -1));
        // TYPE is 1 for the picture list.
        assertEquals(1, intent.getIntExtra("TYPE", -1));
        // Each tap starts exactly one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

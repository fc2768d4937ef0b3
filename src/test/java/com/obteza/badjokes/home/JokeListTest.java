/*
 * Checks the joke list in MainActivity's JokeListFragment. Its rows live in the static
 * JokeListFragment.jokes, which the tests read through the class. The first page holds 15 jokes
 * with thumbs above zero, most thumbs first, and each page after it adds 10. The float button and
 * pull to refresh both reload the first page, and a failed next page becomes a footer retry that
 * loads once the data is back.
 */
package com.obteza.badjokes.home;

import static com.obteza.badjokes.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.obteza.badjokes.MainActivity;
import com.obteza.badjokes.R;
import com.obteza.badjokes.TestSupport;
import com.obteza.bean.JokeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JokeListTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Starts MainActivity and returns its joke fragment.
     */
    private static JokeListFragment startJokes() {
        return TestSupport.fragment(TestSupport.start(MainActivity.class), JokeListFragment.class);
    }

    @Test
    public void firstPageIsFifteenThumbedJokesMostThumbsFirst() {
        TestSupport.saveJokes(20);
        // One joke with no thumb count set and one with zero; neither may appear in the list.
        TestSupport.save(new JokeBean("unthumbed", "never listed"));
        JokeBean zero = new JokeBean("zero", "never listed");
        zero.setThumb(0);
        TestSupport.save(zero);
        startJokes();

        assertEquals(15, JokeListFragment.jokes.size());
        for (int i = 0; i < 15; i++) {
            // Most thumbs first: with "joke 0" to "joke 19" saved, index i holds joke 19 - i, from
            // "joke 19" down to "joke 5" at index 14.
            assertEquals("joke " + (19 - i), JokeListFragment.jokes.get(i).getTitle());
        }
    }

    @Test
    public void floatButtonAndPullToRefreshReloadTheFirstPage() {
        TestSupport.saveJokes(1);
        JokeListFragment fragment = startJokes();
        JokeBean added = new JokeBean("added", "joke");
        added.setThumb(50);
        TestSupport.save(added);

        fragment.getFloatButton().performClick();
        // While the reload runs, the button is not clickable and is animating, so it can't be
        // tapped twice.
        assertFalse(fragment.getFloatButton().isClickable());
        assertNotNull(fragment.getFloatButton().getAnimation());
        TestSupport.idle();
        // Once the reply arrives, the button is clickable again and its animation is cleared.
        assertTrue(fragment.getFloatButton().isClickable());
        assertNull(fragment.getFloatButton().getAnimation());
        // "added", with 50 thumbs, now leads because the reload fetched the first page again.
        assertEquals("added", JokeListFragment.jokes.get(0).getTitle());

        JokeBean top = new JokeBean("top", "joke");
        top.setThumb(99);
        TestSupport.save(top);
        SwipeRefreshLayout refresh = fragment.getSwipeRefreshLayout();
        // The listener is a private field of SwipeRefreshLayout; calling it does what a pull
        // gesture does.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestSupport.idle();
        assertEquals("top", JokeListFragment.jokes.get(0).getTitle());
        // Three jokes: "top" (99), "added" (50) and the one saved first.
        assertEquals(3, JokeListFragment.jokes.size());
    }

    @Test
    public void reachingTheLastRowLoadsTheNextTen() {
        TestSupport.saveJokes(30);
        JokeListFragment fragment = startJokes();

        // Binding row 14, the last row of the first page, starts the next-page load.
        row(fragment.getRecyclerView(), 14);
        TextView footerText = (TextView) fragment.footerView.findViewById(R.id.load_textView);
        // The footer shows the loading text until the reply is handled.
        assertEquals(fragment.getString(R.string.loading), footerText.getText().toString());
        TestSupport.idle();

        // 30 jokes give 15 + 10 = 25; the order continues downwards, "joke 14" at index 15 to
        // "joke 5" at index 24.
        assertEquals(25, JokeListFragment.jokes.size());
        assertEquals("joke 14", JokeListFragment.jokes.get(15).getTitle());
        assertEquals("joke 5", JokeListFragment.jokes.get(24).getTitle());
    }

    @Test
    public void aFailedLoadMoreTurnsIntoARetryThatLoads() throws Exception {
        TestSupport.saveJokes(18);
        JokeListFragment fragment = startJokes();
        File data = new File(TestSupport.context().getFilesDir(), "backend.json");
        byte[] saved = Files.readAllBytes(data.toPath());
        // Breaking the data after the first page loaded makes only the next-page request fail.
        Files.write(data.toPath(), "broken".getBytes(StandardCharsets.UTF_8));

        row(fragment.getRecyclerView(), 14);
        TestSupport.idle();
        TextView footerText = (TextView) fragment.footerView.findViewById(R.id.load_textView);
        assertEquals("加载失败,点击重试", footerText.getText().toString());
        // The failure keeps the first page as it was.
        assertEquals(15, JokeListFragment.jokes.size());

        Files.write(data.toPath(), saved);
        footerText.performClick();
        TestSupport.idle();
        // The retry loads only the 3 jokes left, fewer than a full page of 10.
        assertEquals(18, JokeListFragment.jokes.size());
    }
}

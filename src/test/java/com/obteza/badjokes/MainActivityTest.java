/*
 * Robolectric test that saves three jokes, starts MainActivity and checks the pager's three tab
 * titles, the number of rows in the joke list and the first row's title. tearDown clears the
 * static state so the next test starts fresh.
 */
package com.obteza.badjokes;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obteza.badjokes.home.JokeListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void startShowsThreeTabsAndTheSavedJokes() {
        TestSupport.saveJokes(3);
        MainActivity activity = TestSupport.start(MainActivity.class);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Jokes", pager.getAdapter().getPageTitle(0));
        assertEquals("Pictures", pager.getAdapter().getPageTitle(1));
        assertEquals("Me", pager.getAdapter().getPageTitle(2));

        RecyclerView list = ((JokeListFragment) activity.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // A manual layout makes the RecyclerView bind rows so that getChildAt(0) exists. The top
        // row is joke 2, the saved joke with the most thumbs (3).
        list.layout(0, 0, 480, 2000);
        assertEquals("joke 2", ((TextView) list.getChildAt(0).findViewById(R.id.joke_title)).getText().toString());
    }
}

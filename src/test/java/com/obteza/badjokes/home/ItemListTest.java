/*
 * Checks the picture list in MainActivity's ItemListFragment: a first page of 15 pictures, newest
 * first, and a next-page load that fails while the stored backend data is broken. It then checks
 * that the footer's retry loads the rest once the data is restored, and that a picture opens
 * ImageActivity with its URL.
 */
package com.obteza.badjokes.home;

import static com.obteza.badjokes.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteza.badjokes.ImageActivity;
import com.obteza.badjokes.MainActivity;
import com.obteza.badjokes.R;
import com.obteza.badjokes.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void picturesListPagesRetriesAndOpensTheBigImage() throws Exception {
        // The returned URL is the picture's address, expected later in the big-image intent.
        String url = TestSupport.saveItems(17);
        MainActivity activity = TestSupport.start(MainActivity.class);
        ItemListFragment fragment = TestSupport.fragment(activity, ItemListFragment.class);
        assertEquals(15, fragment.items.size());
        // Pictures come newest first, so with 17 saved ("pic 0" to "pic 16") the first page runs
        // from "pic 16" down.
        assertEquals("pic 16", fragment.items.get(0).getTitle());

        // The backend keeps its rows in backend.json; the original bytes are saved so they can be
        // written back.
        File data = new File(activity.getFilesDir(), "backend.json");
        byte[] saved = Files.readAllBytes(data.toPath());
        // Unparsable content makes the next query fail while the first page stays on screen.
        Files.write(data.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        ImageView picture = (ImageView) row(fragment.recyclerView, 0).findViewById(R.id.joke_pic);
        TestSupport.idle();
        TextView footerText = (TextView) fragment.footerView.findViewById(R.id.load_textView);
        // On failure the footer switches to the retry text.
        assertEquals("加载失败,点击重试", footerText.getText().toString());
        Files.write(data.toPath(), saved);
        // Tapping the footer repeats the failed request, which now reads the restored data.
        footerText.performClick();
        TestSupport.idle();
        // The retry adds the 2 remaining pictures to the first 15, so the oldest, "pic 0", is at
        // index 16.
        assertEquals(17, fragment.items.size());
        assertEquals("pic 0", fragment.items.get(16).getTitle());

        // The row sizes its picture to 300 by 200 pixels.
        assertEquals(300, picture.getLayoutParams().width);
        assertEquals(200, picture.getLayoutParams().height);
        picture.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        ImageActivity big = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // ImageActivity's only content is its image view, the first child of the content root.
        ImageView shown = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(shown.getDrawable());
    }
}

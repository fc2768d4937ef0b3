/*
 * Checks the list files that MainActivity writes on stop. The activity is stopped, the
 * backend.json file is deleted and the statics are reset, then a new start must show the same
 * jokes and picture with their fields. A second test checks that loading a missing list file or a
 * malformed one yields null.
 */
package com.obteza.badjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obteza.bean.ItemsList;
import com.obteza.bean.JokeBean;
import com.obteza.bean.JokesList;
import com.obteza.bean.MyItem;
import com.obteza.sync.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void listsComeBackAfterARestart() {
        List<JokeBean> saved = TestSupport.saveJokes(2);
        String url = TestSupport.saveItems(1);
        // setup, then pause, then stop, runs onStop, which writes json2.txt and json.txt.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // Deleting backend.json and resetting the statics before the restart means the assertions
        // below check what the next start brings back.
        new File(TestSupport.context().getFilesDir(), "backend.json").delete();
        TestSupport.reset();

        TestSupport.start(MainActivity.class);
        List<JokeBean> jokes = JokesList.getInstance().getList();
        assertEquals(2, jokes.size());
        // Index 0 is joke 1, the one with thumbs 2, so the restored order puts more thumbs first
        // and drops nothing.
        assertEquals("joke 1", jokes.get(0).getTitle());
        assertEquals("text 1", jokes.get(0).getJoke());
        assertEquals(2, (int) jokes.get(0).getThumb());
        assertEquals(saved.get(1).getObjectId(), jokes.get(0).getObjectId());
        MyItem item = ItemsList.getList().get(0);
        assertEquals("pic 0", item.getTitle());
        // url is the file URL that saveItems returned, so the big image URL survives the round
        // trip unchanged.
        assertEquals(url, item.getBigImageUrl());
        assertEquals(300, item.getWidth());
        assertEquals(200, item.getHeight());
        assertEquals(1, (int) item.getThumb());
    }

    @Test
    public void loadJsonListGivesNullForAMissingOrBadFile() throws Exception {
        assertNull(StorageUtils.loadJsonList(new JokeBean(), "missing.txt"));
        // The array's second element is the number 3, not an object, which makes the whole file
        // count as bad.
        Files.write(Paths.get(StorageUtils.getSavePath("bad.txt")),
                "[{\"title\":\"a\",\"joke\":\"b\",\"object_id\":\"c\",\"thumb\":1}, 3]".getBytes(StandardCharsets.UTF_8));
        // A bad file gives null rather than the rows that parsed before the bad element.
        assertNull(StorageUtils.loadJsonList(new MyItem(), "bad.txt"));
    }
}

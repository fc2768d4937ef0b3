/*
 * Test helpers shared by the app's Robolectric tests. Data is created through the same save,
 * signUp and update calls the app uses, and each call is followed by idle so its reply arrives
 * before the next step. Found collects query results, translate links a translation into a
 * parent's relation, and row forces a RecyclerView to bind the row asked for. reset must run after
 * every test, because singletons, loading flags and registered handlers live in statics that
 * outlast a test.
 */
package com.obteza.badjokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.bean.JokeBean;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;

import handler.HandlerRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app's tests: data saved through the backend stand-in, the main looper run
 * until replies are in, and the app's static state cleared between tests.
 */
public class TestSupport {
    /**
     * Shared listener for the helper saves. Any failure throws an AssertionError, so a set-up
     * error fails the test at once instead of surfacing later.
     */
    private static final SaveListener SAVED = new SaveListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(int code, String msg) {
            throw new AssertionError(msg);
        }
    };

    public static Context context() {
        // The Robolectric application serves as the context for every save and query here.
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main thread, then waits a moment for background replies. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The 10 ms pause lets a reply posted from another thread arrive, and the second idle
            // then delivers it. A slower reply can miss this window, which is what waitFor is for.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects a query's rows; subclass it with the bean type: {@code new Found<JokeBean>() {}}. */
    public abstract static class Found<T> extends FindListener<T> {
        /**
         * Rows from every onSuccess call pile up here in arrival order.
         */
        public final List<T> rows = new ArrayList<>();

        /**
         * A single idle is relied on for the reply. If the reply comes later, rows is still empty
         * when this returns.
         */
        public Found<T> in(BmobQuery<T> query) {
            query.findObjects(context(), this);
            idle();
            return this;
        }

        @Override
        public void onSuccess(List<T> list) {
            rows.addAll(list);
        }

        @Override
        public void onError(int code, String msg) {
            // Query errors fail the test rather than leaving rows empty.
            throw new AssertionError(msg);
        }
    }

    /** Saves a translation of the joke or picture and adds it to the parent's mTranslations. */
    public static Translations translate(BmobObject parent, String text, int thumbs, MyUser author) {
        // Each call sends a relation that holds only this translation.
        BmobRelation relation = new BmobRelation();
        Translations translation;
        // The parent's class picks the Translations constructor, and any parent that is not a
        // JokeBean is cast to MyItem.
        if (parent instanceof JokeBean) {
            translation = new Translations(text, thumbs, (JokeBean) parent);
            ((JokeBean) parent).setTranslations(relation);
        } else {
            translation = new Translations(text, thumbs, (MyItem) parent);
            ((MyItem) parent).setTranslations(relation);
        }
        translation.setMyUser(author);
        // save runs first, so the translation is stored and has finished before the relation
        // refers to it.
        relation.add(save(translation));
        // No listener is passed, so this update's outcome is not checked. The idle below gives it
        // time to finish before returning.
        parent.update(context(), parent.getObjectId(), null);
        idle();
        return translation;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of idle, each sleeping 10 ms, make the 10 s limit. The condition is tested
        // before every round.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
        }
        // Tested once more after the loop, so a condition met during the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static <T extends BmobObject> T save(T object) {
        // SAVED throws on failure, and idle delivers the reply before the object is returned for
        // later use.
        object.save(context(), SAVED);
        idle();
        return object;
    }

    /** Saves jokes "joke 0" .. with thumbs 1 .. count. */
    public static List<JokeBean> saveJokes(int count) {
        List<JokeBean> jokes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Example: a count of 3 gives "joke 0"/"text 0" with thumb 1, "joke 1" with 2, and
            // "joke 2" with 3.
            JokeBean joke = new JokeBean("joke " + i, "text " + i);
            joke.setThumb(i + 1);
            jokes.add(save(joke));
        }
        return jokes;
    }

    /** Writes a small PNG picture (the launcher icon) to the app's cache folder. */
    public static File image(String name) {
        File image = new File(context().getCacheDir(), name);
        try {
            // The source path is relative to the working directory, so the tests must run from the
            // module folder. REPLACE_EXISTING lets repeated calls in one run overwrite the file.
            Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return image;
    }

    /** Saves pictures "pic 0" .. of 300 x 200 with thumbs 1 .. count, all showing the launcher icon. */
    public static String saveItems(int count) {
        // All the items share this one file URL, which is returned so tests can compare it with
        // what they read back.
        String url = "file://" + image("pic.png").getAbsolutePath();
        for (int i = 0; i < count; i++) {
            MyItem item = new MyItem("pic " + i, url);
            item.setWidth(300);
            item.setHeight(200);
            item.setThumb(i + 1);
            save(item);
        }
        return url;
    }

    /** Signs up a user with the given thumbs-up allowance; it becomes the current user. */
    public static MyUser signUp(String name, int thumbs) {
        MyUser user = new MyUser();
        user.setUsername(name);
        // Every helper user gets the same password; only the name and the thumbs vary.
        user.setPassword("secret");
        user.setThumb(thumbs);
        user.signUp(context(), SAVED);
        idle();
        return user;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first fragment of the type wins. A tab the pager has not created yet is not found,
        // and the search fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Lays the whole list out, as scrolling to its end would, and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        // An exact height of 50000 pixels lets every row be laid out, so
        // findViewHolderForAdapterPosition also finds rows far down. Without it, only the rows
        // that fit the screen would have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 50000);
        // A position past the adapter's count gives a null holder and so a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // it is not found.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start, resume and visible. idle then delivers
        // any query replies started there.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Clears the statics that outlive a test in the same class loader. */
    public static void reset() {
        // The loader is destroyed only when it was initialised, so the next MainActivity.onCreate
        // can init it again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Empties the registered handler map in place; the field keeps the same map object.
        ReflectionHelpers.<Map<?, ?>>getStaticField(HandlerRegistry.class, "handlers").clear();
        // Each entry is a fully qualified class name followed by a field name, split at the last
        // dot.
        for (String name : new String[]{"com.obteza.bean.JokesList.mJokesList", "com.obteza.bean.ItemsList.sItemsList",
                "com.obteza.bean.User.user", "com.obteza.badjokes.home.JokeListFragment.loading",
                "com.obteza.badjokes.home.ItemListFragment.loading", "com.sdk.upload.FileUploader.instance", "com.sdk.upload.SdkConfig.instance",
                "core.BaseService.connection"}) {
            int dot = name.lastIndexOf('.');
            try {
                Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                // boolean fields are set to false and all others to null. Any other primitive
                // field would make set throw.
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the test here instead of leaving stale state
                // behind.
                throw new AssertionError(e);
            }
        }
    }
}

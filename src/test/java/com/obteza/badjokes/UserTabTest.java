/*
 * Drives the app's user tab, page 2 of the main pager, through a real MainActivity and checks what
 * the Bmob current user and the tab's text views show afterwards. meTab must run first because
 * every other helper reads the controller it stores in main. open clicks a row, checks which
 * screen the recorded intent targets and builds that screen from the same intent. sign fills the
 * sign form, submits it, then pauses and resumes main so the tab redraws from the new current
 * user. The tests cover signing up, out and in, a wrong password, an avatar upload with a rename,
 * a rejected rename, clearing the image cache and the contact screen.
 */
package com.obteza.badjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bmob.v3.BmobUser;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obteza.bean.MyUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * Set by meTab and read by every helper, so each test calls meTab before any row is touched.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the shared reset in TestSupport is never
        // skipped.
        TestSupport.reset();
    }

    /** Starts the app on the me tab. */
    private void meTab() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments exist before the page is changed.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        // Runs work the page change queued, so the tab's views are filled before they are read.
        TestSupport.idle();
    }

    private String text(int id) {
        // Searches the whole decor view, so a view on any pager page can be found by id.
        return TestSupport.text(main.get().getWindow().getDecorView(), id);
    }

    /** Taps a row of the me tab and starts the screen it opens. */
    private <T extends Activity> T open(int id, Class<T> type) {
        main.get().findViewById(id).performClick();
        // Robolectric only records the started intent and never launches the screen, so the test
        // builds it itself below.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The same row leads to different screens: user_info opens SignActivity when signed out
        // and UserEditActivity after a sign-up.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new screen's onCreate.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private SignActivity sign(int button, String name, String password) {
        SignActivity sign = open(R.id.user_info, SignActivity.class);
        ((EditText) sign.findViewById(R.id.username_input)).setText(name);
        ((EditText) sign.findViewById(R.id.password_input)).setText(password);
        sign.findViewById(button).performClick();
        TestSupport.idle();
        // The tab is drawn again only in onResume; without this pause and resume it would still
        // show the old user.
        main.pause().resume();
        return sign;
    }

    @Test
    public void signUpLogOutAndSignInShowTheUser() {
        meTab();
        // isFinishing is true only when the sign screen closed itself, which it does on success.
        assertTrue(sign(R.id.sign_up_button, "ann", "pw").isFinishing());
        assertEquals("ann", text(R.id.textview_user_name));
        assertEquals(main.get().getString(R.string.click_to_edit), text(R.id.textView_user_state));
        // A fresh account starts with the allowance SignActivity.NEW_USER_THUMBS.
        assertEquals(SignActivity.NEW_USER_THUMBS, (int) BmobUser.getCurrentUser(main.get(), MyUser.class).getThumb());

        // Logging out updates the tab in place, with no resume needed.
        main.get().findViewById(R.id.view_login_out).performClick();
        assertNull(BmobUser.getCurrentUser(main.get(), MyUser.class));
        assertEquals(main.get().getString(R.string.not_sign_in), text(R.id.textview_user_name));
        assertEquals(main.get().getString(R.string.sign_in_up), text(R.id.textView_user_state));

        assertTrue(sign(R.id.sign_in_button, "ann", "pw").isFinishing());
        assertEquals("ann", text(R.id.textview_user_name));
    }

    @Test
    public void aWrongPasswordFailsWithTheBackendsMessage() {
        // The account exists on the backend but is logged out, so sign-in must go through the form
        // and fail on the password.
        TestSupport.signUp("ann", 5);
        BmobUser.logOut(TestSupport.context());
        meTab();
        SignActivity sign = sign(R.id.sign_in_button, "ann", "wrong");
        // On failure the sign screen stays open and shows the backend's message as a toast.
        assertFalse(sign.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(BmobUser.getCurrentUser(main.get(), MyUser.class));
    }

    @Test
    public void avatarUploadSavesTheIconWithItsThumbnailAndTheNameTyped() {
        TestSupport.signUp("ann", 5);
        meTab();
        final UserEditActivity edit = open(R.id.user_info, UserEditActivity.class);
        ((EditText) edit.findViewById(R.id.name_input)).setText("anna");
        edit.findViewById(R.id.avatar_button).performClick();
        // The avatar button asks for an image through ACTION_GET_CONTENT and expects a result.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Hands the screen a picked file, as the system picker would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.image("me.png"))));
        // The upload finishes on another thread, so the test polls until the icon URL is set.
        TestSupport.waitFor(() -> BmobUser.getCurrentUser(edit, MyUser.class).getIconUrl() != null);
        MyUser user = BmobUser.getCurrentUser(edit, MyUser.class);
        assertEquals("anna", user.getUsername());
        // The stored thumbnail carries the "_1" suffix, the name the uploader gives a model-1
        // thumbnail.
        assertTrue(new File(edit.getFilesDir(), "fileserver/" + user.getIconUrl() + "_1").exists());
        assertFalse(edit.progressDialog.isShowing());

        main.pause().resume();
        assertEquals("anna", text(R.id.textview_user_name));
        ImageView avatar = (ImageView) main.get().findViewById(R.id.imageButton_user_icon);
        // The avatar loads asynchronously; the wait ends only on a 100-pixel-wide bitmap, the
        // model-1 thumbnail size.
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
        assertEquals(100, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void anUpdateToAnotherUsersNameFailsAndClosesTheDialog() {
        TestSupport.signUp("bob", 5);
        // Signing up "ann" last leaves her as the current user, and "bob" is already taken.
        TestSupport.signUp("ann", 5);
        meTab();
        UserEditActivity edit = open(R.id.user_info, UserEditActivity.class);
        ((EditText) edit.findViewById(R.id.name_input)).setText("bob");
        edit.findViewById(R.id.avatar_button).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestSupport.image("me.png"))));
        // Waits for the upload failure toast, which appears when the rename to a taken name is
        // refused.
        TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.progressDialog.isShowing());
        // The failed update leaves the local user's name as it was.
        assertEquals("ann", BmobUser.getCurrentUser(edit, MyUser.class).getUsername());
    }

    @Test
    public void clearCacheEmptiesTheImageLoadersDiskCache() throws Exception {
        meTab();
        String uri = "file:///cached.png";
        // Writes a small entry straight into the loader's disk cache under an arbitrary file URI.
        ImageLoader.getInstance().getDiskCache().save(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        // Checking the entry before the click shows that the assertion after it proves the click
        // removed it.
        assertNotNull(DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()));
        main.get().findViewById(R.id.view_clear_cache).performClick();
        assertNull(DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()));
    }

    @Test
    public void contactUsOpens() {
        meTab();
        ContactUs contact = open(R.id.view_contactUS, ContactUs.class);
        // The contact screen shows the contact_text string in its contact_text view.
        assertEquals(contact.getString(R.string.contact_text),
                TestSupport.text(contact.getWindow().getDecorView(), R.id.contact_text));
    }
}

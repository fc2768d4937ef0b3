/*
 * Runs the upload SDK's FileUploader against a file server whose stored files appear under
 * files/fileserver in the app's storage. setUp clears the SDK's static connection and config, so
 * each test gets fresh singletons for the current application. Replies reach a Recorder on the
 * main thread, so await pumps the main looper until a final callback arrives. The tests cover
 * upload progress and result, a repeated upload answered without sending, missing and oversized
 * files, thumbnail requests, signed URLs and the cache folder.
 */
package com.sdk.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.upload.callback.PairCallback;
import com.sdk.upload.callback.ProgressCallback;

import core.BaseService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import net.FileServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.ErrorCode;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
	private Context ctx;
	private FileUploader uploader;
	private File serverDir;

	/** Records what the SDK delivers on the main thread. */
	static class Recorder implements ProgressCallback, PairCallback {
		final List<Integer> progress = new ArrayList<Integer>();
		String first, second;
		Integer code;
		boolean done;

		public void onProgress(int value) { progress.add(value); }
		public void onStatus(String a, String b) { first = a; second = b; done = true; }
		public void onPair(String a, String b) { first = a; second = b; done = true; }
		public void onError(int errorCode, String msg) { code = errorCode; done = true; }
	}

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The SDK keeps its connection and singletons in statics that outlive a test.
		BaseService.connection = null;
		// The config singleton sits in a private static field, so reflection clears it and
		// getInstance builds a new one.
		Field config = SdkConfig.class.getDeclaredField("instance");
		config.setAccessible(true);
		config.set(null, null);
		// Handlers are registered for the app id "app", the same id the signed URL carries later.
		SdkConfig.getInstance(ctx).registerHandlers("app");
		uploader = FileUploader.getInstance(ctx);
		// init must follow getInstance before any upload or thumbnail call.
		uploader.init(ctx);
		serverDir = new File(ctx.getFilesDir(), "fileserver");
	}

	private static Recorder await(Recorder r) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 seconds, each running the tasks posted to the main
		// looper.
		for (int i = 0; i < 500 && !r.done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no reply", r.done);
		return r;
	}

	private File image(String name, int width, int height) throws Exception {
		File file = new File(ctx.getFilesDir(), name);
		// Writes an all-black PNG; only its size and dimensions matter to the tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private Recorder upload(File file) throws InterruptedException {
		Recorder r = new Recorder();
		uploader.uploadFile(file.getPath(), r);
		return await(r);
	}

	private Recorder thumbnail(String name, int model) throws InterruptedException {
		Recorder r = new Recorder();
		uploader.requestThumbnail(name, model, r);
		return await(r);
	}

	@Test
	public void uploadReportsProgressThenNameAndUrl() throws Exception {
		File file = image("photo.png", 30, 20);
		Recorder r = upload(file);
		assertNull(r.code);
		assertFalse(r.progress.isEmpty());
		// The last progress value is 100.
		assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
		assertTrue(r.first.endsWith(".png"));
		// The second value is the URL: the server's base address followed by the stored name.
		assertEquals("http://newfile.codenow.cn:8080/" + r.first, r.second);
		// The server stores the bytes exactly as uploaded.
		assertArrayEquals(Files.readAllBytes(file.toPath()),
				Files.readAllBytes(new File(serverDir, r.first).toPath()));
	}

	@Test
	public void unchangedFileIsAnsweredFromTheRecord() throws Exception {
		File file = image("again.png", 10, 10);
		Recorder first = upload(file);
		// Counts stored files after the first upload, so the second can be shown to add none.
		int stored = serverDir.list().length;
		Recorder second = upload(file);
		assertEquals(first.first, second.first);
		assertEquals(first.second, second.second);
		// No progress at all means the repeated upload sent nothing and was answered from the
		// record of the first.
		assertTrue(second.progress.isEmpty());
		assertEquals(stored, serverDir.list().length);
	}

	@Test
	public void missingFileIsAnError() throws Exception {
		Recorder r = upload(new File(ctx.getFilesDir(), "absent.png"));
		assertEquals(ErrorCode.SDK_ERROR_FILE_NOT_EXIST.getCode(), (int) r.code);
	}

	@Test
	public void fileOverTheServerLimitIsAnError() throws Exception {
		long limit = FileServer.fileLimit;
		// The limit is a static, lowered to 10 bytes so any PNG exceeds it and restored in finally
		// so later tests keep the real limit.
		FileServer.fileLimit = 10;
		try {
			Recorder r = upload(image("big.png", 50, 50));
			assertEquals(ErrorCode.SDK_ERROR_FILE_SIZE_LIMIT.getCode(), (int) r.code);
		} finally {
			FileServer.fileLimit = limit;
		}
	}

	@Test
	public void thumbnailRequestsThatCannotBeServedAreErrors() throws Exception {
		// An empty name, model 7 and model 3 each fail with their own error code.
		assertEquals(ErrorCode.SDK_ERROR_THUMBNAIL_FILE_NAME_NULL.getCode(), (int) thumbnail("", 1).code);
		assertEquals(ErrorCode.SDK_ERROR_THUMBNAIL_MODEL_ID_0.getCode(), (int) thumbnail("a.png", 7).code);
		assertEquals(ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NOT_EXIST.getCode(),
				(int) thumbnail("a.png", 3).code);
	}

	@Test
	public void thumbnailOfModelOneHasTheModelSize() throws Exception {
		// Uploads a 300 by 200 image and asks for the model-1 thumbnail of its stored name.
		String name = upload(image("wide.png", 300, 200)).first;
		Recorder r = thumbnail(name, 1);
		assertNull(r.code);
		// The thumbnail's URL is the stored name plus "_1".
		assertEquals("http://newfile.codenow.cn:8080/" + name + "_1", r.first);
		BufferedImage thumb = ImageIO.read(new File(serverDir, name + "_1"));
		assertEquals(100, thumb.getWidth());
		// The model-1 thumbnail is 100 by 100, whatever the source's aspect ratio.
		assertEquals(100, thumb.getHeight());
	}

	@Test
	public void signedUrlCarriesExpiryAndUrlSafeTokenOnlyWithSecret() throws Exception {
		String base = "http://newfile.codenow.cn:8080/x.png_1";
		// With no key, only t=2 and a=app are appended: no expiry and no token.
		assertEquals(base + "?t=2&a=app", uploader.buildSignedUrl("x.png_1", base, "app", 60, null));

		long now = System.currentTimeMillis() / 1000;
		String url = uploader.buildSignedUrl("x.png_1", base, "app", 60, "secret");
		assertTrue(url.startsWith(base + "?t=2&a=app&e="));
		long expires = Long.parseLong(url.substring(url.indexOf("&e=") + 3, url.indexOf("&token=")));
		// The expiry is the current time in seconds plus the 60 given, with 2 seconds allowed for
		// the call.
		assertTrue(Math.abs(expires - (now + 60)) <= 2);
		String token = url.substring(url.indexOf("&token=") + 7);
		// URL-safe Base64 keeps the token free of + and /.
		assertFalse(token.contains("+") || token.contains("/"));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		// The token is an HMAC-SHA1 over the path, the name with a leading slash, using the given
		// key.
		byte[] expected = mac.doFinal("/x.png_1".getBytes(StandardCharsets.UTF_8));
		assertEquals(Base64.getUrlEncoder().encodeToString(expected), token);
	}

	@Test
	public void cacheFolderIsBmobCacheInTheAppCache() {
		// The SDK's cache folder is BmobCache inside the app's cache directory.
		assertEquals(new File(ctx.getCacheDir(), "BmobCache").getAbsolutePath(),
				SdkConfig.getInstance(ctx).getCacheDir());
	}
}

/*
 * Acts as the app-wide entry point for uploading files and requesting thumbnails over the service
 * connection. uploadFile checks the file and compares it against stored upload records, then
 * either reports the earlier result or connects with an UploadCallback. requestThumbnail validates
 * its arguments, builds a request and connects with a ThumbnailCallback. Those callbacks read
 * preferences, requestManager and context from this object, so init must run first, which
 * getInstance makes sure of.
 */
package com.sdk.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import check.FileChecker;

import com.sdk.upload.callback.PairCallback;
import com.sdk.upload.callback.ProgressCallback;
import com.sdk.upload.util.Constants;
import com.sdk.upload.util.Logger;

import core.BaseService;

import db.RecordStore;

import java.io.File;

import prefs.Preferences;

import protocol.ErrorCode;

import request.Request;
import request.RequestManager;

/**
 * 文件上传核心类
 *
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FileUploader extends BaseService {
	public Preferences preferences;
	Context context;
	RequestManager requestManager;
	/**
	 * Volatile, so the double-checked lock in getInstance never hands out a reference that another
	 * thread has not fully published.
	 */
	private static volatile FileUploader instance;
	private static Object lock = new Object();

	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static FileUploader getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					// Published only after init, so another thread never sees it half set up.
					FileUploader created = new FileUploader();
					created.init(context);
					instance = created;
				}
			}
		}
		return instance;
	}

	public TransferState uploadFile(String fileName, ProgressCallback callback) {
		TransferState result = FileChecker.check(fileName);
		// A failed check returns at once with the same state object, after reporting a
		// file-not-found error to the callback.
		if (!result.getCompleted()) {
			postError(callback, ErrorCode.SDK_ERROR_FILE_NOT_EXIST.getCode(),
					"" + fileName + ErrorCode.getMessage(ErrorCode.SDK_ERROR_FILE_NOT_EXIST));
		} else {
			File file = new File(fileName);
			boolean success = RecordStore.getInstance(context).isUploaded(fileName);
			long uploadedSize = RecordStore.getInstance(context).getUploadedSize(fileName);
			long fileSize = file.length();
			// Uploads again unless the store marks the file as done and the recorded size equals
			// the current length. For example, a stored 1000 bytes against a file now 1200 bytes
			// long counts as changed.
			boolean fileChanged = !success || uploadedSize != fileSize;
			if (fileChanged) {
				connect(context, true, new UploadCallback(this, callback, result,
						fileName));
			} else {
				Logger.log("---------------------该文件已经上传过，且文件大小一致-------------------");
				postResult(callback,
						RecordStore.getInstance(context).getFileName(fileName),
						RecordStore.getInstance(context).getUrl(fileName));
				// In this case progress holds an error code rather than a percentage, which tells
				// the caller that no transfer took place.
				result.setProgress(ErrorCode.SDK_ERROR_FILE_UPLOADED
						.getCode());
			}
		}
		return result;
	}

	/**
	 * Returns an unsigned URL carrying only the app id when secret is empty, and otherwise a URL
	 * with an expiry and a signed token. Any exception is swallowed and leaves the result as the
	 * empty string.
	 */
	public String buildSignedUrl(String thumbnail, String baseUrl,
			String appId, long expires, String secret) {
		String url = "";
		try {
			if (TextUtils.isEmpty(secret)) {
				String auth = "?t=2&a=" + appId;
				url = baseUrl + auth;
			} else {
				// The stored server offset is taken away from local time in seconds before expires
				// is added. With a local time of 1000, an offset of 10 and expires of 3600, e
				// comes out as 4590.
				long withFix = preferences.getLong("server_interval", 0L);
				long transferExpires = System.currentTimeMillis() / 1000
						- withFix + expires;
				String path = "/" + thumbnail;
				String auth = "?t=2&a=" + appId + "&e=" + transferExpires;
				byte[] signature = Preferences.sign(path, secret);
				// Base64 without line breaks, with '+' and '/' replaced by '-' and '_', so the
				// token can sit in a query string.
				String encoded = new String(Base64.encode(signature,
						Base64.NO_WRAP), Constants.utf8).replace("+", "-")
						.replace("/", "_");
				url = baseUrl + auth + "&token=" + encoded;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return url;
	}

	public void requestThumbnail(String fileName, int modelId,
			PairCallback callback) {
		if (TextUtils.isEmpty(fileName)) {
			postError(callback, ErrorCode.SDK_ERROR_THUMBNAIL_FILE_NAME_NULL
					.getCode(), ErrorCode
					.getMessage(ErrorCode.SDK_ERROR_THUMBNAIL_FILE_NAME_NULL));
			return;
		}
		// Only model ids 1 to 6 are accepted; anything else is reported and no connection is made.
		if (modelId <= 0 || modelId > 6) {
			postError(callback, ErrorCode.SDK_ERROR_THUMBNAIL_MODEL_ID_0
					.getCode(), ErrorCode
					.getMessage(ErrorCode.SDK_ERROR_THUMBNAIL_MODEL_ID_0));
			return;
		}
		Request request = requestManager.newThumbnailRequest(fileName, modelId, callback);
		connect(context, true, new ThumbnailCallback(this, callback, modelId,
				request));
	}

	/**
	 * Must run before any upload or thumbnail call, because both callbacks read preferences,
	 * requestManager and context.
	 */
	public void init(Context context) {
		this.context = context;
		preferences = new Preferences(context);
		requestManager = RequestManager.getInstance(this.context);
	}
}

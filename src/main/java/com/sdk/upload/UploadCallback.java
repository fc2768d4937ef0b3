/*
 * Handles the outcome of connecting for an upload. On success it checks the file length against
 * the size limit in preferences, then reuses a matching pending upload request or creates a new
 * one. It marks that request ready, serializes it, and sends it on the shared connection with a
 * ReadTask for the reply. Size-limit and connection errors go to the caller's ProgressCallback
 * through the uploader.
 */
package com.sdk.upload;

import android.text.TextUtils;

import com.sdk.upload.callback.ProgressCallback;
import com.sdk.upload.callback.SuccessCallback;
import com.sdk.upload.util.Logger;

import java.io.File;
import java.nio.ByteBuffer;

import protocol.ErrorCode;

import request.Request;
import request.RequestState;

import task.ReadTask;

/**
 * 文件上传的结果返回
 *
 */
final class UploadCallback implements SuccessCallback {
	private final ProgressCallback callback;
	private final TransferState result;
	private final String filePath;
	private FileUploader uploader;

	UploadCallback(FileUploader uploader, ProgressCallback callback,
			TransferState result, String filePath) {
		this.uploader = uploader;
		this.callback = callback;
		this.result = result;
		this.filePath = filePath;
	}

	@Override
	public final void onSuccess() {
		File file = new File(filePath);
		String fileLimit = uploader.preferences.getString("userFileLimit", "");
		// A missing or empty limit becomes 0, so any file longer than 0 bytes fails the check
		// below. A value that is not a number throws NumberFormatException.
		long userLimit = !TextUtils.isEmpty(fileLimit) ? Long
				.parseLong(fileLimit) : 0;
		Logger.log("上传文件的最大限制：" + userLimit + ",当前大小：" + file.length());
		// The limit is inclusive: a file exactly as long as the limit still goes ahead.
		if (file.length() > userLimit) {
			result.setProgress(ErrorCode.SDK_ERROR_FILE_SIZE_LIMIT
					.getCode());
			uploader.postError(callback, ErrorCode.SDK_ERROR_FILE_SIZE_LIMIT.getCode(),
					filePath
							+ ErrorCode
									.getMessage(ErrorCode.SDK_ERROR_FILE_SIZE_LIMIT));
			return;
		} else {
			// Looks up an existing request by path and current length, so a file whose size has
			// changed gets a new request.
			Request request = uploader.requestManager.findUploadRequest(filePath,
					file.length());
			if (request == null) {
				Logger.logWithTag(FileUploader.class,
						"-----------新建upload request---------------------------");
				request = uploader.requestManager.newUploadRequest(filePath, callback);
			} else {
				Logger.logWithTag(FileUploader.class,
						"-----------已经存在upload request---------------------------");
			}
			request.setState(RequestState.READY);
			ByteBuffer byteBuffer = request.toBuffer();
			// The state is read after toBuffer, so it reflects anything serialization changed; the
			// request is sent only if it is READY or PAUSED.
			int status = request.getState();
			Logger.logWithTag(FileUploader.class,
					"-----------upload request当前状态："
							+ status);
			if (status == RequestState.READY || status == RequestState.PAUSED) {
				FileUploader.connection.send(byteBuffer);
				FileUploader.connection.receive(new ReadTask(
						uploader.context, FileUploader.connection));
			}
		}
	}

	@Override
	public void onError(int code, String msg) {
		uploader.postError(callback, code, msg);
	}

}

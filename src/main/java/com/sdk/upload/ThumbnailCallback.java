/*
 * Handles the outcome of connecting for a thumbnail request. On success it loads the scale models
 * stored in preferences as JSON and keys them by id. If the requested model id is among them, it
 * marks the request ready, sends it on the shared connection and starts a read task for the reply.
 * Otherwise, and on any connection error, it reports through the caller's PairCallback via the
 * uploader.
 */
package com.sdk.upload;

import com.sdk.upload.callback.PairCallback;
import com.sdk.upload.callback.SuccessCallback;
import com.sdk.upload.util.CommonUtils;

import java.nio.ByteBuffer;
import java.util.Map;

import model.ScaleModel;

import protocol.ErrorCode;

import request.Request;
import request.RequestState;

import task.ReadTask;

/**
 * 缩略图请求
 *
 */
final class ThumbnailCallback implements SuccessCallback {
	private final PairCallback callback;
	private final int modelId;
	private final Request request;
	private FileUploader uploader;

	ThumbnailCallback(FileUploader uploader, PairCallback callback, int modelId,
			Request request) {
		this.uploader = uploader;
		this.callback = callback;
		this.modelId = modelId;
		this.request = request;
	}

	@Override
	public final void onSuccess() {
		// An empty or malformed stored value parses to an empty list, so the map below is empty
		// and the scale-mode-null error is reported.
		String userScaleJson = uploader.preferences.getString("userScaleModels", "");
		Map<Integer, ScaleModel> sizeModelMap = CommonUtils
				.toModelMap(CommonUtils.parseModels(userScaleJson));
		if (sizeModelMap == null || sizeModelMap.size() <= 0) {
			uploader
					.postError(callback,
							ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NULL
									.getCode(),
							ErrorCode.getMessage(ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NULL));
			return;
		}
		// The model id was already limited to 1 to 6 by FileUploader; here it must also be one of
		// the ids the stored models declare.
		if (sizeModelMap.containsKey(modelId)) {
			request.setState(RequestState.READY);
			ByteBuffer byteBuffer = request.toBuffer();
			// The send is paired with a ReadTask on the same connection, which receives the
			// server's reply.
			FileUploader.connection.send(byteBuffer);
			FileUploader.connection.receive(new ReadTask(uploader.context,
					FileUploader.connection));
		} else {
			uploader
					.postError(callback,
							ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NOT_EXIST
									.getCode(),
							ErrorCode.getMessage(ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NOT_EXIST));
		}
	}

	@Override
	public void onError(int code, String msg) {
		uploader.postError(callback, code, msg);
	}

}

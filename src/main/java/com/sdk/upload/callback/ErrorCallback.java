/*
 * Lets every callback type share error reporting through a code and a message.
 */
package com.sdk.upload.callback;

/**
 * 错误回掉方法
 *
 */
public interface ErrorCallback extends BaseCallback {
	public void onError(int code, String msg);
}

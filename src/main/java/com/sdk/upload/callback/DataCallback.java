/*
 * Delivers one untyped result object, or an error code and message.
 */
package com.sdk.upload.callback;

/**
 * 获得实体类的回掉方法
 *
 */
public interface DataCallback extends ErrorCallback {
	public void onData(Object data);
}

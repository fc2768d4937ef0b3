/*
 * Signals plain success without data, or an error through its parent.
 */
package com.sdk.upload.callback;

/**
 * SUCCESS回掉方法
 *
 */
public interface SuccessCallback extends ErrorCallback {
	public void onSuccess();

}

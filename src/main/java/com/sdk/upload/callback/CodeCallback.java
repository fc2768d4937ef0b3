/*
 * Reports a numeric result code or a message, plus errors.
 */
package com.sdk.upload.callback;

public interface CodeCallback extends ErrorCallback {
	public void onCode(int code);

	public void onMessage(String msg);

}

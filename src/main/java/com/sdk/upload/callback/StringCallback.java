/*
 * Delivers a string result, optionally together with its index.
 */
package com.sdk.upload.callback;

public interface StringCallback extends ErrorCallback {
	public void onString(String result);

	public void onStringWithIndex(String result, int index);

}

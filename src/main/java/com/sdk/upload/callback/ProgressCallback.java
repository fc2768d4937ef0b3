/*
 * Reports integer progress and status text during a transfer.
 */
package com.sdk.upload.callback;

public interface ProgressCallback extends ErrorCallback {
	public void onProgress(int progress);
	public void onStatus(String status, String msg);
}

/*
 * Delivers a URL and a local path together in one call.
 */
package com.sdk.upload.callback;

/**
 * 获得两个字符串的回掉方法
 *
 */
public interface PairCallback extends ErrorCallback {
	public void onPair(String url, String localpath);
}

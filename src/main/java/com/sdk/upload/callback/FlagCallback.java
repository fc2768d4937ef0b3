/*
 * Delivers a boolean outcome together with an attached data object.
 */
package com.sdk.upload.callback;

/**
 * BOOLEAN回掉方法
 *
 */
public interface FlagCallback extends ErrorCallback  {
	public void onFlag(boolean login, Object data);
}

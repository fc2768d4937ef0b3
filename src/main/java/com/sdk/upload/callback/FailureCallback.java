/*
 * Reports plain errors, or failures tied to a particular Connection.
 */
package com.sdk.upload.callback;

import net.Connection;

public interface FailureCallback extends BaseCallback {
	public void onError(int code, String msg);

	public void onFailure(Connection e, int code, String msg);
}

package com.sdk.upload.callback;

/**
 * Marker interface shared by all SDK callbacks.
 */
public interface BaseCallback {
}

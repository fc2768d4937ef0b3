/*
 * Helper for choosing a cache directory. Its one method is static and needs no instance.
 */
package com.sdk.upload.util;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

	/**
	 * The app's internal cache dir, or with preferExternal its external cache dir when one is
	 * available.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		if (preferExternal) {
			File external = context.getExternalCacheDir();
			if (external != null) {
				return external;
			}
		}
		// Reached when external storage was not asked for, or when getExternalCacheDir returned
		// null, for example with no storage mounted.
		return context.getCacheDir();
	}
}

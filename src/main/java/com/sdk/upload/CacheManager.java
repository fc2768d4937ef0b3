/*
 * Creates the disk cache for the app's upload files and hands it out wrapped in a CacheHandle. The
 * cache is built lazily on the first openCache call and reused afterwards, while each call returns
 * a new handle over the same cache.
 */
package com.sdk.upload;

import android.content.Context;

import cache.DiskCache;

import com.sdk.upload.util.StorageUtils;

import java.io.File;

/**
 * 缓存管理
 *
 */
public class CacheManager {
	DiskCache diskCache = null;

	private Context context;

	public CacheManager(Context context) {
		// Keeps the application context rather than the caller's context, so the manager does not
		// hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public CacheHandle openCache() {
		if (diskCache == null) {
			// 获得保存至APP的上传APP缓存文件夹
			File filesDir = StorageUtils.getCacheDirectory(context, false);
			File cacheDir = new File(filesDir, "BmobCache");
			// If the subfolder neither exists nor can be created, the cache falls back to the
			// parent cache directory itself.
			if (cacheDir.exists() || cacheDir.mkdir()) {
				filesDir = cacheDir;
			}
			diskCache = new DiskCache(new File(filesDir.getAbsolutePath()));
		}
		return new CacheHandle(this);
	}
}

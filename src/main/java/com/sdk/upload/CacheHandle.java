/*
 * Holds the disk cache that a CacheManager opened, so callers can reach it through one final
 * field.
 */
package com.sdk.upload;

import cache.DiskCache;

/**
 * 磁盘缓存，用于存储
 *
 */
public final class CacheHandle {
	public final DiskCache cache;

	CacheHandle(CacheManager cacheManager) {
		this.cache = cacheManager.diskCache;
	}
}

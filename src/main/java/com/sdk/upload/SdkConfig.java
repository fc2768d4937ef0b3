/*
 * Keeps one SDK-wide configuration that opens the disk cache and registers the handler class for
 * each command type. getInstance creates the object and runs init, which opens the cache only once
 * through CacheManager. getCacheDir relies on that cache already being open.
 */
package com.sdk.upload;

import android.content.Context;

import handler.AddressTrackerHandler;
import handler.BusiDataHandler;
import handler.DownloadHandler;
import handler.HandlerRegistry;
import handler.ShakeHandsOneHandler;
import handler.ShakeHandsTwoHandler;
import handler.UploadHandler;

import protocol.CommandType;

/**
 * SDK配置信息
 *
 */
public class SdkConfig {

	private static volatile SdkConfig instance;
	private static Object lock = new Object();
	private String nullMessage = "BmobConfiguration can not be initialized with null";
	private Context context;
	public CacheHandle cacheHandle;

	/**
	 * init runs only when the first, unlocked check finds no instance, so later calls do not
	 * replace the stored context.
	 */
	public static SdkConfig getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SdkConfig();
				}
				instance.init(context);
			}
		}
		return instance;
	}

	/**
	 * Throws if init has not opened the cache yet, because cacheHandle is still null.
	 */
	public String getCacheDir() {
		return cacheHandle.cache.getPath();
	}

	/**
	 * Maps six command types to their handler classes in the shared registry. This must happen
	 * before messages of those types are dispatched.
	 */
	public void registerHandlers(String applicationID) {
		HandlerRegistry.register(CommandType.ShakeHands_One, ShakeHandsOneHandler.class);
		HandlerRegistry.register(CommandType.ShakeHands_Two, ShakeHandsTwoHandler.class);
		HandlerRegistry.register(CommandType.UpLoad, UploadHandler.class);
		HandlerRegistry.register(CommandType.Download, DownloadHandler.class);
		HandlerRegistry.register(CommandType.Extra_Address_Tracker, AddressTrackerHandler.class);
		HandlerRegistry.register(CommandType.GetBusiData, BusiDataHandler.class);
	}

	public void init(Context context) {
		this.context = context;
		// Repeated init calls update the context but keep the cache that was opened first.
		if (this.cacheHandle == null) {
			this.cacheHandle = new CacheManager(this.context).openCache();
		}
	}
}

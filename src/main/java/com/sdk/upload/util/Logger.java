package com.sdk.upload.util;

/**
 * Every logging method has an empty body, so all log calls have no effect.
 */
public class Logger {

	public static void logWithTag(Object tag, String msg) {
	}
	
	public static void logDetailed(Object tag, String msg) {
	}
	
	public static void log(String msg) {
	}

}

/*
 * Static wrappers that pass debug and info messages unchanged to android.util.Log.
 */
package com.u8.sdk.log;

/**
 * SDK日志
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}

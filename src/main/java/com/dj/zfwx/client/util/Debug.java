/*
 * Gates info-level logging behind the static isDebug flag, off by default.
 */
package com.dj.zfwx.client.util;

import android.util.Log;

public class Debug {
	private static boolean isDebug = false;

	public static void Log(String tag, String log) {
		if (isDebug) {
			Log.i(tag, log);
		}
	}
}

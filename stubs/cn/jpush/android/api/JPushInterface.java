/*
 * Stand-in for the JPush SDK (push service, not rebuilt): registers nothing and
 * delivers no message; the app runs on without push.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** No device is registered with the push service: the id is empty. */
	public static String getRegistrationID(Context context) {
		return "";
	}
}

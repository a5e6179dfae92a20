/*
 * Keeps app-wide flags and counters in the private shared preferences file app_prefs, reading each
 * with a default and writing each with commit. The boolean flags record whether the app was
 * inited, shared or commented, and whether the shape tool and editing are being used for the first
 * time. The ints are an image quality level and a start count.
 */
package com.nordetix.tattoo;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPerferences {

	public static final String PREF_NAME = "app_prefs";

	private static final String PREF_KEY_IS_COMMENTED = "pref_key_is_commented";
	private static final String PREF_KEY_IS_SHARED = "pref_key_is_shared";
	private static final String PREF_KEY_IS_INITED = "pref_key_is_inited";

	private static final String PREF_KEY_APPLICATION_START_TIME = "pref_key_application_start_time";
	public static final String PREF_KEY_IMAGE_QUALITY = "pref_key_image_quality";

	private static final String PREF_KEY_IS_FIRST_TIME_USE_SHAPE = "pref_key_is_first_time_use_shape";
	private static final String PREF_KEY_IS_FIRST_TIME_EDIT = "pref_key_is_first_time_edit";

	public static final boolean DEFAULT_INITED = false;
	public static final boolean DEFAULT_SHARED = false;
	public static final boolean DEFAULT_COMMENTED = false;

	public static final int PREF_VALUE_IMAGE_QUALITY_LEVEL1 = 1;
	public static final int PREF_VALUE_IMAGE_QUALITY_LEVEL2 = 2;

	/**
	 * getImageQuality passes level 1 directly as its default, which equals this constant.
	 */
	public static final int DEFAULT_IMAGE_QUALITY = PREF_VALUE_IMAGE_QUALITY_LEVEL1;
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void setImageQuality(Context context, int quality) {
		SharedPreferences pref = getPref(context);
		// commit writes to disk synchronously before returning, so the value is present for the
		// next read.
		pref.edit().putInt(PREF_KEY_IMAGE_QUALITY, quality).commit();
	}

	public static int getImageQuality(Context context) {
		return getPref(context).getInt(PREF_KEY_IMAGE_QUALITY, PREF_VALUE_IMAGE_QUALITY_LEVEL1);
	}

	public static boolean isInited(Context context) {
		return getPref(context).getBoolean(PREF_KEY_IS_INITED, DEFAULT_INITED);
	}

	public static void setInited(Context context) {
		// Flags here only go from false to true; this class has no setter that clears them.
		getPref(context).edit().putBoolean(PREF_KEY_IS_INITED, true).commit();
	}

	public static boolean isShared(Context context) {
		return getPref(context).getBoolean(PREF_KEY_IS_SHARED, DEFAULT_SHARED);
	}

	public static boolean isCommented(Context context) {
		return getPref(context).getBoolean(PREF_KEY_IS_COMMENTED, DEFAULT_COMMENTED);
	}

	public static void setShared(Context context) {
		getPref(context).edit().putBoolean(PREF_KEY_IS_SHARED, true).commit();
	}

	public static void setCommented(Context context) {
		getPref(context).edit().putBoolean(PREF_KEY_IS_COMMENTED, true).commit();
	}

	/**
	 * 每次进入应用的时候会增加一次次数
	 */
	public static void addApplicationStartTime(Context context) {
		// A missing key reads as 0, so the first call stores 1.
		int time = getApplicationStartTime(context);
		getPref(context).edit().putInt(PREF_KEY_APPLICATION_START_TIME, (time + 1)).commit();
	}

	/**
	 * 获取用户进入app的次数
	 */
	public static int getApplicationStartTime(Context context) {
		return getPref(context).getInt(PREF_KEY_APPLICATION_START_TIME, 0);
	}

	public static final boolean isFirstTimeUseShape(Context context) {
		// Reads true until setNotFirstTimeUseShape stores false; nothing in this class sets it
		// back to true.
		return getPref(context).getBoolean(PREF_KEY_IS_FIRST_TIME_USE_SHAPE, true);
	}

	public static final void setNotFirstTimeUseShape(Context context) {
		getPref(context).edit().putBoolean(PREF_KEY_IS_FIRST_TIME_USE_SHAPE, false).commit();
	}

	public static final boolean isFirstTimeEdit(Context context) {
		// Same pattern as the shape flag: true until setNotFirstTimeEdit runs.
		return getPref(context).getBoolean(PREF_KEY_IS_FIRST_TIME_EDIT, true);
	}

	public static final void setNotFirstTimeEdit(Context context) {
		getPref(context).edit().putBoolean(PREF_KEY_IS_FIRST_TIME_EDIT, false).commit();
	}
}

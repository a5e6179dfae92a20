/*
 * Stand-in for the maker's ad library (ads are not rebuilt): loads and shows no ad.
 */
package com.nordetix.ad;

import android.content.Context;

public class LoadAdUtil {

	public static void initAd(Context context) {
	}

	public static void initPopAdInfo(Context context) {
	}

	public static void initDiyAdInfo(Context context) {
	}

	public static void loadPopAd(Context context) {
	}
}

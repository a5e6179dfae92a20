/*
 * Stand-in for the maker's purchase check: no VIP purchase is made here, so the app
 * is never VIP.
 */
package com.nordetix.common.util;

import android.content.Context;

public class AppUtils {

	public static boolean isVip(Context context) {
		return false;
	}
}

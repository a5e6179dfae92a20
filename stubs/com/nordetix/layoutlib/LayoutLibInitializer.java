/*
 * Stand-in for the maker's layout library: nothing in the app uses its layouts,
 * so there is nothing to set up.
 */
package com.nordetix.layoutlib;

import android.content.Context;

public class LayoutLibInitializer {

	public static void init(Context context) {
	}
}

/*
 * Stand-in for the maker's analytics library (not rebuilt): records no event.
 */
package com.nordetix.analytics;

import android.content.Context;

public class Event {

	public static void event(Context context, String category, String name) {
	}
}

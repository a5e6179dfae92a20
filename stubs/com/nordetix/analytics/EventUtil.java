/*
 * Stand-in for the maker's analytics library (not rebuilt): records no event.
 */
package com.nordetix.analytics;

import android.content.Context;

public class EventUtil {

	public static class Edit {

		public static void text_done(Context context) {
		}
	}
}

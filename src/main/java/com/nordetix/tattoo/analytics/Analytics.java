/*
 * The second editor's usage events: each event goes on to the maker's analytics library.
 */
package com.nordetix.tattoo.analytics;

import android.content.Context;

import com.nordetix.analytics.Event;

public class Analytics {

	public static void logEvent(Context context, String category, String action) {
		Event.event(context, category, action);
	}
}

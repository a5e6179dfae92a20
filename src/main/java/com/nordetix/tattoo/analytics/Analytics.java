/*
 * Stand-in for the app's analytics (not rebuilt): each event goes to the maker's analytics
 * library, itself a stand-in that sends nothing.
 */
package com.nordetix.tattoo.analytics;

import android.content.Context;

import com.nordetix.analytics.Event;

public class Analytics {

	public static void logEvent(Context context, String category, String action) {
		Event.event(context, category, action);
	}
}

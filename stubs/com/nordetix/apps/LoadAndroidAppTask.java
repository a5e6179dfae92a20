/*
 * Stand-in for the maker's cross-promotion library (not rebuilt): fetches no promoted
 * apps; the app list stays what the local table holds.
 */
package com.nordetix.apps;

import android.content.Context;

public class LoadAndroidAppTask {

	private static final LoadAndroidAppTask INSTANCE = new LoadAndroidAppTask();

	public static LoadAndroidAppTask getInstance(Context context) {
		return INSTANCE;
	}

	public void execute() {
	}
}

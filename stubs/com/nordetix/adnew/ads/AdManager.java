/*
 * Stand-in for the maker's ad library (ads are not rebuilt): shows no ad.
 */
package com.nordetix.adnew.ads;

import android.content.Context;

public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	public void show(int placementId) {
	}
}

/*
 * Stand-in for the maker's ad library (ads are not rebuilt): loads and shows no ad.
 */
package com.nordetix.adnew.manager;

import android.content.Context;

public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	public void preloadAd(int placementId) {
	}

	public void showAd(int placementId) {
	}
}

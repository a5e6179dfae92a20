/*
 * Stand-in for the maker's ad library (ads are not rebuilt): makes the editor's exit
 * ad, which shows nothing.
 */
package com.nordetix.ad;

import android.app.Activity;

import com.nordetix.ad.view.EditExitAd;

public class RCAd {

	public RCAd(Activity activity) {
	}

	public EditExitAd getEditExitAd(EditExitAd.OnClickListener listener, boolean flag) {
		return new EditExitAd(listener);
	}
}

package com.nordetix.tattoo.activitys;

import android.view.View;

/**
 * The details screen's back button: goes back as the system back key does.
 */
class BackClickListener implements View.OnClickListener {
	private final DetailsActivity activity;

	BackClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

package com.nordetix.sticker.preference;

import android.content.Context;

/**
 * Remembers the largest category id the user has been shown, so that a larger one in the sticker
 * database counts as new.
 */
public class StorePreference {

	private static final String KEY_MAX_SHOWN_ID = "key_max_shown_id";

	private String mPrefName;

	public StorePreference(String prefName) {
		mPrefName = prefName;
	}

	public int getMaxShownId(Context context) {
		return context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE).getInt(KEY_MAX_SHOWN_ID, 0);
	}

	public void setMaxShownId(Context context, int id) {
		context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE).edit().putInt(KEY_MAX_SHOWN_ID, id).commit();
	}
}

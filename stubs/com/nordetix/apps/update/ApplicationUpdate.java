/*
 * Replacement for the maker's update library: the newest version of the app, as the
 * update server gives it.
 */
package com.nordetix.apps.update;

public class ApplicationUpdate {

	private final int versionCode;
	private final String versionName;
	private final String description;

	public ApplicationUpdate(int versionCode, String versionName, String description) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.description = description;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}
}

/*
 * Stand-in for the maker's cross-promotion library (not rebuilt): one promoted app,
 * as the local table holds it.
 */
package com.nordetix.apps.bean;

public class AndroidApp {

	private final String packageName;
	private final String appName;
	private final String iconUrl;

	public AndroidApp(String packageName, String appName, String iconUrl) {
		this.packageName = packageName;
		this.appName = appName;
		this.iconUrl = iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}

/*
 * Replacement for the maker's media bean: one photo of the media store, by its path.
 */
package com.nordetix.apps.bean;

public class MediaData {

	private final String path;

	public MediaData(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}

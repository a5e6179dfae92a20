/*
 * Replacement for the maker's media bean: one photo of a folder of the media store,
 * by its path.
 */
package com.nordetix.apps.model;

public class LocalPhotoItem {

	private final String path;

	public LocalPhotoItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}

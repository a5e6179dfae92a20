/*
 * Replacement for the maker's media bean: one photo of a folder of the media store,
 * by its path, as MediaData holds it.
 */
package com.nordetix.apps.model;

import com.nordetix.apps.bean.MediaData;

public class LocalPhotoItem extends MediaData {

	public LocalPhotoItem(String path) {
		super(path);
	}
}

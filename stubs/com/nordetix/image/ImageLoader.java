/*
 * Replacement for the maker's image loader: loads a picture, from the web or a local
 * path, into the Universal Image Loader's caches that the app's screens show from.
 */
package com.nordetix.image;

import android.content.Context;

public class ImageLoader {

	public static void loadImage(Context context, String path) {
		String uri = path.startsWith("/") ? "file://" + path : path;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri, null);
	}
}

package com.nordetix.tattoo.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows pictures from the image host or from files through the application's image loader,
 * cached in memory and on disc.
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static synchronized ImageDisplayer getInstance() {
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	/** Loads in the background; the view shows the picture when it arrives. */
	public void display(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri(uri), view, options);
	}

	/** Loads at once: the view holds the picture (or nothing, when it fails) on return. */
	public void displayImage(String uriOrPath, ImageView view) {
		view.setImageBitmap(ImageLoader.getInstance().loadImageSync(uri(uriOrPath), options));
	}

	/** Empties the memory cache. */
	public void clear() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	private static String uri(String uriOrPath) {
		return uriOrPath.contains("://") ? uriOrPath : "file://" + uriOrPath;
	}
}

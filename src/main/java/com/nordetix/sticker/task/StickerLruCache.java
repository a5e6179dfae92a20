package com.nordetix.sticker.task;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.WeakReference;

/**
 * StickerImageLoader's memory cache of decoded stickers, keyed on their path.
 */
public class StickerLruCache extends LruCache<String, WeakReference<Bitmap>> {

	public StickerLruCache(int maxSize) {
		super(maxSize);
	}
}

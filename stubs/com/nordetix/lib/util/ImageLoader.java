/*
 * Stand-in for the maker's handler-based image loader: the one caller makes it and
 * never asks it to load, so it holds nothing.
 */
package com.nordetix.lib.util;

import android.content.Context;
import android.os.Handler;

public class ImageLoader {

	public ImageLoader(Context context, Handler handler, int successWhat, int failWhat) {
	}
}

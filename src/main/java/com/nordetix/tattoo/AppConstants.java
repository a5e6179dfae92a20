package com.nordetix.tattoo;

import com.nordetix.tattoo.constant.Constant;

public class AppConstants {

	/** The image loader's disc cache: the same folder as Constant.IMAGE_LOADER_CACHE_PATH. */
	public static final String CACHE_DIR = Constant.IMAGE_LOADER_CACHE_PATH;
}

/*
 * Shared constants: image size bounds, preference key names, storage paths, layout sizes, rating
 * reminder counts, item limits and output size. Every storage path except TEMP_PATH is built from
 * the external storage root.
 */
package com.nordetix.tattoo.constant;

import android.os.Environment;

public class Constant {

	public static final int IMAGE_MAX_SIZE = 2048;
	public static final int IMAGE_MIN_SIZE = 800;

	public static final boolean SHOW_AD = true;

	public static final String FIRST_START = "first_start";
	public static final String RATE_DELAY = "rate_delay";
	public static final String LAST_TEMPLATE = "last_template";

	public static final String ASSET_FONT = "typefaces";
	public static final String ACTIONBAR_TITLE_FONT_PATH = "raleway_thin.ttf";

	public static final String TAG_TEXT_HORIZONTAL = "tag_text_horizontal";
	public static final String TAG_TEXT_VERTICAL = "tag_text_vertical";

	public static final String SHOW_ADD_TEXT_GUIDE = "show_add_text_guide";
	public static final String SHOW_DOWNLOAD_TEXT_GUIDE = "show_download_text_guide";

	public static final String PREFS_FILE = "prefs";
	public static final String INIT = "init";
	public static final String SHOW_SHORTCUT = "shortcut";
	public static final String BASE_PATH = "/Tattoo/";
	public static final String RC_URL = "http://app.example";
	/**
	 * Evaluated once when the class initializes, so the storage root is read at that moment. Every
	 * path built on it below stays fixed for the life of the process, and each ends under
	 * /Tattoo/.
	 */
	public static final String INKPIC_PATH = Environment
			.getExternalStorageDirectory() + BASE_PATH;
	/**
	 * Built from BASE_PATH alone, so this is "/Tattoo/.temp/" with no storage root in front.
	 */
	public static final String TEMP_PATH = BASE_PATH + ".temp/";
	public static final String STICKER_PATH = INKPIC_PATH + ".sticker/";
	public static final String DB_PATH = INKPIC_PATH + "databaseFile.db4o";
	public static final String FONT_PATH = INKPIC_PATH + ".typeface/";
	public static final String TEMP_CROP_DIR = INKPIC_PATH + "crop/";
	public static final String CACHE_NET_DIR = INKPIC_PATH + "cachenet/";
	public static final String IMAGE_LOADER_CACHE_PATH = INKPIC_PATH
			+ ".imageloadercache/";

	public static final String TEMP_EDIT = "temp_img.png";

	/**
	 * The same 1080 as LayoutRatio.MAX_SIZE and as RESULT_IMAGE_WIDTH and RESULT_IMAGE_HEIGHT
	 * below.
	 */
	public static final int IMAGE_SIZE = 1080;
	/**
	 * An Android ARGB int with alpha ff and full red, green and blue, which is opaque white.
	 */
	public static final int DEFAULT_BG = 0xffffffff;
	public static final int DEFAULT_SHAPE_ALPHA = 26;

	public static final int BOTTOM_HEIGHT = 240;

	/**
	 * Query strings whose values stay percent-encoded as written.
	 */
	public static final String SHARE_KEY = "referrer=utm_source%3Dshape%26utm_medium%3Dshare";
	public static final String MORE_KEY = "referrer=utm_source%3Dshape%26utm_medium%3Dmore";

	public static final int MEDIA_TYPE_IMAGE = 100;
	public static final int MEDIA_TYPE_VIDEO = 200;

	public static final String SAVE_COUNT = "save_count";
	public static final String REMIND_COUNT = "remind_count";
	public static final String REMIND_RANK = "remind_rank";
	public static final int DEFAULT_REMIND_COUNT = 4;
	public static final int REMIND_STEP = 2;
	/**
	 * The four attention times go up by 2 from 3, the same step as REMIND_STEP.
	 */
	public static final int COMMENT_ATTENTION_TIME_FIRST = 3;
	public static final int COMMENT_ATTENTION_TIME_SENCOND = 5;
	public static final int COMMENT_ATTENTION_TIME_THIRD = 7;
	public static final int COMMENT_ATTENTION_TIME_FOURTH = 9;

	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	public static final int MAX_TEXT_COUNT = 8;
	public static final int MAX_STICKER_COUNT = 8;

	public static final String ADD_WATERMARK = "add_watermark";

	public static final int RESULT_IMAGE_WIDTH = 1080;
	public static final int RESULT_IMAGE_HEIGHT = 1080;
}

/*
 * Holds app-wide preference keys, limits and storage paths, plus two helpers that choose where
 * photos are written. getDicmFilePath builds a fresh timestamped .jpg name in the shared Pictures
 * folder under the app name and creates the folder. It also records that path in the static
 * newestPath field and in the photo_path preferences. getCameraTempDir only builds a path string
 * for temporary camera files and does not create the directory; BitmapFile does that before
 * writing there. The path constants are computed once, when the class loads.
 */
package com.nordetix.tattoo.imagepicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.nordetix.tattoo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constant {
	public static final boolean DEBUG = false;
	public static final boolean SHOW_AD = false;// 显示广告

	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	public static final String MORE_KEY = "referrer=utm_source%3Dshape%26utm_medium%3Dmore";
	public static final String SHARE_KEY = "referrer=utm_source%3Dshape%26utm_medium%3Dshare";
	public final static String RATE_DELAY = "rate_delay";// 评分时间
	public static final String REMIND_COUNT = "remind_count";// 显示更多应用的次数
	public static final String SAVE_COUNT = "save_count";// 保存多少次
	public static final String REMIND_RANK = "remind_rank";// 显示评分对话框保存的次数
	public static final int MAX_SIZE = 3600;
	/**
	 * Carries both slashes so INKPIC_PATH ends in /Tattoo/ and the subfolder constants can append
	 * names directly.
	 */
	public static final String BASE_PATH = "/Tattoo/";

	/**
	 * Evaluated once at class load from the external storage root at that moment.
	 */
	public final static String INKPIC_PATH = Environment
			.getExternalStorageDirectory() + BASE_PATH;// 所有图片在SD卡下所在的目录
	public static final String TEMP_PATH = INKPIC_PATH + ".temp/";// 保存临时文件的路径
	public final static String TEMP_SOURCE_IMAGE_PATH = INKPIC_PATH
			+ ".tempSource";// 保存源图片
	public static final String STICKER_PATH = INKPIC_PATH + ".sticker/";// sd保存贴纸的路径
	public static final String IMAGE_LOADER_CACHE_PATH = INKPIC_PATH
			+ ".imageloadercache/";
	public static final int REMIND_STEP = 2;// 每次显示多应用次数后下一次显示的次数乘以该系数
	public static final int DEFAULT_REMIND_COUNT = 4;

	public static final int SVG_STICKER_SIZE = 500;
	public static final int IMAGEDIR_GRIDVIEW_COLUMNS = 2;
	/**
	 * URI scheme prefixes with three slashes, prepended to asset or absolute file paths.
	 */
	public static final String ASSET_PROTOCOL = "asset:///";
	public static final String LOCAL_IMAGE_PROTOCOL = "file:///";
	public static final int IMAGE_CACHE_COUNT = 10;
	public static final String PREFS_FILE = "prefs";
	public static final String FIRST_START = "first_start";
	public static final String SHOW_RC_AD_DATE = "show_ad_data";// 上次显示时的时间
	public static final String START_APP_DATE = "start_app_data";// 上次显示时的时间
	/**
	 * Uses the same string as SHOW_RC_AD_DATE, so both constants address one preference entry.
	 */
	public static final String SHOW_ADMOB_FULL_SCREEN_DATE = "show_ad_data";// 上次显示时的时间
	public static final String KEY_INSTAGRAM_RED = "key_instagram_red";
	public static final int RIPPLE_DURATION = 200;
	public static final int DEFAULT_OPACITY = 26;
	public static final String ACTIONBAR_TITLE_FONT_PATH = "raleway_thin.ttf";

	/** 事件统计相关 */
	// 当次运行应用后已保存的次数
	public static final String KEY_SAVE_COUNT = "key_save_count";
	// 是否初始化
	public static final String KEY_INIT = "key_init";
	public static final String KEY_LAUNCH_COUNT = "key_launch_count";
	public static final String KEY_SHOW_RATE = "key_show_rate";
	public static final int SHOW_RATE_COUNT = 10;
	public static final int MEDIA_TYPE_IMAGE = 100;
	public static final int MEDIA_TYPE_VIDEO = 200;
	public static final String CAMERA_TYPE_SINGLE = "single";
	public static final String CAMERA_TYPE_MULTI = "multi";
	public static final int MAX_STICKER_COUNT=4;
	public static final int MAX_TEXT_COUNT = 4;
	private static final String PHOTO_PATH = "photo_path";
	private static final String NEWEST_PHOTO_PATH = "newest_photo_path";
	/**
	 * Last path handed out by getDicmFilePath in this process. It is not reloaded from
	 * preferences, so it starts null after each restart.
	 */
	private static String newestPath;
	// 从相册选取的图片显示完后返回的数据
	public static final String PARAM_PATHS = "dataList";

	public static final String TAG_TEXT_VERTICAL = "tag_text_vertical";
	public static final String TAG_TEXT_HORIZONTAL = "tag_text_horizontal";

	public static final String SHOW_SHORTCUT = "shortcut";
	public static final String LOCAL_TEMPLATE_INIT = "local_template_init";
	// 智能提示
	public static final String GUIDE_TILTSHIFT = "guide_tiltshift";
	public static final String GUIDE_EDIT = "guide_edit";
	
	public static final String ADD_WATERMARK = "add_watermark";

	public static class AlbumPickType { // 用于相册界面不同场景
		public static final String TYPE_ADD_PHOTO = "add_photo";// 手机相册选择界面
		// 从编辑进来的
		public static final String TYPE_NORMAL = "normal";
		// 点击分享或者保存，显示的相册界面，
		public static final String TYPE_SINGLE_RESULT = "single_result";
	}

	/**
	 * 获取保存图片的文件路径
	 * 
	 * @param ctx
	 * @return
	 */
	public static final String getDicmFilePath(Context ctx) {
		String tmpFilePath = null;
		// Uses the shared Pictures directory with a subfolder named by the app_name string
		// resource, creating the subfolder if it is absent.
		File baseDirFiles = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File cameraPicDir = new File(baseDirFiles, ctx.getString(R.string.app_name));
		if (!cameraPicDir.exists()) {
			cameraPicDir.mkdirs();
		}

		// Second-level pattern, so the name is the app name, underscore, then year to seconds plus
		// .jpg; calls within one second return the same path.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy_MM_dd_HH_mm_ss");
		String date = simpleDateFormat.format(new Date());
		String name = ctx.getString(R.string.app_name) + "_" + date + ".jpg";
		File photoFile = new File(cameraPicDir, name);
		tmpFilePath = photoFile.getAbsolutePath();
		newestPath = photoFile.getAbsolutePath();
		// commit writes synchronously, so the newest path is stored before this returns; the prefs
		// file is PHOTO_PATH and the key is NEWEST_PHOTO_PATH.
		SharedPreferences sharedPreferences = ctx
				.getSharedPreferences(PHOTO_PATH, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(NEWEST_PHOTO_PATH, tmpFilePath)
				.commit();
		return tmpFilePath;
	}

	/**
	 * 获取相机拍摄时临时文件的保存路径
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getCameraTempDir(Context ctx) {
		// Null means the path could not be built, for example when a storage or package call
		// throws; callers check for null.
		String path = null;
		try {
			File sdcrad = Environment.getExternalStorageDirectory();
			String packname = ctx.getPackageName();
			// getAbsolutePath drops the trailing slash, so callers join file names with new
			// File(root, name).
			String filepath = sdcrad.getAbsolutePath() + "/shapecollage/"
					+ packname + "/temp/";
			File dir = new File(filepath);
			path = dir.getAbsolutePath();
		} catch (Exception e) {
			Log.e("getCameraTempDir", "error", e);
			path = null;
		}
		return path;
	}
}

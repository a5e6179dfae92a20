/*
 * Sets up app-wide services when the process starts and exposes them through static accessors.
 * onCreate stores the instance, initializes Constants and JPush, and registers InAppIntentUtil
 * with ServerUtilities. It then prepares the image cache directory, builds the Volley queue,
 * configures Universal Image Loader and installs the Umeng push click handler. getInstance and
 * getApplication return the same stored instance, so both give null before onCreate runs.
 */
package com.nordetix.tattoo;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.ServerUtilities;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.util.InAppIntentUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;

public class TattooApplication extends com.nordetix.tattoo.imagepicker.MyApplication {

	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
						// roll-up tracking.
	}

	private Typeface mTitleTypeface;

	private static TattooApplication mApplication;

	private static RequestQueue queue;

	public static TattooApplication getInstance() {
		return mApplication;
	}

	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

	private Thread.UncaughtExceptionHandler mGoogleHandler;

	public void onCreate() {
		super.onCreate();
		// Set first so getRequestQueue and the static accessors work for everything onCreate
		// starts afterwards.
		mApplication = this;
		com.nordetix.Constants.init();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		ServerUtilities.setRCGcmOperation(new InAppIntentUtil());
		File configFile = new File(Constant.IMAGE_LOADER_CACHE_PATH);
		// The disc cache directory must exist before UnlimitedDiscCache is built on it.
		if (!configFile.exists()) {
			configFile.mkdirs();
		}
		queue = Volley.newRequestQueue(this);
		// Uses five loader threads and a weak memory cache, so cached bitmaps can be collected
		// under memory pressure, plus a disc cache with no size limit.
		ImageLoaderConfiguration configapp = new ImageLoaderConfiguration.Builder(this).threadPoolSize(5)
				.memoryCache(new WeakMemoryCache()).discCache(new UnlimitedDiscCache(configFile)).build();
		ImageLoader.getInstance().init(configapp);
		initPush();
	}

	public static RequestQueue getRequestQueue() {
		// Lazily rebuilds the queue on mApplication, which needs onCreate to have run.
		if (queue == null) {
			queue = Volley.newRequestQueue(mApplication);
		}
		return queue;
	}

	private void initUnCatchExceptionHandler() {
	}

	public static TattooApplication getApplication() {
		return mApplication;
	}

	public void onTerminate() {
		super.onTerminate();
	}

	public Typeface getActionbarTitleTypeface() {
		// Loaded once from assets, then reused.
		if (mTitleTypeface == null) {
			mTitleTypeface = Typeface.createFromAsset(getAssets(), Constant.ACTIONBAR_TITLE_FONT_PATH);
		}
		return mTitleTypeface;
	}

	public void initPush() {
		final PushAgent mPushAgent = PushAgent.getInstance(this);

		// Each override only calls super, so notification clicks keep the default Umeng behaviour.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			/**
			 * 自定义行为的回调处理
			 * */
			public void dealWithCustomAction(Context context, UMessage msg) {
				super.dealWithCustomAction(context, msg);
			}

			@Override
			public void launchApp(Context arg0, UMessage arg1) {
				super.launchApp(arg0, arg1);
			}

			@Override
			public void openActivity(Context arg0, UMessage arg1) {
				super.openActivity(arg0, arg1);
			}

			@Override
			public void openUrl(Context arg0, UMessage arg1) {
				super.openUrl(arg0, arg1);
			}

		};

		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}

}

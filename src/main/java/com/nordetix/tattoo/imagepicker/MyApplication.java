/*
 * Application class that, on create, stores a static reference to itself, registers for push
 * messages, builds a Volley request queue and configures Universal Image Loader with an unlimited
 * disc cache in a fixed directory. Push registration errors are printed rather than rethrown, so
 * startup continues. It also offers static accessors for the instance, a StrictMode setup for
 * debuggable builds, and a title typeface loaded on first use.
 */
package com.nordetix.tattoo.imagepicker;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.ServerUtilities;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nordetix.tattoo.util.InAppIntentUtil;

import java.io.File;

import org.apache.http.client.HttpClient;

public class MyApplication extends com.nordetix.tattoo.MyApplication
{
	public enum TrackerName
	{
		APP_TRACKER, GLOBAL_TRACKER
	}
	/**
	 * Created once in onCreate.
	 */
	private static RequestQueue queue;

	private final String TAG = "MyApplication";
	// The following line should be changed to include the correct property id.
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

	public boolean isLogin = false;

	private static MyApplication instance;
	/** 全局application */
	private static MyApplication mApplication;

	private HttpClient httpClient;

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// getInstance() and getApplication() both return this field, which is null until onCreate
		// runs; the folder fragment uses it as a fallback context.
		mApplication = this;
		//register push
		try {
			// A failure here is printed and does not stop the rest of onCreate.
			ServerUtilities.register(this);
			ServerUtilities.setRCGcmOperation(new InAppIntentUtil());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		queue = Volley.newRequestQueue(this);
		//建立图片缓存目录
		File f = new File(Constant.IMAGE_LOADER_CACHE_PATH);
		// mkdirs also creates missing parent directories, so the disc cache has a folder to write
		// to.
		if(!f.exists()) {
			f.mkdirs();
		}
		  ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				    	.discCache(new UnlimitedDiscCache(f))//自定义缓存路径
		                .build();
		  // Must run before any image is displayed through ImageLoader, such as the folder grid's
		  // covers.
		  ImageLoader.getInstance().init(config);
	}

	/**
	 * get the global application instance
	 */
	public static MyApplication getApplication()
	{
		return mApplication;
	}

	public void initStrictMode(Context context)
	{
		int flag = context.getApplicationInfo().flags;
		// StrictMode is enabled only when the app is built debuggable; the VM policy kills the
		// process when a leaked SQLite object is detected.
		if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
		{
			Log.e(TAG, ".....");
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
							.detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog().penaltyDeath().build());
		}
	}

	public static MyApplication getInstance()
	{
		return mApplication;
	}

	private void initUnCatchExceptionHandler()
	{
	}

	@Override
	public void onTerminate()
	{

		super.onTerminate();
	}

	private Typeface mTitleTypeface;

	public Typeface getActionbarTitleTypeface()
	{
		// The font asset is loaded on the first call and the same Typeface is returned afterwards.
		if (mTitleTypeface == null)
		{			
			mTitleTypeface = Typeface.createFromAsset(getAssets(), "raleway_thin.ttf");
		}
		return mTitleTypeface;
	}

}

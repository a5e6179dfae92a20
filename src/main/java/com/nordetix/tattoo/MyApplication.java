/*
 * Sets up process-wide services. On creation it records the singleton instance, builds a Volley
 * request queue, creates the image cache directory, configures ImageLoader and then calls
 * LayoutLibInitializer. Activities add themselves to a shared list and remove themselves from it
 * through the synchronized register and unregister methods.
 */
package com.nordetix.tattoo;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nordetix.layoutlib.LayoutLibInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication{
	private MyApplication app = this;
	private static RequestQueue requestQueue;
	public int counter = 0;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(MyApplication.this);
	}

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// getInstance and getTattooApp both return this field, so both yield null if called before
		// onCreate runs.
		instance = app;
		requestQueue = Volley.newRequestQueue(this);
		// 创建目录并初始化配置
		File cacheDir=new File(AppConstants.CACHE_DIR);
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		// The disc cache lives in the directory created above, with 10 loader threads, a 2 MB
		// memory cache and a 100 MB disc cache size.
		ImageLoader.getInstance()
				.init(
						new ImageLoaderConfiguration.Builder(this)
								.discCache(new UnlimitedDiscCache(cacheDir))
								.threadPoolSize(10)
								.memoryCacheSize(2*1024*1024)
								.discCacheSize(100 * 1024 * 1024)
								.build());

		LayoutLibInitializer.init(this);
	}
	
	public static MyApplication getTattooApp(){
		return instance;
	}
	
	public static RequestQueue getRequestQueue(){
		// Rebuilds the queue lazily when it is null, using instance as the context, so this relies
		// on onCreate having already set instance.
		if(requestQueue==null){
			requestQueue= Volley.newRequestQueue(instance);
		}
		return requestQueue;
	}
	
	public List<Activity> activities = new ArrayList<Activity>();

	public synchronized void registerActivity(Activity activity) {
		if (activities != null) {
			activities.add(activity);
		}
	}

	public synchronized void unregisterActivity(Activity activity) {
		// An empty list skips the remove call. Removing an activity that is not in the list leaves
		// the list unchanged.
		if (activities != null && activities.size() > 0) {
			activities.remove(activity);
		}
	}

}

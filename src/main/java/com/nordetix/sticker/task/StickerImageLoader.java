/*
 * Loads sticker bitmaps for ImageViews off the UI thread and hands them back through a Handler.
 * getInstance builds the single loader and runs init, which creates the file name generator and a
 * five-thread pool. displaySticker then shows the placeholder and queues a LoadStickerTask. Each
 * task tries the memory cache, then a file in the disc cache directory, then the network, and
 * writes network results to disc. The task wraps its outcome in a LoadResult and posts it to
 * mHandler, whose setImage applies it only if the view's tag still equals the requested path.
 * release clears the cache and stops the pool until getInstance runs init again.
 */
package com.nordetix.sticker.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StickerImageLoader {

	/**
	 * Code sent with each result message; handleMessage does not check it and reads only msg.obj.
	 */
	private static final int MSG_WHAT_LOADED_OVER = 50000;

	private static StickerImageLoader mInstance;

	private StickerLruCache mCache;
	/**
	 * 2 * 1024 * 1024 = 2,097,152, the maximum size passed to StickerLruCache.
	 */
	private static final int CACHE_MAX_SIZE = 2 * 1024 * 1024;

	private ThreadPoolExecutor mThreadPool;

	private Handler mHandler;

	private FileNameGenerator fileNameGenerator;
	private File mCacheDir;

	/**
	 * isReady needs isShutDown false and isInited true; the constructor starts them at true and
	 * false, and init sets both the other way.
	 */
	private boolean isShutDown;
	private boolean isInited;

	private static final String TAG = "stickerImageLoader";

	private StickerImageLoader(Context context) {
		mCache = new StickerLruCache(CACHE_MAX_SIZE);
		isShutDown = true;
		isInited = false;

		// Created with no Looper argument, so it binds to the Looper of the thread that first
		// calls getInstance, and setImage runs on that thread; that thread must have a Looper.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LoadResult result = (LoadResult) msg.obj;
				if (null != result) {
					result.setImage();
				}
			}
		};
		setDiscCacheDir(context.getCacheDir());
	}

	private synchronized void init() {
		if (isInited) {
			return;
		}
		fileNameGenerator = new Md5FileNameGenerator();
		// Core and maximum size are both 5, so there are five workers. The LIFO deque runs the
		// most recently queued task first, so the latest requested sticker loads before older
		// ones.
		mThreadPool = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS,
				new LIFOLinkedBlockingDeque<Runnable>());
		isShutDown = false;
		isInited = true;
	}

	public final static synchronized StickerImageLoader getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new StickerImageLoader(context);
		}
		// Runs init again after release, which builds a new thread pool.
		if (!mInstance.isInited) {
			mInstance.init();
		}
		return mInstance;
	}

	public synchronized boolean isInited() {
		return isInited;
	}

	public synchronized void release() {
		isShutDown = true;
		isInited = false;
		mCache.evictAll();
		if (null != mThreadPool) {
			// shutdown still runs tasks already queued, and their results still post to mHandler.
			mThreadPool.shutdown();
			mThreadPool = null;
		}
	}

	public synchronized void displaySticker(String path, ImageView iv, int emptyDrawableResId) {
		// When the loader is released or not yet inited nothing happens, not even the placeholder.
		if (isReady()) {
			doPreOperation(iv, emptyDrawableResId);
			mThreadPool.execute(new LoadStickerTask(path, iv, emptyDrawableResId));
		}
	}

	private void doPreOperation(ImageView iv, int emptyDrawableResId) {
		iv.setImageResource(emptyDrawableResId);
	}

	private boolean isReady() {
		return isShutDown ? false : isInited;
	}

	private Bitmap loadBitmapFromAssets() {
		return null;
	}

	public void setDiscCacheDir(File cacheDir) {
		mCacheDir = cacheDir;
		checkDir(cacheDir);
	}
	private void checkDir(File cacheDir) {
		if (!cacheDir.exists() || !cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}
	}

	public String getDiscCachePath(String path) {
		// fileNameGenerator is set in init, so this needs getInstance to have run; it gives the
		// same generated name the tasks use for disc files.
		return new File(mCacheDir, fileNameGenerator.generate(path)).getPath();
	}

	class LoadStickerTask implements Runnable {

		private String path;
		private ImageView imageView;
		private int emptyDrawableResId;

		private static final int CONNECTION_TIME_OUT = 10 * 1000;
		private static final int READ_TIME_OUT = 10 * 1000;

		public LoadStickerTask(String path, ImageView imageView, int emptyDrawableResId) {
			super();
			this.path = path;
			this.imageView = imageView;
			this.emptyDrawableResId = emptyDrawableResId;
			// Tagging the view with the path at queue time lets LoadResult.isImageCorrect drop
			// stale results: request A then B on one view, and A's result finds tag B and is
			// ignored.
			this.imageView.setTag(path);
		}

		@Override
		public void run() {

			Bitmap bitmap = null;
			// Try memory cache, then disc cache, then network, then assets
			do {

				// The do/while(false) lets an empty path break past every source while still
				// posting a result, so the view ends on its placeholder.
				if (TextUtils.isEmpty(path)) {
					break;
				}
				// The memory cache holds weak references, so a hit can still yield null once the
				// bitmap has been collected.
				WeakReference<Bitmap> cache = mCache.get(path);
				if (null != cache) {
					bitmap = cache.get();
				}
				if (isNeedLoadBitmap(bitmap)) {
					Log.e(TAG, "load from disc cache " + path);
					bitmap = loadBitmapFromDiskCache();
				}
				if (isNeedLoadBitmap(bitmap)) {
					Log.e(TAG, "load from internet" + path);
					bitmap = loadBitmapFromNet();
					// A downloaded bitmap is saved as a PNG under the path's generated name, so
					// the next request finds it on disc.
					if (null != bitmap) {
						compassBitmap(bitmap);
					}
				}
				if (isNeedLoadBitmap(bitmap)) {
					bitmap = loadBitmapFromAssets();
					if (null != bitmap) {
						compassBitmap(bitmap);
					}
				}
			} while (false);

			LoadResult result = new LoadResult(path, bitmap, imageView, emptyDrawableResId);
			Message msg = mHandler.obtainMessage(MSG_WHAT_LOADED_OVER, result);
			mHandler.sendMessage(msg);
		}

		private boolean isNeedLoadBitmap(Bitmap bitmap) {
			// Null and recycled bitmaps both count as missing, so the next source is tried.
			return null == bitmap || ((null != bitmap && bitmap.isRecycled()));
		}

		private Bitmap loadBitmapFromDiskCache() {
			Bitmap bitmap = null;
			File file = new File(StickerImageLoader.this.mCacheDir,
					StickerImageLoader.this.fileNameGenerator.generate(path));
			if (file.exists() && file.isFile()) {
				try {
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		private void compassBitmap(Bitmap bitmap) {
			File resultFile = new File(mCacheDir, StickerImageLoader.this.fileNameGenerator.generate(path));
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(resultFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (null != os) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		private Bitmap loadBitmapFromNet() {
			Bitmap bitmap = null;
			InputStream is = null;
			try {
				URL url = new URL(path);
				URLConnection conn = url.openConnection();
				// Both timeouts are 10 s; any failure, including a malformed URL or a decode
				// error, yields null.
				conn.setReadTimeout(READ_TIME_OUT);
				conn.setConnectTimeout(CONNECTION_TIME_OUT);
				is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}
	}

	static class LoadResult {
		public final String path;
		public final Bitmap bitmap;
		public final ImageView imageView;
		public final int emptyDrawableResId;

		public LoadResult(String path, Bitmap bitmap, ImageView imageView, int emptyDrawableResId) {
			super();
			this.path = path;
			this.bitmap = bitmap;
			this.imageView = imageView;
			this.emptyDrawableResId = emptyDrawableResId;
		}

		public boolean isEmpty() {
			return (null == bitmap || (null != bitmap && bitmap.isRecycled()));
		}

		public boolean isImageCorrect() {
			Object tag = imageView.getTag();
			// An untagged view never receives a result.
			return null == tag ? false : tag.equals(path);
		}

		public void setImage() {
			if (isImageCorrect()) {
				// An empty result restores the placeholder instead of leaving the view blank.
				if (isEmpty()) {
					imageView.setImageResource(emptyDrawableResId);
				} else {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
}

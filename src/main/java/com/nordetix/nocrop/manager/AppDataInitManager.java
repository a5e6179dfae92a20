package com.nordetix.nocrop.manager;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Sets up the app's data when the home screen starts: the downloaded fonts are read once, off the
 * UI thread, so the text tool finds them in FontCacheManager.
 */
public class AppDataInitManager {
    private static AppDataInitManager sInstance;

    public static synchronized AppDataInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppDataInitManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LocalFontManager.instance().getCustomFontList();
            }
        });
    }
}

/*
 * Lazily computes and caches device- and app-dependent values: the image size limit used for
 * decoding, the app label, and the public and private picture roots. Each getter fills its static
 * field on first use from the application context of MyApplication. getImageMaxSize recomputes
 * while its cache is zero or below. The static initializer resolves both roots and creates their
 * directories when the class loads, so the application instance must exist before any member here
 * is touched.
 */
package com.nordetix.tattoo.imagepicker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class Constants {
    public static final String PACKAGENAME_MIRROR = "com.nordetix.mirroreffect";
    public static final String PACKAGENAME_JIGSAW = "com.nordetix.photocollage";
    public static final String PACKAGENAME_SHAPE = "com.nordetix.shape4instagram";
    public static final String PACKAGENAME_INSTAMARK = "com.nordetix.instamark";
    public static final String PACKAGENAME_NOCROP = "com.nordetix.nocrop";
    public static final String PACKAGENAME_BEAUTY = "com.nordetix.beautywhite";
    public static final String PACKAGENAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGENAME_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGENAME_WEICHAT = "com.tencent.mm";
    public static final String PACKAGENAME_KAKAO = "com.kakao.talk";
    public static final String PACKAGENAME_LINE = "jp.naver.line.android";
    public static final String PACKAGENAME_FILTER_GRID = "com.nordetix.filtergrid";
    public static final String PACKAGE_INSTAGRAM = PACKAGENAME_INSTAGRAM;
    public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
    public static final String GA_PARAMS_MORE = "referrer=utm_source%3Dnocrop%26utm_medium%3Dmore";
    public static final String GA_PARAMS_SHARE = "referrer=utm_source%3Dnocrop%26utm_medium%3Dshare";
    public static final String GA_KEY = "YOUR_GA_TRACKING_ID";
    public static final int COMMENT_TIME_ONE = 3;
    public static final int COMMENT_TIME_TWO = 5;
    public static final String EXTENTION_RESULT_IMAGE = ".jpg";
    private static int IMAGE_MAX_SIZE = 0;

    public static Context getContext() {
        return MyApplication.getInstance().getApplicationContext();
    }

    /**
     * True only when external storage is mounted and both root paths have been resolved.
     */
    private static boolean isInitialized() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && PRIVATE_ROOT != null
                && PUBLIC_ROOT != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Caches the shorter screen side, e.g. 1080 on a 1080x1920 screen; BitmapFile divides the
     * longer image side by it to choose a sample size.
     */
    public static int getImageMaxSize() {
        if (IMAGE_MAX_SIZE <= 0) {
            int[] screensize = MetaHelper.getScreensize(getContext());
            IMAGE_MAX_SIZE = Math.min(screensize[0], screensize[1]);
        }
        return IMAGE_MAX_SIZE;
    }

    private static String APP_NAME = null;

    public static String getAppName() {
        // The label comes from PackageManager; if the lookup fails, APP_NAME stays null and the
        // next call tries again.
        if (TextUtils.isEmpty(APP_NAME)) {
            Context context = getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                APP_NAME = (String) pm.getApplicationLabel(applicationInfo);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return APP_NAME;
    }

    private static String PUBLIC_ROOT = null;

    public static String getPublicRoot() {
        // Resolves to the shared Pictures directory plus a folder named by the app label.
        if (TextUtils.isEmpty(PUBLIC_ROOT)) {
            String dir = getAppName();
            File root = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    dir);
            PUBLIC_ROOT = root.getAbsolutePath();
        }
        return PUBLIC_ROOT;
    }

    private static String PRIVATE_ROOT = null;

    public static String getPrivateRoot() {
        // App-specific external Pictures directory plus a Database subfolder; BitmapFile puts its
        // UUID-named private PNGs here.
        if (TextUtils.isEmpty(PRIVATE_ROOT)) {
            final Context context = getContext();
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "Database");
            PRIVATE_ROOT = file.getAbsolutePath();
        }
        return PRIVATE_ROOT;
    }

    /**
     * Not cached, unlike getImageMaxSize, so each call returns whatever MetaHelper.getScreensize
     * gives at that moment.
     */
    public static int[] getScreenSize() {
        return MetaHelper.getScreensize(getContext());
    }

    static {
        // 创建统一目录
        String path = getPublicRoot();
        // Static initializers run in textual order, so this block must stay below the root fields'
        // null initializers, or they would reset the roots it fills.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        path = getPrivateRoot();
        dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

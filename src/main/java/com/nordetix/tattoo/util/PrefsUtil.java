/*
 * Each call opens the named preferences file in private mode and reads or writes one key; a getter
 * returns defValue when the key is absent.
 */
package com.nordetix.tattoo.util;

import android.content.Context;

/**
 * Reads and writes one value of a named preferences file.
 */
public class PrefsUtil {

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * commit writes to disk before returning, so these setters block the calling thread; its
     * success result is not returned.
     */
    public static void setBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}

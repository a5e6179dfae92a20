/*
 * Saves the chosen typeface's name and path to the app's private preference file
 * custom_preference.
 */
package com.nordetix.nocrop.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.tattoo.TattooApplication;

/**
 * The user's custom choices, kept in the preferences.
 */
public class CustomPrefManager {
    private static final String PREF_NAME = "custom_preference";
    private static final String KEY_TYPEFACE_NAME = "typeface_name";
    private static final String KEY_TYPEFACE_PATH = "typeface_path";
    private static CustomPrefManager sInstance;

    public static synchronized CustomPrefManager getInstance() {
        if (sInstance == null) {
            sInstance = new CustomPrefManager();
        }
        return sInstance;
    }

    public void saveTypeFace(String name, String path) {
        SharedPreferences pref = TattooApplication.getApplication().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Both keys go into one edit, so they change together. apply updates memory at once and
        // writes the file in the background.
        pref.edit().putString(KEY_TYPEFACE_NAME, name).putString(KEY_TYPEFACE_PATH, path).apply();
    }
}

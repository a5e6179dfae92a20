package com.nordetix.nocrop.manager;

import android.graphics.Typeface;

import com.nordetix.nocrop.bean.FontList;
import com.nordetix.tattoo.TattooApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the downloaded font list once read, and the typefaces loaded so far by file path.
 */
public class FontCacheManager {
    private static FontCacheManager sInstance;
    private FontList mFontList;
    private final Map<String, Typeface> mFontCache = new HashMap<String, Typeface>();

    public static synchronized FontCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontCacheManager();
        }
        return sInstance;
    }

    /**
     * Null until LocalFontManager has read the list, and again after clearFontList.
     */
    public FontList getFontList() {
        return mFontList;
    }

    void setFontList(FontList fontList) {
        mFontList = fontList;
    }

    public void clearFontList() {
        mFontList = null;
    }

    public Map<String, Typeface> getFontCache() {
        return mFontCache;
    }

    /**
     * Loads the font of an absolute file path, or else of a path in the assets; null when it
     * cannot be read.
     */
    public static Typeface getTypeface(String filePath) {
        try {
            if (filePath.startsWith("/")) {
                return Typeface.createFromFile(filePath);
            }
            return Typeface.createFromAsset(TattooApplication.getApplication().getAssets(), filePath);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}

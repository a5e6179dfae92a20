package com.nordetix.nocrop.manager;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.bean.FontList;
import com.nordetix.tattoo.TattooApplication;

/**
 * Reads the fonts the user has downloaded from the font table, and hands the list to
 * FontCacheManager.
 */
public class LocalFontManager {
    /** The status of every font the font server lists. */
    public static final int STATUS_NORMAL = 0;
    private static LocalFontManager sInstance;

    public static synchronized LocalFontManager instance() {
        if (sInstance == null) {
            sInstance = new LocalFontManager();
        }
        return sInstance;
    }

    /**
     * Reads the database; call it off the UI thread.
     */
    public FontList getCustomFontList() {
        FontList fontList = new FontList(DatabaseHelper.getInstance(TattooApplication.getApplication())
                .getFontList(STATUS_NORMAL, true, true));
        FontCacheManager.getInstance().setFontList(fontList);
        return fontList;
    }
}

/*
 * Lazily builds a single StickerDatabase on the first call and returns that same instance
 * afterwards.
 */
package com.nordetix.sticker.db;

import android.content.Context;

/**
 * Hands out the one StickerDatabase of the application.
 */
public class DatabaseHelper {

    private static StickerDatabase sStickerDatabase;

    public static synchronized StickerDatabase getStickerDatabase(Context context) {
        if (sStickerDatabase == null) {
            // The application context keeps the shared instance from holding onto an activity.
            sStickerDatabase = new StickerDatabase(context.getApplicationContext());
        }
        return sStickerDatabase;
    }
}

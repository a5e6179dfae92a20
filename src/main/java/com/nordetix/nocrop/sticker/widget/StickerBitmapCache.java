package com.nordetix.nocrop.sticker.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Picture stickers decoded once per path. The path is a file path or a file:// uri string; an
 * unreadable file gives null.
 */
public class StickerBitmapCache {
    private final Map<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

    public Bitmap getBimap(String path) {
        Bitmap bitmap = mBitmaps.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(Uri.parse(path).getPath());
            if (bitmap != null) {
                mBitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }
}

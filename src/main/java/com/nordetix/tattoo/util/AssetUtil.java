/*
 * Loads bitmaps from app assets or drawable resources and lists asset files used as icons. Sampled
 * loads first decode bounds only, pass the options and requested size to
 * ImageUtils.calcSampleSize, then decode again. The two-argument getSampleBitmap uses the screen
 * width for both sides. getIcons maps a type to an asset folder and filters its entries by that
 * type.
 */
package com.nordetix.tattoo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetUtil {

    public static final int TYPE_SHAPE = 1;

    public static final int TYPE_PATTERN = 2;
    /**
     * Returns null if the asset cannot be opened or decoded; the stream is closed in either case.
     */
    public static Bitmap getBitmap(Context context, String assetPath) {
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = context.getAssets().open(assetPath);
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    public static Bitmap getSampleBitmap(Context context, String assetPath) {
        // Requests a square with the screen width on each side, for example 1080 by 1080 on a
        // 1080-pixel-wide screen.
        int size = SystemUtil.getScreenWidth(context);
        return getSampleBitmap(context, assetPath, size, size);
    }

    public static Bitmap getSampleBitmap(Context context, String assetPath, int requestWidth, int requestHeight) {
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = context.getAssets().open(assetPath);
            //裁剪，减少内存使用
            Rect outPadding = new Rect(0, 0, requestWidth, requestHeight);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // Bounds-only pass: with inJustDecodeBounds set, opts receives the image size and no
            // bitmap is kept.
            BitmapFactory.decodeStream(is, outPadding, opts);
            ImageUtils.calcSampleSize(opts, requestWidth, requestHeight);
            opts.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeStream(is, outPadding, opts);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // When the sampled decode gives null, the asset is reopened and decoded at full size
        // through getBitmap, which can itself still return null.
        if (bm == null) {
            bm = getBitmap(context, assetPath);
        }
        return bm;
    }

    /**
     * The same two-pass decode for a drawable resource, asking for ARGB_8888 with dithering; there
     * is no full-size fallback here.
     */
    public static Bitmap getSampleBitmap(Context context, int imgRes, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeResource(context.getResources(), imgRes, opts);
        ImageUtils.calcSampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), imgRes, opts);
    }

    /**
     * Uses category 0, so shapes are read from "shape/0".
     */
    public static List<String> getIcons(Context context, int type) {
        return getIcons(context, type, 0);
    }

    /**
     * For TYPE_SHAPE with category 3, an entry "star_icon.png" in "shape/3" is returned as
     * "shape/3/star_icon.png" and other files there are skipped; TYPE_PATTERN returns every entry
     * under "pattern". A listing failure returns null rather than an empty list.
     */
    public static List<String> getIcons(Context context, int type, int category) {
        List<String> icons;
        String url = null;
        switch (type) {
            case TYPE_SHAPE:
                url = "shape/" + category;
                break;
            case TYPE_PATTERN:
                url = "pattern";
                break;
            default:
                break;
        }
        try {
            icons = new ArrayList<String>();
            String[] list = context.getAssets().list(url);
            for (String path : list) {
                switch (type) {
                    case TYPE_SHAPE:
                        if (path.endsWith("_icon.png")) {
                            icons.add(url + "/" + path);
                        }
                        break;
                    case TYPE_PATTERN:
                        icons.add(url + "/" + path);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            icons = null;
        }
        return icons;
    }

    /**
     * Counts the entries directly under an asset path; a listing failure returns 0.
     */
    public static int getDirLength(Context context, String url) {
        int length = 0;

        try {
            String[] list = context.getAssets().list(url);
            length = list.length;
        } catch (IOException e) {

        }


        return length;
    }
}

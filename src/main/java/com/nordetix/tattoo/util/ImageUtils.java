package com.nordetix.tattoo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;

import com.nordetix.tattoo.imagepicker.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Sets opts.inSampleSize from the bounds in opts: the smaller of the two side ratios, so
     * neither decoded side drops below the request; at least 1.
     */
    public static void calcSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        int sample = Math.min(opts.outWidth / reqWidth, opts.outHeight / reqHeight);
        opts.inSampleSize = Math.max(1, sample);
    }

    public static Bitmap getSampleSizeBitmap(String path, int width, int height) {
        return BitmapUtil.createImageThumbnail(path, height, width);
    }

    /**
     * Sets the matrix to scale the bitmap until it covers dstWidth x dstHeight, centred; returns
     * the scale.
     */
    public static float centerCrop(Matrix matrix, Bitmap bitmap, int dstWidth, int dstHeight) {
        float scale = Math.max((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        setCentered(matrix, bitmap, dstWidth, dstHeight, scale);
        return scale;
    }

    /**
     * Sets the matrix to scale the bitmap until it fits inside dstWidth x dstHeight, centred;
     * returns the scale.
     */
    public static float fitCenter(Matrix matrix, Bitmap bitmap, int dstWidth, int dstHeight) {
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        setCentered(matrix, bitmap, dstWidth, dstHeight, scale);
        return scale;
    }

    private static void setCentered(Matrix matrix, Bitmap bitmap, int dstWidth, int dstHeight, float scale) {
        matrix.setScale(scale, scale);
        matrix.postTranslate((dstWidth - bitmap.getWidth() * scale) / 2, (dstHeight - bitmap.getHeight() * scale) / 2);
    }

    /**
     * Saves the bitmap as a JPEG in the album folder (Pictures/app name) and has the media
     * scanner add it to the gallery. Null when it cannot be written.
     */
    public static Uri saveBitmap2Album(Context context, Bitmap bitmap) {
        Uri uri = saveJpeg(bitmap, Constant.getDicmFilePath(context));
        if (uri != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        return uri;
    }

    /**
     * Saves the bitmap to a new file in the temp folder, which initTemp empties. Null when it
     * cannot be written.
     */
    public static Uri saveTempCropBitmap(Context context, Bitmap bitmap) {
        String path = FileUtils.getTempFilePath();
        return path == null ? null : saveJpeg(bitmap, path);
    }

    private static Uri saveJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The centred square of the bitmap, with the pixels outside its inscribed circle made
     * transparent.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        float radius = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x + 0.5f - radius;
                float dy = y + 0.5f - radius;
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * size + x] = Color.TRANSPARENT;
                }
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * Readies the temp folder at the start: made if missing, emptied of the files a previous run
     * left there.
     */
    public static void initTemp() {
        File dir = FileUtils.getTempDir();
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

/*
 * Replacement for the maker's image utilities: the file path behind a Uri, the EXIF
 * angle of a photo, and a sampled decode turned upright.
 */
package com.nordetix.moreapp.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class RCImageUtils {

	/** A file or plain path Uri gives its path; a content Uri the file the media store keeps. */
	public static String getRealPath(Context context, Uri uri) {
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The clockwise turn, 0, 90, 180 or 270, that shows the photo upright. */
	public static int getImageAngle(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** Fills outWidth and outHeight with the stored size of the file, decoding no pixels. */
	public static BitmapFactory.Options getImageSourceOptions(BitmapFactory.Options options, File file) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		return options;
	}

	/**
	 * Decodes the file at the largest power-of-two step down that keeps it at least
	 * reqWidth by reqHeight once turned by angle, then turns it. Null when the file
	 * does not decode.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, int angle) {
		BitmapFactory.Options options = getImageSourceOptions(new BitmapFactory.Options(), new File(path));
		int width = angle % 180 == 0 ? options.outWidth : options.outHeight;
		int height = angle % 180 == 0 ? options.outHeight : options.outWidth;
		options.inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (width / (options.inSampleSize * 2) >= reqWidth
					&& height / (options.inSampleSize * 2) >= reqHeight) {
				options.inSampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || angle % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}

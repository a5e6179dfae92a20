/*
 * Replacement for the maker's file utilities: the file path behind a Uri, as
 * RCImageUtils finds it.
 */
package com.nordetix.lib.util;

import android.content.Context;
import android.net.Uri;

import com.nordetix.moreapp.util.RCImageUtils;

public class FileUtil {

	public static String getPath(Context context, Uri uri) {
		return RCImageUtils.getRealPath(context, uri);
	}
}

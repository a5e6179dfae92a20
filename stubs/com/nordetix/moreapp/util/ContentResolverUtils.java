/*
 * Replacement for the maker's media utilities: the photos of the media store,
 * newest first, grouped by the folder that holds them.
 */
package com.nordetix.moreapp.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentResolverUtils {

	/** Folders in the order of their newest photo; each list holds at least one photo. */
	public static Map<File, List<MediaData>> getImageGroupByDir(Context context) {
		Map<File, List<MediaData>> groups = new LinkedHashMap<File, List<MediaData>>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return groups;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				File dir = new File(path).getParentFile();
				List<MediaData> images = groups.get(dir);
				if (images == null) {
					images = new ArrayList<MediaData>();
					groups.put(dir, images);
				}
				images.add(new MediaData(path));
			}
		} finally {
			cursor.close();
		}
		return groups;
	}
}

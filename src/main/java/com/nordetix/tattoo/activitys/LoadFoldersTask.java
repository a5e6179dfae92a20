/*
 * On a worker thread, turns the media store's images, grouped by folder, into LocalPhotoItem
 * lists, keeping the order of the grouping. It then posts the finished map to the main thread,
 * where it replaces the contents of the activity's folder adapter.
 */
package com.nordetix.tattoo.activitys;

import com.nordetix.apps.bean.MediaData;
import com.nordetix.apps.model.LocalPhotoItem;
import com.nordetix.moreapp.util.ContentResolverUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the photo folders of the media store, then hands them to the screen's folder grid on
 * the main thread.
 */
class LoadFoldersTask implements Runnable {
	private final LocalPhotoActivity activity;

	LoadFoldersTask(LocalPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A LinkedHashMap keeps folders in the order the grouping returned them, which becomes the
		// grid order.
		final Map<File, List<LocalPhotoItem>> folders = new LinkedHashMap<File, List<LocalPhotoItem>>();
		for (Map.Entry<File, List<MediaData>> group : ContentResolverUtils.getImageGroupByDir(activity).entrySet()) {
			List<LocalPhotoItem> photos = new ArrayList<LocalPhotoItem>();
			for (MediaData data : group.getValue()) {
				photos.add(new LocalPhotoItem(data.getPath()));
			}
			folders.put(group.getKey(), photos);
		}
		// Adapter changes and notifyDataSetChanged have to happen on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.folderAdapter.setFolders(folders);
			}
		});
	}
}

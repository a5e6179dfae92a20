/*
 * A BaseAdapter for the folder grid. setFolders splits a folder-to-photos map into two lists that
 * share an index, and getView shows each folder's name, its photo count and the first photo in its
 * list. getFolder and getImages give the activity the folder and the photos behind a tapped
 * position.
 */
package com.nordetix.tattoo.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.apps.model.LocalPhotoItem;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.image.ImageDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The photo folders: each shows its newest photo, its name and how many photos it holds.
 */
class LocalFolderAdapter extends BaseAdapter {
	private final Context context;
	private final List<File> folders = new ArrayList<File>();
	private final List<List<LocalPhotoItem>> images = new ArrayList<List<LocalPhotoItem>>();

	LocalFolderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * keySet and values of a map iterate in the same order, so folders.get(i) and images.get(i)
	 * belong together. For example, a map of {Camera: 3 photos, Screenshots: 1} gives folders
	 * [Camera, Screenshots] and images [3-list, 1-list].
	 */
	void setFolders(Map<File, List<LocalPhotoItem>> groups) {
		folders.clear();
		images.clear();
		folders.addAll(groups.keySet());
		images.addAll(groups.values());
		notifyDataSetChanged();
	}

	File getFolder(int position) {
		return folders.get(position);
	}

	List<LocalPhotoItem> getImages(int position) {
		return images.get(position);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_local_folder, parent, false);
		}
		((TextView) convertView.findViewById(R.id.folder_name)).setText(
				getFolder(position).getName() + " (" + getImages(position).size() + ")");
		// Shows the first photo of the folder's list, so each list handed to setFolders needs at
		// least one entry.
		ImageDisplayer.getInstance().display(getImages(position).get(0).getPath(),
				(ImageView) convertView.findViewById(R.id.folder_image));
		return convertView;
	}
}

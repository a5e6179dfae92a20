/*
 * A BaseAdapter for the photo grid of one folder. It holds a copy of the paths, creates plain
 * ImageViews on demand and has ImageDisplayer load each path into its cell.
 */
package com.nordetix.tattoo.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.image.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one folder, by path.
 */
class LocalImagesAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> images = new ArrayList<String>();

	LocalImagesAdapter(Context context, LocalImagesPickActivity activity) {
		this.context = context;
	}

	/**
	 * Copies the paths, so later changes to the caller's list don't reach the grid until the next
	 * call.
	 */
	void setImages(List<String> paths) {
		images.clear();
		images.addAll(paths);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast is sound because this adapter only ever returns ImageViews, so any recycled
		// view is one.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The grid needs AbsListView params. Cells fill the column width and take a fixed
			// height from local_image_height, while CENTER_CROP fills that box without distortion.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(R.dimen.local_image_height)));
		}
		ImageDisplayer.getInstance().display(images.get(position), image);
		return image;
	}
}

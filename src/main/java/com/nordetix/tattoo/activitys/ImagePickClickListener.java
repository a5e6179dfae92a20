package com.nordetix.tattoo.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a photo opens it in the editor with the tattoos chosen so far.
 */
class ImagePickClickListener implements AdapterView.OnItemClickListener {
	private final LocalImagesPickActivity activity;

	ImagePickClickListener(LocalImagesPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, EditActivity.class);
		intent.putExtra("imagePath", (String) parent.getItemAtPosition(position));
		intent.putExtra("tattoo_photo_id", activity.getIntent().getIntExtra("tattoo_photo_id", 0));
		intent.putExtra("tattoo_stickers", activity.selectedImages);
		activity.startActivity(intent);
	}
}

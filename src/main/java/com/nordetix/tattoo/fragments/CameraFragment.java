/*
 * Asks the camera app for a photo. On success it saves the returned bitmap through
 * ImageUtils.saveTempCropBitmap. It then opens EditActivity with that file's path and a list
 * holding the chosen tattoo, or an empty list when no tattoo was passed in.
 */
package com.nordetix.tattoo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activitys.EditActivity;
import com.nordetix.tattoo.model.ImageItem;
import com.nordetix.tattoo.util.ImageUtils;

import java.util.ArrayList;

/**
 * The camera tab: takes a photo with the camera app and opens it in the editor with the tattoo.
 */
public class CameraFragment extends PhotoSourceFragment {
	/**
	 * Lets onActivityResult tell this camera request apart from other results.
	 */
	private static final int REQUEST_CAMERA = 1;

	@Override
	int getButtonText() {
		return R.string.take_photo;
	}

	@Override
	public void onClick(View v) {
		// With no EXTRA_OUTPUT given, the camera app returns only a small bitmap in the "data"
		// extra, and that bitmap is what gets read back.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled captures and a null intent are all ignored.
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
			Uri photo = ImageUtils.saveTempCropBitmap(getActivity(), (Bitmap) data.getParcelableExtra("data"));
			// A null Uri means the bitmap was not saved, and then the editor is not opened.
			if (photo != null) {
				// An ArrayList is Serializable, so it can travel as an intent extra; it stays
				// empty when no tattoo was chosen.
				ArrayList<ImageItem> tattoos = new ArrayList<ImageItem>();
				if (getImageItem() != null) {
					tattoos.add(getImageItem());
				}
				Intent intent = new Intent(getActivity(), EditActivity.class);
				intent.putExtra("imagePath", photo.getPath());
				intent.putExtra("tattoo_stickers", tattoos);
				startActivity(intent);
			}
		}
	}
}

package com.nordetix.tattoo.fragments;

import android.content.Intent;
import android.view.View;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activitys.LocalPhotoActivity;

/**
 * The gallery tab: opens the photo folders, handing the tattoo on.
 */
public class GalleryFragment extends PhotoSourceFragment {

	@Override
	int getButtonText() {
		return R.string.choose_photo;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), LocalPhotoActivity.class).putExtras(getArguments()));
	}
}

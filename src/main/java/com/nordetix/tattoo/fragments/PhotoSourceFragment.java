package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.model.ImageItem;

/**
 * A tab of the photo screen: the tattoo chosen ("tattpp_main_type", may be null) and one button
 * that fetches the photo to put it on.
 */
abstract class PhotoSourceFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_source, container, false);
		ImageItem item = getImageItem();
		if (item != null) {
			ImageDisplayer.getInstance().display(item.getImageUrl(), (ImageView) view.findViewById(R.id.source_tattoo));
		}
		Button button = (Button) view.findViewById(R.id.source_button);
		button.setText(getButtonText());
		button.setOnClickListener(this);
		return view;
	}

	abstract int getButtonText();

	ImageItem getImageItem() {
		return (ImageItem) getArguments().getSerializable("tattpp_main_type");
	}
}

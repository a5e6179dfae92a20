package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The light tool; its argument "lightprogress" is the slider's last place.
 */
public class LightFragment extends SeekToolFragment {

	@Override
	int getStartProgress() {
		return getArguments().getInt("lightprogress");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((LightListener) getActivity()).onLightProgressChanged(seekBar, progress, fromUser);
	}
}

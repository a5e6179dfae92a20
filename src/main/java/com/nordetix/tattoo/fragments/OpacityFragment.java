package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The opacity tool: 0 leaves the tattoo as it is, 100 makes it clear. Its argument "opacity" is
 * where the slider starts.
 */
public class OpacityFragment extends SeekToolFragment {

	@Override
	int getStartProgress() {
		return Math.round(getArguments().getFloat("opacity"));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((ProgressListener) getActivity()).onOpacityProgressChanged(seekBar, progress, fromUser);
	}
}

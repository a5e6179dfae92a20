package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The eraser tool: the slider sets the width of the eraser's strokes.
 */
public class ReshapeFragment extends SeekToolFragment {

	@Override
	int getStartProgress() {
		return 10;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (progress != 1000) {
			((EraserSizeListener) getActivity()).onEraserSizeChanged(progress);
		}
	}
}

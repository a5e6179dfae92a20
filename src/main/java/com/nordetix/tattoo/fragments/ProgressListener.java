package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The blur and opacity sliders. Progress 1000 tells that the slider was let go.
 */
public interface ProgressListener {

	void onBlurProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

	void onOpacityProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}

package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The light slider. Progress 1000 tells that the slider was let go.
 */
public interface LightListener {

	void onLightProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}

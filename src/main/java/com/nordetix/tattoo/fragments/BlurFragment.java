package com.nordetix.tattoo.fragments;

import android.widget.SeekBar;

/**
 * The blur tool: the tattoo is blurred by the slider's place when it is let go.
 */
public class BlurFragment extends SeekToolFragment {

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((ProgressListener) getActivity()).onBlurProgressChanged(seekBar, progress, fromUser);
	}
}

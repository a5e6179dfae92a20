package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * A tool that is one slider, 0 to 100. Letting the slider go is told as progress 1000, which
 * the editor logs, or for the blur applies.
 */
abstract class SeekToolFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seek_tool, container, false);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.tool_seekbar);
		seekBar.setMax(100);
		seekBar.setProgress(getStartProgress());
		seekBar.setOnSeekBarChangeListener(this);
		return view;
	}

	/** Where the slider stands when the tool opens. */
	int getStartProgress() {
		return 0;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		onProgressChanged(seekBar, 1000, true);
	}
}

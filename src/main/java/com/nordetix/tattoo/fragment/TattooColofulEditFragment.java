/*
 * Shows an opacity seek bar for a colorful tattoo and passes changes the user makes to the host
 * activity, but only when the host implements TattooColorfulEditListener. The starting progress
 * comes from the "alpha_progress" argument, defaulting to 102. initView writes that progress
 * before initEvent attaches the listener, so the first setProgress reports nothing.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.tattoo.R;

public class TattooColofulEditFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

	private static final String ALPHA_PROGRESS = "alpha_progress";

	private TattooColorfulEditListener mListener;

	private SeekBar mOpacity;

	private int mAlphaProgeress;

	public interface TattooColorfulEditListener {
		void onTattooColorfulOpacityChanged(int opacity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof TattooColorfulEditListener) {
			this.mListener = (TattooColorfulEditListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tattoo_colorful_edit, container, false);
		initData();
		initView(root);
		initEvent();
		return root;
	}

	private void initData() {

		// getArguments() must return a bundle here; only a missing key falls back to 102.
		mAlphaProgeress = getArguments().getInt(ALPHA_PROGRESS, 102);
	}

	private void initEvent() {
		mOpacity.setOnSeekBarChangeListener(this);
	}

	private void initView(View root) {
		mOpacity = (SeekBar) root.findViewById(R.id.tattoo_opacity);
		mOpacity.setProgress(mAlphaProgeress);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser filters out changes made in code, such as the initial setProgress, so only the
		// user's drags reach the listener.
		if (mListener != null && fromUser) {
			mListener.onTattooColorfulOpacityChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

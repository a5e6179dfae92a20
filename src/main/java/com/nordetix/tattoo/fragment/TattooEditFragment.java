/*
 * Lets the user pick a tattoo color from a horizontal list and set its opacity with a seek bar,
 * passing both to the host activity when it implements TattooEditListener. The seek bar is set up
 * in onCreateView from the "alpha_progress" argument, defaulting to 102. The color list gets its
 * ShapeColorAdapter and click listener in onActivityCreated, after the view exists.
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
import com.nordetix.tattoo.adapter.ShapeColorAdapter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class TattooEditFragment extends Fragment implements
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

	private static final String ALPHA_PROGRESS = "alpha_progress";

	private TattooEditListener mListener;

	private HListView mTattooColorList;
	private SeekBar mOpacity;

	private int mAlphaProgeress;

	public interface TattooEditListener {
		void onTattooColorChanged(int color);

		void onTattooOpacityChanged(int opacity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof TattooEditListener) {
			this.mListener = (TattooEditListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tattoo_edit, container,
				false);
		// initData must run before initView, which writes the progress it read into the seek bar;
		// initEvent comes last, so that write reaches no listener.
		initData();
		initView(root);
		initEvent();
		return root;
	}

	private void initData() {

		// An arguments bundle is required; only a missing key falls back to 102.
		mAlphaProgeress = getArguments().getInt(ALPHA_PROGRESS, 102);
	}

	private void initEvent() {
		mOpacity.setOnSeekBarChangeListener(this);
	}

	private void initView(View root) {
		mTattooColorList = (HListView) root.findViewById(R.id.hlist_sticker_color);
		mOpacity = (SeekBar) root.findViewById(R.id.tattoo_opacity);
		mOpacity.setProgress(mAlphaProgeress);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ShapeColorAdapter adapter = new ShapeColorAdapter(getActivity());
		mTattooColorList.setAdapter(adapter);
		mTattooColorList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// List items are read as Integer colors and passed on unchanged; an item of any other type
		// would throw ClassCastException here.
		int color = (Integer) parent.getItemAtPosition(position);
		if (mListener != null) {
			mListener.onTattooColorChanged(color);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags are forwarded; setting the starting progress in code never reaches
		// onTattooOpacityChanged.
		if (mListener != null && fromUser) {
			mListener.onTattooOpacityChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

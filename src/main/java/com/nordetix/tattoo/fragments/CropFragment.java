package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * The crop tool: the frame's ratios, each button tagged "x:y" (0:0 is free).
 */
public class CropFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return listenToButtons(inflater.inflate(R.layout.fragment_crop_tool, container, false), this);
	}

	@Override
	public void onClick(View v) {
		String[] ratio = ((String) v.getTag()).split(":");
		((CropRatioListener) getActivity()).onCropRatioSelected(Integer.parseInt(ratio[0]),
				Integer.parseInt(ratio[1]));
	}

	/** Sets the listener on each button of the tool's row, R.id.tool_list. */
	static View listenToButtons(View view, View.OnClickListener listener) {
		ViewGroup list = (ViewGroup) view.findViewById(R.id.tool_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).setOnClickListener(listener);
		}
		return view;
	}
}

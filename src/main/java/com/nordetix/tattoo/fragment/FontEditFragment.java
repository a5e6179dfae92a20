/*
 * Lets the user pick a font colour from a horizontal list and a font opacity from a seek bar, and
 * forwards both to the hosting activity through OnFontColorToolSelectListener. Each colour tap
 * also logs an analytics event. The seek bar starts at the "init_alpha" argument, or 102 when it
 * is absent. Only changes made by the user are forwarded, so setting the initial progress is not
 * echoed back.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.analytics.Event;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.adapter.ShapeColorAdapter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class FontEditFragment extends Fragment implements AdapterView.OnItemClickListener,
	SeekBar.OnSeekBarChangeListener {
    private HListView mFontColorList;
    private SeekBar mOpacity;
    private int mInitAlpha;

    private OnFontColorToolSelectListener mListener;

    public interface OnFontColorToolSelectListener {
	/**
	 * call back when font color is selected
	 * 
	 * @param color
	 */
	void onFontColorChanged(int color);

	/**
	 * call back when user change progress of font opacity
	 * 
	 * @param opacity
	 */
	void onFontOpacitiyChanged(int opacity);
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// The listener is optional; both callbacks check it for null.
	if (activity instanceof OnFontColorToolSelectListener) {
	    mListener = (OnFontColorToolSelectListener) activity;
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View root = inflater.inflate(R.layout.fragment_font, container, false);
	mFontColorList = (HListView) root.findViewById(R.id.hlist_fontcolor);
	mOpacity = (SeekBar) root.findViewById(R.id.font_opacity);
	mOpacity.setOnSeekBarChangeListener(this);
	return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	// The fragment must be created with an arguments bundle. Setting progress here reaches
	// onProgressChanged with fromUser false, so the listener is not told.
	mInitAlpha = getArguments().getInt("init_alpha", 102);
	mOpacity.setProgress(mInitAlpha);
	super.onActivityCreated(savedInstanceState);
	ShapeColorAdapter adapter = new ShapeColorAdapter(getActivity());
	mFontColorList.setAdapter(adapter);
	mFontColorList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The adapter's items are Integer colour values.
	int color = (Integer) parent.getItemAtPosition(position);
	if (mListener != null)
	    mListener.onFontColorChanged(color);

	// The event name uses the 1-based position padded to two digits: position 4 gives "05",
	// position 11 gives "12".
	int newPos = position + 1;
	String s = newPos < 10 ? "0" + newPos : "" + newPos;
	Event.event(getActivity(), "PhotoEdit_", "PhotoEdit_TattooFont" + s);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	// Ignores progress changes made by code, such as the initial setProgress.
	if (mListener != null && fromUser)
	    mListener.onFontOpacitiyChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

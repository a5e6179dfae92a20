/*
 * Turns taps on the adjust tool's buttons into calls on the hosting activity, which must implement
 * both AdjustListener and RotationListener. Each button is identified by its String tag, and each
 * step is fixed: a zoom factor of 1.1 or 0.9, a turn of 5 degrees either way, or a move of 10
 * pixels.
 */
package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * The adjust tool: zoom the tattoo by a tenth, turn it by 5 degrees or move it by 10 pixels a
 * tap.
 */
public class AdjustFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return CropFragment.listenToButtons(inflater.inflate(R.layout.fragment_adjust_tool, container, false), this);
	}

	@Override
	public void onClick(View v) {
		// Both casts throw ClassCastException if the activity lacks either interface.
		AdjustListener adjust = (AdjustListener) getActivity();
		RotationListener rotation = (RotationListener) getActivity();
		// A switch on a String throws NullPointerException for a button with no tag.
		switch ((String) v.getTag()) {
		case "zoom_in":
			adjust.onZoomIn(1.1f);
			break;
		case "zoom_out":
			adjust.onZoomOut(0.9f);
			break;
		case "rotate_left":
			rotation.onRotateLeft(-5);
			break;
		case "rotate_right":
			rotation.onRotateRight(5);
			break;
		case "up":
			adjust.onMoveUp(10);
			break;
		case "down":
			adjust.onMoveDown(10);
			break;
		case "left":
			adjust.onMoveLeft(10);
			break;
		// Any tag not matched above lands here, so the right button and any unknown tag both move
		// the tattoo right by 10.
		default:
			adjust.onMoveRight(10);
			break;
		}
	}
}

/*
 * A bottom panel for text editing. Its add button asks the host's FontToolsListener to add text,
 * and save or cancel is forwarded to the host's SaveOrCancelListener at most once per fragment
 * instance. Listeners are captured in onAttach only when the activity implements them, and
 * onResume marks TEXT as the active operation on the EditActivity host.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.EditActivity;
import com.nordetix.tattoo.listener.SaveOrCancelListener;

public class EditFontToolsFragment extends Fragment implements
		View.OnClickListener {
	private FontToolsListener mListener;
	private SaveOrCancelListener saveOrCancelListener;
	private EditActivity editActivity;
	/**
	 * Set after the first save or cancel tap; later save or cancel taps do nothing.
	 */
	private boolean isBtnClicked;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof FontToolsListener) {
			mListener = (FontToolsListener) activity;
		}
		if (activity instanceof SaveOrCancelListener) {
			saveOrCancelListener = (SaveOrCancelListener) activity;
		}
		if (activity instanceof EditActivity) {
			editActivity = (EditActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_fonttools, container, false);
		root.findViewById(R.id.rl_fonttools_add).setOnClickListener(this);
		((TextView)root.findViewById(R.id.tv_title)).setText(getString(R.string.text));
		root.findViewById(R.id.iv_save).setOnClickListener(this);
		root.findViewById(R.id.iv_cancel).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Not guarded by isBtnClicked, so text can be added repeatedly, even after save or cancel.
		case R.id.rl_fonttools_add: {
			if (mListener != null) {
				mListener.addFontText();
			}
			break;
		}
		case R.id.iv_cancel:
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onCancel();
				}
				isBtnClicked = true;
			}
			break;
		case R.id.iv_save:
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onSave();
				}
				isBtnClicked = true;
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Of these callbacks, this fragment calls only addFontText.
	 */
	public interface FontToolsListener {
		public void addFontText();

		public void onFontToolsSmallerClick();

		public void onFontToolsLargerClick();

		public void onFontToolsRotateLeftClick();

		public void onFontToolsRotateRightClick();

		public void onFontToolsResetClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requires the host to be an EditActivity.
		editActivity.changeOprate(EditActivity.Oprate.TEXT);
	}
}

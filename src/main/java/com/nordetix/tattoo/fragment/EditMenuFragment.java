/*
 * A bottom menu of four edit tools. A tap maps the tool to an index from 0 to 3 and passes it to
 * the host's MenuClickListener, after which further taps are ignored. onResume tells the
 * EditActivity host that no operation is active.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.EditActivity;

public class EditMenuFragment extends Fragment implements View.OnClickListener {
	private MenuClickListener mListener;
	private EditActivity editActivity;
	private boolean isBtnClicked;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof MenuClickListener) {
			mListener = (MenuClickListener) activity;
		}
		if (activity instanceof EditActivity) {
			editActivity = (EditActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.edit_bottom_menu, container, false);
		root.findViewById(R.id.edit_menu_sticker).setOnClickListener(this);
		root.findViewById(R.id.edit_menu_text).setOnClickListener(this);
		root.findViewById(R.id.edit_menu_filter).setOnClickListener(this);
		root.findViewById(R.id.edit_menu_crop).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		// isBtnClicked is set only when a listener exists, so without one, taps do nothing and
		// never lock the menu.
		if (isBtnClicked) {
			return;
		}
		if (mListener != null) {
			// An id outside the four cases keeps 0 and is reported as a sticker.
			int postion = 0;
			switch (v.getId()) {
			case R.id.edit_menu_sticker:
				postion = 0;
				break;
			case R.id.edit_menu_text:
				postion = 1;
				break;
			case R.id.edit_menu_filter:
				postion = 2;
				break;
			case R.id.edit_menu_crop:
				postion = 3;
				break;
			}
			mListener.onMenuClicked(postion);
			isBtnClicked = true;
		}

	}

	public interface MenuClickListener {
		/**
		 * 参数：0-贴纸、1-文字、2-滤镜、3-裁剪
		 */
		void onMenuClicked(int type);
	}

	@Override
	public void onResume() {
		super.onResume();
		editActivity.changeOprate(EditActivity.Oprate.NONE);
	}
}

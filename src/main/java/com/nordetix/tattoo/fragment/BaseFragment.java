/*
 * A base fragment that stores a container view id in its argument bundle and reads it back in
 * onCreate. Its click and item-click handlers, for both the sephiroth and the platform
 * AdapterView, are empty, so subclasses override only what they need.
 */
package com.nordetix.tattoo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		android.widget.AdapterView.OnItemClickListener {
	private static final String TAG = "FragmentBase";
	public static final String KEY_CONTAINER = "container";

	private int containerId = 0;

	/**
	 * Creates the fragment reflectively, so the class needs an accessible no-argument constructor;
	 * if instantiation fails it returns null. passArgs fills the bundle before setArguments, so a
	 * subclass can override passArgs to add its own keys.
	 */
	public static <T extends BaseFragment> T newInstance(Class<T> clz,
			int containerId) {
		T fragment;
		try {
			fragment = clz.newInstance();
			Bundle b = new Bundle();
			fragment.passArgs(b, containerId);
			fragment.setArguments(b);
		} catch (java.lang.InstantiationException | IllegalAccessException e) {
			fragment = null;
		}
		return fragment;
	}

	private void restoreViewState() {
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArgs();
	}

	/**
	 * containerId stays 0 when there are no arguments or the key is missing.
	 */
	protected void getArgs() {
		Bundle arg = getArguments();
		if (arg != null && arg.containsKey(KEY_CONTAINER)) {
			containerId = arg.getInt(KEY_CONTAINER);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	protected void passArgs(Bundle args, int containerId) {
		args.putInt(KEY_CONTAINER, containerId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
			long id) {
	}

}

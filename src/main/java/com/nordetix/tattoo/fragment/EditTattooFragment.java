/*
 * The sticker panel holds one child fragment in sticker_oprate_container and swaps it through
 * showFragment between the selector and two editors. The first onStart shows the selector. Save
 * and cancel are forwarded to the host once, and successful sticker-store results are passed on
 * when the selector is the current child.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.EditActivity;
import com.nordetix.tattoo.listener.SaveOrCancelListener;

public class EditTattooFragment extends Fragment implements View.OnClickListener {

	/**
	 * The request code that onActivityResult matches to route store results to the selector.
	 */
	public static final int GO_TO_STORE = 0;

	/**
	 * Set in onCreateView, so showFragment works only after the view has been created. It is this
	 * fragment's own manager, not a child manager.
	 */
	private FragmentManager mFragmentManager;
	private FragmentTransaction transaction;

	private Fragment fragment;
	/**
	 * Kept for the fragment instance's lifetime, so a recreated view does not show the selector
	 * again.
	 */
	private boolean isFirstin = true;
	private SaveOrCancelListener saveOrCancelListener;
	private EditActivity editActivity;
	private boolean isBtnClicked;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof SaveOrCancelListener) {
			saveOrCancelListener = (SaveOrCancelListener) activity;
		}
		if(activity instanceof EditActivity){
			editActivity = (EditActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tattoo_selector, container,
				false);
		mFragmentManager = getFragmentManager();
		setupVeiw(root);
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isFirstin) {
			isFirstin = false;
			showFragment(EditTattooSelectorFragment.class, null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		editActivity.changeOprate(EditActivity.Oprate.STICKER);
	}

	private void setupVeiw(View root) {
		((TextView)root.findViewById(R.id.tv_title)).setText(getString(R.string.pattern));
		root.findViewById(R.id.iv_save).setOnClickListener(this);
		root.findViewById(R.id.iv_cancel).setOnClickListener(this);
	}

	/**
	 * Each recognised class gets a fresh, not-yet-added instance. An unrecognised class leaves the
	 * previous fragment, which is already added, so nothing changes. commitAllowingStateLoss lets
	 * the swap go through after state is saved, though it may then be lost on restore.
	 */
	public void showFragment(Class<? extends Fragment> clazz, Bundle bundle) {
		if (clazz == EditTattooSelectorFragment.class) {
			fragment = new EditTattooSelectorFragment();
		} else if (clazz == TattooEditFragment.class) {
			fragment = new TattooEditFragment();
		} else if (clazz == TattooColofulEditFragment.class) {
			fragment = new TattooColofulEditFragment();
		}
		if (fragment != null && !fragment.isAdded()) {
			if (bundle != null) {
				fragment.setArguments(bundle);
			}
			transaction = mFragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_up, R.animator.fragment_down);
			transaction.replace(R.id.sticker_oprate_container, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Requires showFragment to have run first, so that fragment is set.
	 */
	public void clearCheck() {
		if (fragment.getClass() == EditTattooSelectorFragment.class) {
			((EditTattooSelectorFragment) fragment).clearCheck();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case EditTattooFragment.GO_TO_STORE: {
				if (fragment.getClass() == EditTattooSelectorFragment.class) {
					((EditTattooSelectorFragment) fragment).handStickerStoreResult(data);
				}
				break;
			}
			default:
				break;
			}
		}
	}

}

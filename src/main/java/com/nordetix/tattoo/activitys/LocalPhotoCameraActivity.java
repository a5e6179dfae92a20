/*
 * Hosts a gallery tab and a camera tab, each of which puts a new GalleryFragment or CameraFragment
 * in place through FragmentUtil. The ImageItem received under tattpp_main_type goes into a fresh
 * bundle on every click and is passed along with the new fragment. initTabs selects the gallery
 * tab by calling onClick itself. Back presses request an ad and then finish.
 */
package com.nordetix.tattoo.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordetix.adnew.ads.AdManager;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.analytics.Analytics;
import com.nordetix.tattoo.fragments.CameraFragment;
import com.nordetix.tattoo.fragments.GalleryFragment;
import com.nordetix.tattoo.model.ImageItem;
import com.nordetix.tattoo.util.FragmentUtil;

public class LocalPhotoCameraActivity extends BaseActivityAppCompat implements
		View.OnClickListener {
	private ImageItem imageItem;
	private RelativeLayout galleryTab, cameraTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_camera_layout);
		initTabs();
	}

	public void initTabs() {
		imageItem = (ImageItem) getIntent().getSerializableExtra(
				"tattpp_main_type");
		galleryTab = (RelativeLayout) findViewById(R.id.tab_1);
		cameraTab = (RelativeLayout) findViewById(R.id.tab_2);
		galleryTab.setOnClickListener(this);
		cameraTab.setOnClickListener(this);
		// Both tabs start unselected, so this call passes the guard below and loads the gallery
		// fragment.
		onClick(galleryTab);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("tattpp_main_type", imageItem);
		switch (v.getId()) {
		case R.id.tab_1:
			// The selected flag marks the current tab. Tapping the tab that is already open
			// neither replaces the fragment nor logs an event.
			if (!galleryTab.isSelected()) {
				galleryTab.setSelected(true);
				cameraTab.setSelected(false);
				FragmentUtil.replaceFragment(getSupportFragmentManager(),
						new GalleryFragment(), null,bundle);
				Analytics.logEvent(this, "Tattoo", "Gallery");
			}
			break;
		case R.id.tab_2:
			if (!cameraTab.isSelected()) {
				galleryTab.setSelected(false);
				cameraTab.setSelected(true);
				FragmentUtil.replaceFragment(getSupportFragmentManager(),
						new CameraFragment(), null,bundle);
				Analytics.logEvent(this, "Tattoo", "Camera");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad request comes after the default back handling, as the screen closes.
		AdManager.getInstance(this).show(123);
		Log.e("999", "广告2BACKAD_GALLERYBACK");
		finish();
	}

}

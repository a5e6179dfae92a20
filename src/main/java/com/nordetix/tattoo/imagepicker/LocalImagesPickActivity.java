/*
 * Hosts a folder-grid fragment and an image-grid fragment, both declared in its layout, and
 * switches between them with hide/show transactions. Back and the toolbar home button step from
 * the images view back to the folders, or finish the activity when the folders are already shown.
 * Choosing an image first checks that it decodes, then opens the upload screen or the edit screen
 * depending on the "type" extra, and finishes this activity. The image loader cache is cleared
 * when the activity is destroyed.
 */
package com.nordetix.tattoo.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.BaseActivity;
import com.nordetix.tattoo.activity.EditActivity;
import com.nordetix.tattoo.activity.UploadingActivity;

import java.io.File;
import java.util.List;

public class LocalImagesPickActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String PARAM_SELECTED_PHOTOS = "selectedphotos";
	public static final String RESULT_PARAM_ADDED_PHOTO = "addedphoto";
	private LocalImageDirsFragment mImageDirsFragment;
	private LocalImagesFragment mImagesFragment;
	private Toolbar mToolBar;
	/**
	 * Defaults to true when the launching intent has no "fromPicker" extra.
	 */
	private boolean fromPicker;
	/**
	 * A value of 100 sends the chosen image to the upload screen; any other value, including the
	 * default 0, sends it to the edit screen.
	 */
	private int mType;
	/**
	 * Starts at 0; clearTargetBlockIndex sets it to -1.
	 */
	private int targetBlockIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_photos_pick);
		// initData must run before initFragments, which reads fromPicker, and initViews must run
		// before any setPageTitle call uses the toolbar.
		initData();
		initViews();
		initFragments();
	}

	private void initData() {
		fromPicker = getIntent().getBooleanExtra("fromPicker", true);
		mType = getIntent().getIntExtra("type", 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackButtonPress();
		}
		return super.onOptionsItemSelected(item);
	}

	public void clearTargetBlockIndex() {
		targetBlockIndex = -1;
	}

	public int getTargetBlockIndex() {
		return targetBlockIndex;
	}
	/**
	 * When opened from the picker, shows the image dirs and hides the images.
	 */
	private void initFragments() {

		FragmentManager fm = getSupportFragmentManager();
		// Both fragments come from the inflated layout, so they exist once setContentView has
		// returned.
		mImageDirsFragment = (LocalImageDirsFragment) fm
				.findFragmentById(R.id.fragment_image_dirs);
		mImagesFragment = (LocalImagesFragment) fm
				.findFragmentById(R.id.fragment_images);
		FragmentTransaction ft = fm.beginTransaction();
		// When fromPicker is false the transaction is never committed, and both fragments keep
		// their layout visibility.
		if (fromPicker) {
			ft.hide(mImagesFragment);
			ft.show(mImageDirsFragment).commit();
		}
		
	}

	private void initViews() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolBar);
	}

	private void setPageTitle(int id) {
		mToolBar.setTitle(id);
	}
	
	private void setPageTitle(String title) {
		mToolBar.setTitle(title);
	}

	private void onBackButtonPress() {

		// isVisible() is true only while the images fragment is shown, so back first returns to
		// the folder grid.
		if (mImagesFragment.isVisible()) {
			showImageDirs();
		} else{
			finish();
		}
	}

	/**
	 * Called by the folder fragment on a tap: switches panes, loads the paths and shows the folder
	 * name as the title.
	 */
	public void showImageDir(String dirName, List<String> imagePaths) {
		showImages();
		mImagesFragment.refreshImages(imagePaths);
		setPageTitle(dirName);
	}

	@Override
	public void onBackPressed() {
		onBackButtonPress();
	}

	private void showImages() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(mImageDirsFragment).show(mImagesFragment).commit();
	}

	private void showImageDirs() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(mImagesFragment).show(mImageDirsFragment).commit();
		// Restores the default title once the folders are shown again.
		setPageTitle(R.string.rc_pick_photos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			onBackButtonPress();
			break;
		}
	}

	public void selectSingleImage(String imagePath) {
		System.out.println("jinru");
		// An image that cannot be decoded shows a toast and keeps the picker open.
		if (!isImageUsable(imagePath)) {
			Toast.makeText(getApplicationContext(), R.string.rc_unsupport_image,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The upload screen gets the raw path string, and the edit screen gets a file Uri; both
		// intents clear the task above the target and then finish this activity.
		if (mType == 100) {
			Intent i = new Intent(this, UploadingActivity.class);
			i.putExtra("imageUri", imagePath);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else {
			Uri mImageUri = Uri.fromFile(new File(imagePath));
			Intent intent = new Intent(LocalImagesPickActivity.this,
					EditActivity.class);
			intent.putExtra("imageUri", mImageUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		}
	}
	
	private boolean isImageUsable(String imagePath) {
		BitmapFactory.Options options = ImageManager.getBitmapOptions(imagePath);
		// The decoded bitmap is only tested for null and then recycled at once.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		boolean usable = bitmap != null;
		if (bitmap != null) {
			bitmap.recycle();
		}
		return usable;
	}

	@Override
	protected void onDestroy() {
		ImageLoaderHelper.clearCache();

		super.onDestroy();

	}
}

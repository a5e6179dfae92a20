/*
 * Shows the image paths of one chosen folder in a grid, with the folder name as the title.
 * onCreate reads three extras: an optional ImageItem that is added to selectedImages, the path
 * list for the adapter, and the title for the toolbar. An ImagePickClickListener holding this
 * activity handles taps on the grid. On destroy it unregisters from MyApplication and clears
 * ImageDisplayer.
 */
package com.nordetix.tattoo.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.nordetix.tattoo.MyApplication;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesPickActivity extends BaseActivityAppCompat {
	ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	LocalImagesAdapter  adapter;
	private GridView gridView;
	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_pick_images_layout);
		MyApplication.getTattooApp().registerActivity(this);
		initGridView();
		// Assumes the intent carries extras. If it has none, bundle is null and the reads below
		// fail.
		Bundle bundle=getIntent().getExtras();
		ImageItem imageItem=(ImageItem) bundle.getSerializable("tattpp_main_type");
		if (imageItem!=null) {
			selectedImages.add(imageItem);
		}
		ArrayList<String> list=bundle.getStringArrayList("localiamges_key");
		String title=bundle.getString("localiamges_title_key");
		toolbar=setupToolbar(title);
		toolbar.setNavigationIcon(R.mipmap.back_tail);
		// The title is passed in, but only the image list reaches the adapter.
		setupImages(title, list);
		
	}
	
	private void initGridView(){
		gridView = (GridView) findViewById(R.id.local_images_gridview);
		if (adapter==null) {
			adapter=new LocalImagesAdapter(this,LocalImagesPickActivity.this);
		}
		gridView.setFadingEdgeLength(0);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImagePickClickListener(LocalImagesPickActivity.this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void setupImages(String title, List<String> images) {
		updateAdapter(images);
	}

	public void updateAdapter(List<String> images) {
		adapter.setImages(images);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getTattooApp().unregisterActivity(this);
		Log.e("onDestroy", "local");
		// Clears ImageDisplayer as the grid's images are no longer on screen.
		ImageDisplayer.getInstance().clear();
	}
}

/*
 * Lists local photo folders in a grid and opens LocalImagesPickActivity for the folder the user
 * taps. onCreate first runs initViews, which builds the adapter and reads preview_id and
 * tattoo_photo_id from the extras. It then starts a LoadFoldersTask on a new thread. The click
 * passes on those ids, the folder's name, its image paths and the ImageItem received under
 * tattpp_main_type.
 */
package com.nordetix.tattoo.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.apps.model.LocalPhotoItem;
import com.nordetix.tattoo.MyApplication;
import com.nordetix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoActivity extends BaseActivityAppCompat implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private Toolbar toolbar;
	Activity activity;
	LocalFolderAdapter folderAdapter;
	private int previewId;
	private int tattooPhotoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_grid_layout);
		MyApplication.getTattooApp().registerActivity(this);
		initViews();
		loadFolders();
	}

	private void initViews() {
		activity = this;
		toolbar = setupToolbar(getResources().getString(R.string.my_photo));
		toolbar.setNavigationIcon(R.drawable.subscription_back);
		gridView = (GridView) findViewById(R.id.local_gridview);
		folderAdapter = new LocalFolderAdapter(this);
		gridView.setAdapter(folderAdapter);
		gridView.setOnItemClickListener(LocalPhotoActivity.this);
		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 when a key is missing, but the extras bundle itself must exist.
		previewId = bundle.getInt("preview_id");
		tattooPhotoId = bundle.getInt("tattoo_photo_id");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 在线程中加载文件夹列表
	 */
	private void loadFolders() {
		Log.e("LOCAL", "initDATA");
		// Runs the folder scan on its own thread; the task is given this activity.
		new Thread(new LoadFoldersTask(this)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 取出选定文件夹内的所有图片
		List<LocalPhotoItem> listImages = folderAdapter
				.getImages(position);
		// 每问价夹下的图片的路径
		ArrayList<String> imagePaths = new ArrayList<String>();
		// Keeps the adapter's order: a folder holding 3 images yields a list of 3 paths in the
		// same order.
		for (LocalPhotoItem item : listImages) {
			imagePaths.add(item.getPath());
		}
		Intent intent = new Intent(LocalPhotoActivity.this, LocalImagesPickActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("localiamges_key", imagePaths);
		bundle.putInt("tattoo_photo_id", tattooPhotoId);
		bundle.putInt("preview_id", previewId);
		// The tattoo chosen before, handed on to the editor
		bundle.putSerializable("tattpp_main_type", getIntent().getSerializableExtra("tattpp_main_type"));
		bundle.putString("localiamges_title_key", folderAdapter.getFolder(
				position).getName());
		intent.putExtras(bundle);
		Log.e("LocalPhotoActivity", tattooPhotoId+"");
		// This screen is not finished, so back from the image grid returns to the folder list.
		startActivity(intent);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getTattooApp().unregisterActivity(this);
		Log.e("onDestroy", "LocalPhotoo");
	}

}

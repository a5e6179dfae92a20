/*
 * Base class for the app's screens. It wires a Toolbar in as the action bar, reports resume and
 * pause to MobclickAgent, and manages one lazily built progress dialog. The plain and secondary
 * show methods share the single progressDialog field, so the style used is the one from whichever
 * method creates the dialog first. onDestroy dismisses the dialog and drops the reference.
 */
package com.nordetix.tattoo.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.nordetix.tattoo.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivityAppCompat extends AppCompatActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Toolbar setupToolbar(String title){
		// Needs a layout containing R.id.toolbar to be set by setContentView first; otherwise
		// toolbar is null here.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
		}
		return toolbar;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private Dialog progressDialog;
	
	public void showProgressDialog() {
		if (progressDialog == null) {
			// ProgressDialog builds its own content the first time it is shown, so the custom
			// layout is set after show() to replace that content.
			progressDialog = new ProgressDialog(this,R.style.save_width_height);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setContentView(getLayoutInflater().inflate(
					R.layout.layout_progress_dialog, null));
		}
		// The dialog is only shown while the activity is not finishing.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("baseOnDestroy",
				"onDestroyonDestroyonDestroyonDestroyonDestroyonDestroyonDestroyonDestroyonDestroyonDestroy");
		dismissProgressDialog();
		dismissSecondaryProgressDialog();
		// With the field cleared, a later show call would build a fresh dialog.
		progressDialog = null;
	}
	public void showSecondaryProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this,R.style.save_width_height2);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setContentView(getLayoutInflater().inflate(
					R.layout.layout_progress_dialog, null));
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissSecondaryProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
}

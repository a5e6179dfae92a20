package com.nordetix.tattoo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nordetix.tattoo.R;

/**
 * Shares the picture the editor saved ("saveUri") with an app the user picks.
 */
public class ShareActivity extends BaseActivityAppCompat {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, (Uri) getIntent().getParcelableExtra("saveUri"));
		startActivity(Intent.createChooser(share, getString(R.string.share_picture)));
		finish();
	}
}

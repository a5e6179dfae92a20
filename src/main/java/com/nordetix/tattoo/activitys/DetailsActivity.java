/*
 * Shows one tattoo passed in through the tattpp_main_type extra and lets the user go on to try it.
 * The isLocal extra decides where the picture comes from. The try button logs an analytics event,
 * forwards the same ImageItem to LocalPhotoCameraActivity and closes this screen. The activity
 * registers with MyApplication on create and unregisters on destroy, and onBackPressed, which the
 * home button also reaches, requests an ad from AdManager.
 */
package com.nordetix.tattoo.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nordetix.adnew.ads.AdManager;
import com.nordetix.tattoo.MyApplication;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.analytics.Analytics;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.model.ImageItem;

public class DetailsActivity extends BaseActivityAppCompat implements View.OnClickListener {
	private ImageView imageView;
	private Button button;
	private ImageItem imageItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getTattooApp().registerActivity(this);
		setContentView(R.layout.activity_details_layout);
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new BackClickListener(DetailsActivity.this));
		imageView = (ImageView) findViewById(R.id.details_image);
		
		button = (Button) findViewById(R.id.do_tattoo_now);
		button.setOnClickListener(this);
		
		imageItem=(ImageItem) getIntent().getSerializableExtra("tattpp_main_type");
		// Defaults to 0 when the extra is missing. 0 shows drawer_none, and any other value below
		// 2, negatives included, shows drawer_custom. A value of 2 or more loads imageItem's URL
		// through ImageDisplayer. Without an imageItem the view keeps what the layout gave it.
		int isLocal=getIntent().getIntExtra("isLocal", 0);
		if(imageItem!=null){
			if(isLocal<2){
				if (isLocal==0) {
					imageView.setImageResource(R.mipmap.drawer_none);
				}else {
					imageView.setImageResource(R.mipmap.drawer_custom);
				}
			}else{
				ImageDisplayer.getInstance().display(
						imageItem.getImageUrl(),
						imageView);
			}
		} 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.do_tattoo_now:
			Analytics.logEvent(this, "Explore", "Try");
			// A missing ImageItem makes the button do nothing beyond the logged event.
			if(imageItem!=null){
				Intent intent=new Intent(DetailsActivity.this,LocalPhotoCameraActivity.class);
				
				intent.putExtra("tattpp_main_type", imageItem);
				startActivity(intent);
				// Finishing here takes this screen off the back stack, so back from the camera
				// screen does not return to it.
				DetailsActivity.this.finish();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad request follows the default back handling, which finishes the activity.
		AdManager.getInstance(this).show(103);
		Log.e("999", "广告1");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getTattooApp().unregisterActivity(this);
	}
}

/*
 * Shows a pager of chartlet categories and hands the chosen chartlet's URI back to the caller as
 * the RESULT_OK data. onCreate builds a fixed category list, attaches the pager adapter, and
 * registers this activity with the ChartletManager singleton along with the VIP flag. A selection
 * reported through onChartletSelected becomes the result and closes the screen. Back, up and
 * selection all leave through closeActivity, and onDestroy detaches and releases the shared
 * manager.
 */
package com.nordetix.nocrop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.nordetix.common.util.AppUtils;
import com.nordetix.image.ImageLoader;
import com.nordetix.nocrop.R;
import com.nordetix.nocrop.bean.ChartletItem;
import com.nordetix.nocrop.chartlet.ChartletListener;
import com.nordetix.nocrop.chartlet.ChartletManager;

import java.util.ArrayList;

public class ChartletsActivity extends BaseFragmentActivity implements
		ChartletListener {
	/**
	 * Built once in onCreate; onItemClick indexes it directly by position, so its order is the
	 * order positions refer to.
	 */
	ArrayList<ChartletItem> chartlets;
	private ViewPager viewPager;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartlets);
		
		View adLayoutView = findViewById(R.id.ad_view_admob);
		setAdmobLayout(adLayoutView);
		
		// action bar setup
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(R.string.filters);

		initChartlets();
		initViews();
		ChartletsPagerAdapter chartletsPagerAdapter = new ChartletsPagerAdapter(this);
		viewPager.setAdapter(chartletsPagerAdapter);
		// Opens on the second page rather than the first.
		viewPager.setCurrentItem(1);
		boolean isVip = AppUtils.isVip(this);
		ChartletManager.getInstance().setVip(isVip);
		// Until this runs the manager has no listener, so selections only reach returnResult after
		// onCreate completes.
		ChartletManager.getInstance().setListener(this);
		adLayoutView.setBackgroundColor(Color.WHITE);
	}
	
	private void initChartlets() {
		chartlets = new ArrayList<ChartletItem>();
		chartlets.add(new ChartletItem(0, getString(R.string.chartlets_type_people)));
		chartlets.add(new ChartletItem(6, getString(R.string.chartlets_type_frames)));
		chartlets.add(new ChartletItem(7, getString(R.string.chartlets_type_oldschool)));
		chartlets.add(new ChartletItem(8, getString(R.string.chartlets_type_fire)));
		chartlets.add(new ChartletItem(9, getString(R.string.chartlets_type_diy)));
		chartlets.add(new ChartletItem(10, getString(R.string.chartlets_type_border)));
	}

	@Override
	public Fragment getFragment(int position) {
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: closeActivity(); break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		applyExitAnimation();
	}
	
	private void returnResult(String uriStr) {
		Intent intent = new Intent();
		// The caller reads the chosen chartlet from the intent's data URI.
		intent.setData(Uri.parse(uriStr));
		setResult(RESULT_OK, intent);
		closeActivity();
	}

	private void applyExitAnimation() {
		// Called right after finish so the closing transition is replaced; 0 leaves the revealed
		// activity without an enter animation.
		overridePendingTransition(0, R.anim.fleeting_exit);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ChartletManager chartletManager = ChartletManager.getInstance();
		// The listener is cleared first so the singleton stops holding this destroyed activity
		// before its contents are cleared and released.
		chartletManager.setListener(null);
		chartletManager.clear();
		chartletManager.release();
	}

	@Override
	public void onChartletSelected(String uriStr) {
		returnResult(uriStr);
	}
	
	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// A position outside the list throws IndexOutOfBoundsException.
		ImageLoader.loadImage(getApplicationContext(), chartlets.get(position).path);
	}

}

/*
 * Font store screen with two tabs, fonts not yet downloaded and fonts already downloaded, shown
 * over a downsampled background image. The tab fragments are looked up in a key map that is filled
 * only through addFragment. addFontAlreadyDown and addFontUnDown depend on that map, and so does
 * the back path. Back first cancels any running downloads and stays on screen. When nothing is
 * downloading it clears the download state and finishes, with RESULT_OK if either list changed.
 */
package com.nordetix.nocrop.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.SparseArray;
import android.view.View;

import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.bean.FragmentInfo;
import com.nordetix.nocrop.fragment.FontAlreadyDownFragment;
import com.nordetix.nocrop.fragment.FontUnDownloadFragment;
import com.nordetix.nocrop.manager.MDownloadKeeping;
import com.nordetix.tattoo.R;

import java.util.ArrayList;

public class FontActivity extends BaseFragmentActivity {
    /**
     * Set when a font is added to either tab; back() reads it to decide RESULT_OK.
     */
    private boolean isChange = false;
	/**
	 * Keyed by the two tab constants; every lookup casts and uses the entry, so both keys must be
	 * registered before these methods run.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	public static final int FONT_UN_DOWNLOAD_FRAGMENT = 0;
	public static final int FONT_DOWNLOAD_FRAGMENT = 1;
	private View mBgLayout;
	private Bitmap mEditBg;
	
	public void addFragment(int key,Fragment fragment){
		fragments.put(key, fragment);
	}
	
	public void addFontAlreadyDown(FontBean fontBean){
		FontAlreadyDownFragment fragment = (FontAlreadyDownFragment) fragments.get(FONT_DOWNLOAD_FRAGMENT);
		fragment.addFontBean(fontBean);
		isChange=true;
	}

	
	public void addFontUnDown(FontBean fontBean){
		FontUnDownloadFragment fragment = (FontUnDownloadFragment) fragments.get(FONT_UN_DOWNLOAD_FRAGMENT);
		fragment.addFontBean(fontBean);
		isChange=true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font);
		setAdmobLayout(findViewById(R.id.admob));
		// initFragment must run before initTabPager, because it fills mFragmentInfos, which the
		// adapter reads.
		initFragment();
		initTabPager();
		initActionBar();
		mBgLayout = findViewById(R.id.font_layout);
    	BitmapFactory.Options opts=new BitmapFactory.Options();
    	// Asks the decoder for a reduced-size bitmap to cut the memory used by the background.
    	opts.inSampleSize=3;
    	mEditBg=BitmapFactory.decodeResource(getResources(), R.drawable.download_font_bg, opts);
    	BitmapDrawable bgBitmap=new BitmapDrawable(getResources(), mEditBg);
    	mBgLayout.setBackgroundDrawable(bgBitmap);
	}

	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.font);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
	}
	
	private void initFragment(){
		mFragmentInfos = new ArrayList<FragmentInfo>();
		mFragmentInfos.add(new FragmentInfo(FONT_UN_DOWNLOAD_FRAGMENT, getString(R.string.store_unDownload)));
		mFragmentInfos.add(new FragmentInfo(FONT_DOWNLOAD_FRAGMENT, getString(R.string.store_download)));
	}
	
	@Override
	public Fragment newInstanceFragment(int position) {
		FragmentInfo fragmentInfo = mFragmentInfos.get(position);
		// Position 0 has id FONT_UN_DOWNLOAD_FRAGMENT and gets the not-downloaded list; any other
		// id gets the downloaded list.
		return fragmentInfo.id==FONT_UN_DOWNLOAD_FRAGMENT?new FontUnDownloadFragment():new FontAlreadyDownFragment();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	protected void back() {
		// If downloads are running, this press only cancels them; a second press then finds none
		// and finishes.
		if (!hasDownTask()) {
			MDownloadKeeping.getInstance().clearItemStatus();
			if (isChange) {
                setResult(Activity.RESULT_OK);
            }
			finish();
		}
	}

	private boolean hasDownTask() {
		boolean hasTask = false;
		FontUnDownloadFragment fragment = (FontUnDownloadFragment) fragments.get(FONT_UN_DOWNLOAD_FRAGMENT);
		// Checking also cancels the tasks, so the call is not free of side effects.
		if (fragment.hasDownTask()) {
			fragment.cancelAllDownTask();
			hasTask = true;
		}
		return hasTask;
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Replacing the bitmap background before dropping mEditBg leaves the view with no
    	// reference to the bitmap.
    	if(mBgLayout!=null){
    		mBgLayout.setBackgroundColor(Color.BLACK);
    	}
    	mEditBg=null;
    }
}

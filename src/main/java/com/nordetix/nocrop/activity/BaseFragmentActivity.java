/*
 * Base activity for tabbed screens that adds shared behavior. It locks screens smaller than large
 * to portrait, and once startScreenChangeSupport is called it forwards orientation changes on
 * large screens to overridable hooks. It owns one reusable waiting spinner and one alert dialog
 * whose buttons call posClick and negClick. It builds a tab pager from mFragmentInfos, which a
 * subclass must fill before calling initTabPager, and sends page events to protected hooks.
 * Lifecycle callbacks start and stop MobclickAgent and FlurryAgent analytics sessions.
 */
package com.nordetix.nocrop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.nordetix.nocrop.adapter.TabPagerAdapter;
import com.nordetix.nocrop.bean.FragmentInfo;
import com.nordetix.nocrop.interfaces.TabFragmentActivityInterface;
import com.nordetix.nocrop.widget.PagerSlidingTabStrip;
import com.nordetix.tattoo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaseFragmentActivity extends ActionBarActivity implements TabFragmentActivityInterface {
    protected ViewPager mTabPager;
    protected PagerSlidingTabStrip mTabStrip;
    protected TabPagerAdapter mTabPagerAdapter;
    /**
     * Created on the first showWaitingDialog and reused by every later call.
     */
    private Dialog mWaitingDialog;
    /**
     * Rebuilt on each showAlertDialog, and dismissed in onDestroy if it is still showing.
     */
    protected AlertDialog mAlertDialog;
    protected int versionCode;
    /**
     * True from onCreate until onDestroy.
     */
    protected boolean running;
    /**
     * The list handed to the tab adapter; it must be non-null and filled before initTabPager runs.
     */
    protected ArrayList<FragmentInfo> mFragmentInfos;

    /**
     * Stays false until startScreenChangeSupport, so onConfigurationChanged ignores rotations
     * before then.
     */
    private boolean supportScreenChange = false;

    /**
     * Forwards each pager event to the protected hooks, so subclasses override a hook instead of
     * supplying their own listener; initTabPager attaches it to the tab strip.
     */
    protected ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            pageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            pageScrollStateChanged(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        versionCode = 1;
        // Phones are pinned to portrait here; large screens keep free rotation and can get the
        // orientation hooks.
        if (!isTable()) {
            setScreenPortrait();
        }
    }

    public void setAdmobLayout(View layout) {
    }

    /**
     * Fires one hook right away so the layout matches the current orientation; small screens
     * always get portrait, because onCreate has already locked them.
     */
    protected void startScreenChangeSupport() {
        supportScreenChange = true;
        if (!isTable()) {
            onScreenChangePortrait();
        } else {
            if (isScreenLandscape()) {
                onScreenChangeLandscape();
            } else {
                onScreenChangePortrait();
            }
        }
    }

    private void setScreenPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing before the activity goes away avoids a
        // leaked-window error.
        dismissWaitingDialog();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        running = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button runs back(); the method still returns false for every item.
        switch (item.getItemId()) {
        case android.R.id.home:
            back();
            break;
        default:
            break;
        }
        return false;
    }

    protected void back() {
    }

    /**
     * Masks the size bits of screenLayout; for example SCREENLAYOUT_SIZE_NORMAL (2) is below LARGE
     * (3) and gives false, while large and xlarge give true.
     */
    private boolean isTable() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only large screens report changes, since smaller ones stay pinned to portrait;
        // orientations other than portrait or landscape call no hook.
        if (supportScreenChange) {
            if (isTable()) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    onScreenChangePortrait();
                } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    onScreenChangeLandscape();
                }
            }
        }
    }

    protected void onScreenChangePortrait() {
    }

    protected void onScreenChangeLandscape() {
    }

    /**
     * The spinner cannot be cancelled by the user, so every show must be paired with
     * dismissWaitingDialog.
     */
    public void showWaitingDialog() {
        if (mWaitingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            mWaitingDialog = dialog;
        }
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public boolean isScreenLandscape() {
        int orientation = getScreenOrientation();
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void showAlertDialog(String msg, String pos, String neg) {
        // Dismissing and dropping the old dialog keeps at most one alert on screen before a new
        // one with fresh texts is built.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        initAlertDialog(msg, pos, neg);
        mAlertDialog.show();
    }

    /**
     * Both buttons only delegate to the overridable hooks.
     */
    private void initAlertDialog(String msg, String pos, String neg) {
        mAlertDialog = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(pos, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        posClick();
                    }
                }).setNegativeButton(neg, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negClick();
                    }
                }).create();
    }

    protected void posClick() {
    }

    protected void negClick() {
    }

    protected void onItemClick(int position) {
    }

    protected void pageSelected(int position) {
    }

    protected void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    protected void pageScrollStateChanged(int state) {
    }

    /**
     * Needs R.id.tabs and R.id.pager in the content view and mFragmentInfos already set; the
     * adapter gets the list along with this activity.
     */
    protected void initTabPager() {
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mTabStrip.setTextSize(getResources().getDimensionPixelOffset(R.dimen.tab_text_size));
        mTabStrip.setIndicatorColorResource(R.color.tab_indicator);
        mTabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.tab_indicator_height));
        mTabStrip.setShouldExpand(true);
        mTabStrip.setUnderlineHeight(0);
        mTabPager = (ViewPager) findViewById(R.id.pager);
        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mTabPagerAdapter.setData(mFragmentInfos, this);
        mTabPager.setAdapter(mTabPagerAdapter);
        mTabStrip.setViewPager(mTabPager);
        mTabStrip.setOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public Fragment newInstanceFragment(int position) {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period is one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Works only after initTabPager, which assigns mTabPager.
     */
    protected int getCurrentPostion() {
        return mTabPager.getCurrentItem();
    }

    protected boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, so the result is false.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
}

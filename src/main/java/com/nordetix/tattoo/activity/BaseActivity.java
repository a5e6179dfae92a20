package com.nordetix.tattoo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.flurry.android.FlurryAgent;
import com.nordetix.push.UmPushTools;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.Constant;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

/**
 * 所有类的基类
 */
public class BaseActivity extends AppCompatActivity implements UpdatePointsNotifier{
    /**压栈activity*/
    public static Stack<AppCompatActivity> mStackActivity = new Stack<>();

    /**
     * Every BaseActivity joins this static stack in onCreate and leaves it in onDestroy, so it
     * holds exactly the activities created but not yet destroyed.
     */
    private Dialog mWaitingDialog;

    protected AlertDialog mAlertDialog;

    private boolean supportScreenChange = false;
    private long exitTime = 0;

    private View.OnClickListener mActionBarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_close:
                    onClose();
                    break;
                case R.id.ib_confirm:
                    onConfirm();
                    break;
            }
        }

    };
    private boolean isActionbarShown = true;

    @Override
    protected void onStart() {
        super.onStart();
        /**flurry统计*/
        FlurryAgent.onStartSession(this, Constant.FLURRY_KEY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        /**flurry统计*/
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onResume() {
        // This activity is the points notifier, so the result arrives in getUpdatePoints or
        // getUpdatePointsFailed, both empty here.
        AppConnect.getInstance(this).getPoints(this);
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    /**
     * 下端返回后退按钮使用
     */
    public Toolbar initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so phones are locked to portrait
        // before the window is built; tablets stay free to rotate.
        if (!isTablet()) {
            setScreenPortrait();
        }
        super.onCreate(savedInstanceState);
        /**压栈当前acitvity*/
        mStackActivity.add(this);
        UmPushTools.pushAppStart(this);
    }

    protected void startScreenChangeSupport() {
        // Runs the hook once for the current orientation; phones always get the portrait hook.
        supportScreenChange = true;
        if (!isTablet()) {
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
    protected void onDestroy() {
        super.onDestroy();
        /**移出栈当前activity*/
        mStackActivity.remove(this);
        dismissWaitingDialog();
        // Cleared so that a later showWaitingDialog builds a new dialog.
        mWaitingDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void back() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed. The back key calls back() before the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                back();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean isTablet() {
        // Large or xlarge screens count as tablets: LARGE is 3 and XLARGE is 4, so a masked size
        // of 2 (normal) gives false.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets with screen-change support turned on get callbacks; orientations other than
        // portrait and landscape are ignored.
        if (supportScreenChange
                && (isTablet())) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                onScreenChangePortrait();
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onScreenChangeLandscape();
            }
        }
    }

    protected void onScreenChangePortrait() {

    }

    protected void onScreenChangeLandscape() {

    }

    public void showWaitingDialog() {
        if (mWaitingDialog == null) {
            // show() runs before setContentView because the dialog builds its own layout on first
            // show; content set earlier would be replaced. The dialog is created once, cannot be
            // cancelled by the user, and is reused after that.
            ProgressDialog pd = new ProgressDialog(this, R.style.Theme_Dialog_Custom);
            pd.setCancelable(false);
            mWaitingDialog = pd;
            mWaitingDialog.show();
            mWaitingDialog.setContentView(getLayoutInflater().inflate(
                    R.layout.dialog_waiting, null));
        }
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /*
     * Get the screen orientation (PORTRAIT/LANDSCAPE)
     */
    public int getScreenOrientation() {
        return this.getResources().getConfiguration().orientation;
    }

    public boolean isScreenLandscape() {
        // Always false on phones, even when the device is held sideways.
        return (isTablet()
                && (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
    }

    protected void showAlertDialog(String message, String posBtnTxt, String negBtnTxt) {
        // Any previous alert is dismissed first, so at most one is on screen; subclasses react by
        // overriding posClick and negClick.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        initAlertDialog(message, posBtnTxt, negBtnTxt);
        mAlertDialog.show();
    }

    private void initAlertDialog(String message, String posTxt, String negTxt) {
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(posTxt,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                posClick();
                            }
                        })
                .setNegativeButton(negTxt,
                        new DialogInterface.OnClickListener() {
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

    public void lockScreenOrientation() {
        // Tablets only: the current orientation is fixed until unLockScreenOrientation. Phones
        // keep the portrait lock from onCreate.
        if (isTablet()) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void unLockScreenOrientation() {
        if (isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    protected void onConfirm() {

    }

    protected void onClose() {

    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {

    }

    @Override
    public void getUpdatePointsFailed(String error) {

    }

    /**
     * 结束整个程序
     */
    public void finishAllExitActivity() {

        if (mStackActivity==null||mStackActivity.size() <= 0) {
            return;
        }

        // finish() only schedules destruction, so no onDestroy removes an entry while this loop
        // runs; the later remove(this) calls find nothing after removeAllElements.
        for (int i = 0; i < mStackActivity.size(); i++) {
            AppCompatActivity	 activity =  mStackActivity.get(i);
            activity.finish();
        }
        mStackActivity.removeAllElements();

    }

}

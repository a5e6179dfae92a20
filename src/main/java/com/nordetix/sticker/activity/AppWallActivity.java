/*
 * Shows ads loaded by LoadWPDiyAdTask as a list of rows, each with an install button. onCreate
 * wires the views and action bar, starts the load and registers a receiver for
 * CreditsPreference.ACTION_APP_INSTALLED. The task reports back through onDiyAdStartLoaded and
 * onDiyAdLoaded, which switch between the progress bar, the empty view and the list. Install state
 * is read from the shared CreditsPreference, and the receiver makes the list rebind so rows pick
 * up newly installed apps.
 */
package com.nordetix.sticker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.nordetix.ad.LoadAdUtil;
import com.nordetix.sticker.R;
import com.nordetix.sticker.adapter.CommonAdapter;
import com.nordetix.sticker.adapter.ViewHolder;
import com.nordetix.sticker.preference.CreditsPreference;
import com.nordetix.sticker.task.LoadWPDiyAdTask;

import java.util.List;

public class AppWallActivity extends ActionBarActivity implements LoadWPDiyAdTask.OnDiyAdLoadedListener {

    private ListView listView;
    private ProgressBar pgLoading;
    private View emptyView;
    private AppWallAdapter appWallAdapter;

    private CreditsPreference pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wall);
        pref = new CreditsPreference(this);

        LoadAdUtil.initDiyAdInfo(this);
        // Views must exist before loadData, because the load callbacks touch pgLoading and
        // emptyView.
        initView();
        initActionBar();
        loadData();
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, which runs on every onCreate, so the
        // receiver is never left registered after the activity goes away.
        unregisterReceiver(receiver);
    }

    private AppInstalledReceiver receiver;

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter(CreditsPreference.ACTION_APP_INSTALLED);

        receiver = new AppInstalledReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.com_nordetix_store_actionbar_bg)));
        actionBar.setTitle(R.string.com_nordetix_sticker_support_us);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    private void loadData() {
        new LoadWPDiyAdTask(this, this).exe();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_apps);
        pgLoading = (ProgressBar) findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.iv_empty_appwall);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onDiyAdLoaded(List<AdInfo> adInfos) {
        // On a null or empty result no adapter is set, and the empty view hidden by
        // onDiyAdStartLoaded is shown again.
        pgLoading.setVisibility(View.GONE);
        if (adInfos == null || adInfos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            appWallAdapter = new AppWallAdapter(this, R.layout.listitem_app_wall, adInfos);
            listView.setAdapter(appWallAdapter);
        }
    }

    @Override
    public void onDiyAdStartLoaded() {
        // Hides the empty view that setEmptyView may have shown while the list had no adapter, so
        // only the progress bar is visible during loading.
        emptyView.setVisibility(View.GONE);
        pgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AppInstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // the adapter exists only once ads have been loaded
            if (appWallAdapter != null) {
                // Rebinding runs inflateData again, which re-reads CreditsPreference, so a row
                // whose app is now installed turns into the disabled installed button.
                appWallAdapter.notifyDataSetChanged();
            }
        }

    }

    private class AppWallAdapter extends CommonAdapter<AdInfo> {

        private Context mContext;

        public AppWallAdapter(Context context, int layoutId, List<AdInfo> datas) {
            super(context, layoutId, datas);
            mContext = context;
        }

        @Override
        public void inflateData(ViewHolder viewHolder, final AdInfo adInfo) {
            ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_icon);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
            TextView tvIstall = (TextView) viewHolder.getView(R.id.tv_install);

            ivIcon.setImageBitmap(adInfo.getAdIcon());
            tvName.setText(adInfo.getAdName());
            tvDesc.setText(adInfo.getAdText());

            final String packageName = adInfo.getAdPackage();

            // Resets the enabled state first, because a row view reused from an installed item
            // would still be disabled.
            tvIstall.setEnabled(true);
            if (!pref.isAppIntalled(packageName)) {
                tvIstall.setBackgroundResource(R.drawable.com_nordetix_sticker_bg_btn_install);
                tvIstall.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Records the package in CreditsPreference, then asks AppConnect to
                        // download the ad by its id.
                        pref.adAppDownload(adInfo.getAdPackage());
                        AppConnect.getInstance(mContext).downloadAd(mContext, adInfo.getAdId());
                    }
                });
            } else {
                tvIstall.setEnabled(false);
                tvIstall.setBackgroundResource(R.drawable.com_nordetix_sticker_bg_btn_installed);
            }
        }

    }

}

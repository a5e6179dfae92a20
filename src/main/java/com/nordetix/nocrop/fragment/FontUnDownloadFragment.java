/*
 * Lists the fonts not downloaded yet and refreshes them from the font server when created. A tap
 * starts a download through MDownloadKeeping. A finished download either moves the font to
 * FontActivity's downloaded tab or shows a failure toast.
 */
package com.nordetix.nocrop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.manager.MDownloadKeeping;
import com.nordetix.nocrop.net.FontUpdateManager;
import com.nordetix.tattoo.R;

/**
 * The fonts of the font server not downloaded yet; a tap downloads one, which then moves to the
 * downloaded tab.
 */
public class FontUnDownloadFragment extends FontListFragment implements FontUpdateManager.OnFontsUpdatedListener,
        MDownloadKeeping.OnDownloadListener {

    public FontUnDownloadFragment() {
        super(FontActivity.FONT_UN_DOWNLOAD_FRAGMENT, false, R.string.rc_no_new_fonts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in the background. onFontsUpdated follows on the main thread when it ends, whether
        // it failed or not.
        FontUpdateManager.getInstance().startRequest(this);
    }

    @Override
    public void onFontsUpdated() {
        // With no view yet, the reload in onCreateView picks up the new fonts.
        if (getView() != null) {
            reload();
        }
    }

    @Override
    protected int getAction(FontBean fontBean) {
        return MDownloadKeeping.getInstance().isDownloading(fontBean.getId()) ? R.string.font_downloading : R.string.rc_download;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MDownloadKeeping.getInstance().download(getActivity(), mFonts.get(position), this);
        // download records the task before returning, so this refresh already shows the
        // downloading label.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFinished(FontBean fontBean, boolean success) {
        FontActivity activity = (FontActivity) getActivity();
        // The fragment left its activity while the download ran, so the result is dropped.
        if (activity == null) {
            return;
        }
        if (success) {
            mFonts.remove(fontBean);
            activity.addFontAlreadyDown(fontBean);
        } else {
            Toast.makeText(activity, R.string.rc_font_download_faild, Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    public boolean hasDownTask() {
        return MDownloadKeeping.getInstance().hasDownTask();
    }

    public void cancelAllDownTask() {
        // MDownloadKeeping is shared, so this cancels every font download in the app, not only
        // this tab's. The refresh puts the download labels back.
        MDownloadKeeping.getInstance().cancelAllDownTask();
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Runs one ad-list fetch through the Waps SDK's AppConnect. onPreExecute tells the listener on the
 * UI thread that loading has begun, doInBackground fetches on a worker thread, and onPostExecute
 * delivers the result back on the UI thread.
 */
package com.nordetix.sticker.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import java.util.List;

/**
 * Loads the ad wall's apps from the Waps SDK off the UI thread and hands them to the listener.
 */
public class LoadWPDiyAdTask extends AsyncTask<Void, Void, List<AdInfo>> {

    public interface OnDiyAdLoadedListener {
        void onDiyAdLoaded(List<AdInfo> adInfos);

        void onDiyAdStartLoaded();
    }

    private final Context mContext;
    private final OnDiyAdLoadedListener mListener;

    public LoadWPDiyAdTask(Context context, OnDiyAdLoadedListener listener) {
        // The application context keeps a running task from holding the calling activity.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public void exe() {
        // Uses the shared pool so the fetch doesn't queue behind other AsyncTasks. Like any
        // AsyncTask, an instance may start only once, and a second call throws
        // IllegalStateException.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        mListener.onDiyAdStartLoaded();
    }

    @Override
    protected List<AdInfo> doInBackground(Void... params) {
        return AppConnect.getInstance(mContext).getAdInfoList();
    }

    @Override
    protected void onPostExecute(List<AdInfo> adInfos) {
        mListener.onDiyAdLoaded(adInfos);
    }
}

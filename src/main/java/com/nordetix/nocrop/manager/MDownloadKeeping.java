/*
 * Downloads a font, checks it against its md5, writes it under Constant.FONT_PATH and marks it
 * downloaded in the font table, one AsyncTask per font id. mTasks maps font ids to their tasks:
 * download adds an entry, onPostExecute removes it before telling the listener, and the lists read
 * it through isDownloading and hasDownTask.
 */
package com.nordetix.nocrop.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.net.FontUpdateManager;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.util.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloads fonts into Constant.FONT_PATH and records them in the font table; keeps which fonts
 * are downloading, for the font store's lists.
 */
public class MDownloadKeeping {

    public interface OnDownloadListener {
        void onDownloadFinished(FontBean fontBean, boolean success);
    }

    private static MDownloadKeeping sInstance;
    private final SparseArray<AsyncTask<Void, Void, Boolean>> mTasks = new SparseArray<AsyncTask<Void, Void, Boolean>>();

    public static synchronized MDownloadKeeping getInstance() {
        if (sInstance == null) {
            sInstance = new MDownloadKeeping();
        }
        return sInstance;
    }

    public boolean isDownloading(int fontId) {
        return mTasks.get(fontId) != null;
    }

    public boolean hasDownTask() {
        return mTasks.size() > 0;
    }

    /**
     * The file must match the font's md5 when it has one; a font already downloading is left as
     * it is.
     */
    public void download(final Context context, final FontBean fontBean, final OnDownloadListener listener) {
        if (isDownloading(fontBean.getId())) {
            return;
        }
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    String url = fontBean.getDownloadUrl();
                    byte[] bytes = FontUpdateManager.read(ServerHost.url(url));
                    // Pads the hex digest to 32 digits, because BigInteger drops leading zeros: a
                    // digest starting with byte 0x0a would otherwise print with 31 digits. Sign 1
                    // keeps the value positive.
                    String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                    // A font with no md5 skips the check, and the case-insensitive comparison
                    // accepts an upper-case md5.
                    if (fontBean.getMd5() != null && !fontBean.getMd5().equalsIgnoreCase(md5)) {
                        return false;
                    }
                    File dir = new File(Constant.FONT_PATH);
                    dir.mkdirs();
                    // Names the file after the url's last segment, so fonts/abc.ttf gives abc.ttf.
                    // A url without a slash is used whole.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    fontBean.setFilePath(file.getPath());
                    fontBean.setDownload(true);
                    fontBean.setDownloadTime(System.currentTimeMillis());
                    DatabaseHelper.getInstance(context).updateDBFont(fontBean);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (java.security.NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Removed before the listener runs, so isDownloading is already false when the
                // lists redraw.
                mTasks.remove(fontBean.getId());
                listener.onDownloadFinished(fontBean, success);
            }
        };
        // Recorded before execute, so a second tap on the same font returns early.
        mTasks.put(fontBean.getId(), task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancelAllDownTask() {
        for (int i = 0; i < mTasks.size(); i++) {
            // Cancelled tasks never reach onPostExecute, so their entries are cleared here and
            // their listeners are not called.
            mTasks.valueAt(i).cancel(true);
        }
        mTasks.clear();
    }

    public void clearItemStatus() {
        // Forgets every task without cancelling it. A task still running later removes its absent
        // entry and calls its listener as usual.
        mTasks.clear();
    }
}

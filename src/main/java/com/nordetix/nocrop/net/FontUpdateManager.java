/*
 * Fetches the font server's list in the background and adds each font the table lacks, as a text
 * font with no file. When done, it tells the optional listener on the main thread. read is the
 * plain HTTP GET used here and for MDownloadKeeping's downloads.
 */
package com.nordetix.nocrop.net;

import android.os.AsyncTask;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.rcfont.bean.NewFontRes;
import com.nordetix.tattoo.TattooApplication;
import com.nordetix.tattoo.constant.ServerConstant;
import com.nordetix.tattoo.util.ServerHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the font server for its fonts (ServerConstant.FONTS_LIST, a NewFontRes) and adds those the
 * font table lacks, not downloaded.
 */
public class FontUpdateManager {

    public interface OnFontsUpdatedListener {
        void onFontsUpdated();
    }

    private static FontUpdateManager sInstance;

    public static synchronized FontUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontUpdateManager();
        }
        return sInstance;
    }

    public void startRequest() {
        startRequest(null);
    }

    public void startRequest(final OnFontsUpdatedListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The body is decoded as UTF-8 and must be a JSON object with a fonts array.
                    // Any error ends the whole request, and fonts added before it stay.
                    JSONObject res = new JSONObject(new String(read(ServerHost.url(ServerConstant.FONTS_LIST)), "UTF-8"));
                    JSONArray fonts = res.getJSONArray("fonts");
                    DatabaseHelper db = DatabaseHelper.getInstance(TattooApplication.getApplication());
                    for (int i = 0; i < fonts.length(); i++) {
                        JSONObject json = fonts.getJSONObject(i);
                        // NewFont is an inner class, so creating one needs a NewFontRes instance.
                        NewFontRes.NewFont font = new NewFontRes().new NewFont();
                        font.fontId = json.getInt("fontId");
                        font.downloadUrl = json.getString("downloadUrl");
                        // isNull is true for a missing key as well as a JSON null, so either
                        // leaves previewUrl null.
                        font.previewUrl = json.isNull("previewUrl") ? null : json.getString("previewUrl");
                        font.md5 = json.getString("md5");
                        // Fonts are matched by id, and one already in the table is skipped,
                        // downloaded or not.
                        if (db.getFontById(font.fontId) == null) {
                            FontBean fontBean = new FontBean();
                            fontBean.setFontBean(font);
                            fontBean.setName(json.getString("name"));
                            fontBean.setDisplayName(json.getString("name"));
                            // optInt gives 0 for a missing size or version, while a missing name
                            // or md5 throws.
                            fontBean.setSize(json.optInt("size"));
                            fontBean.setVersion(json.optInt("version"));
                            fontBean.setTextFont(true);
                            db.addFont(fontBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Called even when the request failed, so the listener cannot tell a new list from
                // an error.
                if (listener != null) {
                    listener.onFontsUpdated();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The body of a GET of url.
     */
    public static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 10 seconds: one for connecting, one for each wait on data.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // An HTTP error status of 400 or more makes this throw an IOException.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                // Copies only the n bytes read. For example, a 20000-byte body may arrive as 8192,
                // 8192 and 3616 bytes.
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closed and disconnected whether the copy succeeded or threw.
            in.close();
            connection.disconnect();
        }
    }
}

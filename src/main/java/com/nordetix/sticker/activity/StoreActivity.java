/*
 * Lists a store's sticker categories and hands downloads back to its caller. onCreate starts a
 * pool-thread load that posts a StickerReq, parses the StickerRes and reconciles its stickers with
 * the sticker database. The result fills mCates, which the adapter shows. A tap opens
 * CatePreviewActivity. Each category it returns replaces its entry in mCates and joins
 * mDownloaded, and the whole of mDownloaded is set as the result again every time.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.nocrop.protocol.buffer.NoCropInfo$SType;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo$Sticker;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo$StickerReq;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo$StickerRes;
import com.nordetix.sticker.R;
import com.nordetix.sticker.adapter.CommonAdapter;
import com.nordetix.sticker.adapter.ViewHolder;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.db.DatabaseHelper;
import com.nordetix.sticker.db.StickerDatabase;
import com.nordetix.sticker.task.StickerImageLoader;
import com.nordetix.sticker.utils.StickerUtils;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.util.ServerHost;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sticker store: the categories of one store type as the store server lists them (a StickerReq
 * posted, a StickerRes read back). A tap opens the category's preview, where it is downloaded; the
 * categories downloaded meanwhile go back to the caller under RESULT_KEY_DOWNLOADED_STICKERS.
 */
public class StoreActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared with CatePreviewActivity, which returns its download under the same key.
     */
    public static final String RESULT_KEY_DOWNLOADED_STICKERS = "result_key_downloaded_stickers";
    static final String STORE_URL = Constant.RC_URL + "/sticker/getStickers.do";
    private static final String KEY_STORE_TYPE = "store_type";
    private static final int REQUEST_CODE_PREVIEW = 1;

    /**
     * Also sent as tid in the request and used to drop server entries of other types.
     */
    private int mStoreType;
    /**
     * Backs the adapter, so it is changed only on the main thread and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<StickerCate> mCates = new ArrayList<StickerCate>();
    /**
     * An ArrayList because putExtra needs a Serializable; it grows over the visit and is never
     * emptied.
     */
    private ArrayList<StickerCate> mDownloaded = new ArrayList<StickerCate>();
    private StoreAdapter mAdapter;

    public static void startActivityForResult(Activity activity, int requestCode, int storeType) {
        activity.startActivityForResult(getIntent(activity, storeType), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode, int storeType) {
        fragment.startActivityForResult(getIntent(fragment.getActivity(), storeType), requestCode);
    }

    private static Intent getIntent(Context context, int storeType) {
        return new Intent(context, StoreActivity.class).putExtra(KEY_STORE_TYPE, storeType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mStoreType = getIntent().getIntExtra(KEY_STORE_TYPE, 0);
        ListView list = (ListView) findViewById(R.id.lv_store);
        list.setEmptyView(findViewById(R.id.tv_store_empty));
        mAdapter = new StoreAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        new AsyncTask<Void, Void, List<StickerCate>>() {
            @Override
            protected List<StickerCate> doInBackground(Void... params) {
                try {
                    return loadStickerCates(StoreActivity.this, mStoreType);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load shows as an empty store rather than an error.
                    return new ArrayList<StickerCate>();
                }
            }

            @Override
            protected void onPostExecute(List<StickerCate> result) {
                // The progress bar goes away whether the load worked or not.
                findViewById(R.id.pb_store).setVisibility(View.GONE);
                mCates.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The store's categories of this type. New ones join the sticker database; one it already
     * holds is taken from there, with its download state.
     */
    private static List<StickerCate> loadStickerCates(Context context, int storeType) throws Exception {
        // Every field is set before build: tid carries the store type, lang the device language
        // such as "en", and ver the app's versionCode from the package manager.
        NoCropInfo$StickerReq req = NoCropInfo$StickerReq.newBuilder().setTid(storeType).setAid(0).setPlat(1)
                .setLang(Locale.getDefault().getLanguage())
                .setVer(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
                .setState(0).build();
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(STORE_URL)).openConnection();
        // With output enabled, HttpURLConnection sends a POST; the body is the raw message bytes
        // from writeTo, with no length prefix.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        req.writeTo(out);
        out.close();
        // parseFrom reads the response to its end as one message. An HTTP error status makes
        // getInputStream throw, and the load then ends as an empty list.
        NoCropInfo$StickerRes res = NoCropInfo$StickerRes.parseFrom(connection.getInputStream());
        connection.disconnect();
        StickerDatabase database = DatabaseHelper.getStickerDatabase(context);
        // The categories of this type already stored, used to recognise ones seen before.
        List<StickerCate> known = database.getStickersByType(storeType);
        List<StickerCate> cates = new ArrayList<StickerCate>();
        for (NoCropInfo$SType type : res.getListList()) {
            // Only the type asked for is kept, even if the response carries others.
            if (type.getTid() != storeType) {
                continue;
            }
            for (NoCropInfo$Sticker sticker : type.getWlistList()) {
                StickerCate cate = new StickerCate();
                cate.setId(sticker.getSid());
                // The new cate has only its id set; indexOf finds a stored one through
                // StickerCate.equals.
                int index = known.indexOf(cate);
                if (index >= 0) {
                    // The stored entry wins and keeps its download path and time; the server's
                    // url, preview, md5 and size are not applied to a known category.
                    cates.add(known.get(index));
                    continue;
                }
                String url = sticker.getUrl();
                // the package's file name names the category; "_c" at its end marks a colourful one
                cate.setName(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')));
                cate.setType(storeType);
                cate.setDownloadUrl(url);
                cate.setPreviewUrl(sticker.getPurl());
                cate.setMd5(sticker.getMd5());
                cate.setSize(sticker.getSize());
                // Stored now, so the next load finds it among the known ones.
                database.insertStickerCate(cate);
                cates.add(cate);
            }
        }
        return cates;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mCates directly, because the adapter is built on that list.
        CatePreviewActivity.startActivityForResult(this, mStoreType, mCates.get(position), REQUEST_CODE_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK) {
            // CatePreviewActivity sends a list holding the one category it downloaded, with its
            // path and time set.
            List<StickerCate> downloaded = (List<StickerCate>) data.getSerializableExtra(RESULT_KEY_DOWNLOADED_STICKERS);
            for (StickerCate cate : downloaded) {
                // Swaps the shown entry for the returned copy, found by equals, so the row
                // switches to the downloaded label.
                mCates.set(mCates.indexOf(cate), cate);
            }
            mDownloaded.addAll(downloaded);
            mAdapter.notifyDataSetChanged();
            // Set anew each time with every download of this visit: after A and then B, the caller
            // gets [A, B]. With no download, the result stays unset.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_DOWNLOADED_STICKERS, mDownloaded));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class StoreAdapter extends CommonAdapter<StickerCate> {

        StoreAdapter() {
            super(StoreActivity.this, R.layout.listitem_store_cate, mCates);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public void inflateData(ViewHolder viewHolder, StickerCate cate) {
            // Rows for entries replaced in onActivityResult read as downloaded from the next
            // notifyDataSetChanged on.
            StickerImageLoader.getInstance(StoreActivity.this).displaySticker(cate.getPreviewUrl(),
                    (ImageView) viewHolder.getView(R.id.iv_preview), R.drawable.com_nordetix_sticker_sticker_loading);
            ((TextView) viewHolder.getView(R.id.tv_name)).setText(cate.getName());
            ((TextView) viewHolder.getView(R.id.tv_state)).setText(
                    StickerUtils.isStickerDownloaded(cate) ? R.string.sticker_downloaded : R.string.sticker_download);
        }
    }
}

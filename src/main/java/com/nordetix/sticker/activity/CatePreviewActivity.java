/*
 * Shows one store category and, on request, fetches and unpacks its package on a pool thread. The
 * category arrives as a serialized intent extra. A download writes its folder path and time both
 * to the sticker database and to that copy, which then goes back as the result. A result is set
 * only after a successful download; a failure re-enables the button and shows a toast.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.db.DatabaseHelper;
import com.nordetix.sticker.task.StickerImageLoader;
import com.nordetix.sticker.utils.StickerUtils;
import com.nordetix.tattoo.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One store category: its preview and a download button. The download unpacks the category's
 * package (its stickers and preview.png) into its own folder, marks it downloaded in the sticker
 * database and returns it to the caller under StoreActivity.RESULT_KEY_DOWNLOADED_STICKERS.
 */
public class CatePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String KEY_STORE_TYPE = "store_type";
    private static final String KEY_STICKER_CATE = "sticker_cate";

    private StickerCate mCate;
    private TextView mDownload;

    /**
     * The category travels as a Serializable extra, so onCreate works on its own copy, not the
     * caller's object.
     */
    public static void startActivityForResult(Activity activity, int storeType, StickerCate cate, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CatePreviewActivity.class)
                .putExtra(KEY_STORE_TYPE, storeType).putExtra(KEY_STICKER_CATE, cate), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_preview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCate = (StickerCate) getIntent().getSerializableExtra(KEY_STICKER_CATE);
        setTitle(mCate.getName());
        StickerImageLoader.getInstance(this).displaySticker(mCate.getPreviewUrl(),
                (ImageView) findViewById(R.id.iv_preview), R.drawable.com_nordetix_sticker_sticker_loading);
        mDownload = (TextView) findViewById(R.id.tv_download);
        // A category already downloaded gets no click listener, so the button only shows its
        // state.
        if (StickerUtils.isStickerDownloaded(mCate)) {
            mDownload.setText(R.string.sticker_downloaded);
        } else {
            mDownload.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled at once so a second tap cannot start a second download; only a failure enables
        // it again.
        mDownload.setEnabled(false);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // One folder per category id; for example, id 12 unpacks into STICKER_PATH/12.
                File dir = new File(Constant.STICKER_PATH, String.valueOf(mCate.getId()));
                try {
                    unzip(new URL(mCate.getDownloadUrl()).openStream(), dir);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, of the connection or of writing files, ends the task here
                    // before the database is touched.
                    return false;
                }
                long downloadTime = System.currentTimeMillis();
                DatabaseHelper.getStickerDatabase(CatePreviewActivity.this).setStickerDownloaded(mCate.getId(),
                        dir.getPath(), downloadTime);
                // The copy is updated on the pool thread and read in onPostExecute; AsyncTask
                // makes these writes visible on the main thread.
                mCate.setStickerDirPath(dir.getPath());
                mCate.setDownloadTime(downloadTime);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean downloaded) {
                if (!downloaded) {
                    mDownload.setEnabled(true);
                    Toast.makeText(CatePreviewActivity.this, R.string.sticker_download_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A list even for one category, because StoreActivity reads the extra as a list of
                // downloads.
                ArrayList<StickerCate> cates = new ArrayList<StickerCate>();
                cates.add(mCate);
                setResult(RESULT_OK, new Intent().putExtra(StoreActivity.RESULT_KEY_DOWNLOADED_STICKERS, cates));
                finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void unzip(InputStream in, File dir) throws Exception {
        dir.mkdirs();
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        try {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only the last part of each entry name is kept, so folders inside the archive are
                // flattened into dir. Two entries with the same file name in different folders end
                // up as one file, the later one.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                // read returns -1 at the end of the current entry, which ends the copy.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
        } finally {
            // Closing the ZipInputStream also closes the URL stream beneath it.
            zip.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, so leaving without a download sets no result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Previews a local image whose path arrives in the "imageUri" extra and uploads a reduced copy of
 * it. A tap on the upload button calls setUpload only once per screen, guarded by isUpLoading.
 * setUpload makes a thumbnail with 350 and 350 bounds, writes it as JPEG into a fixed cache file,
 * and posts it with appId, token and uid through FinalHttp. Both the success and the failure
 * callback show a toast, return to FindActivity with "uploginSuccess" set to 2, and close this
 * screen.
 */
package com.nordetix.tattoo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetix.Constants;
import com.nordetix.analytics.Event;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.util.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UploadingActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mTb;
    private int mType;
    private SharedPreferences mSharedPreferences;
    private String mImagePath;
    /**
     * Set on the first tap and never cleared, so each instance of this screen uploads at most
     * once.
     */
    private boolean isUpLoading;
    private Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading);
        initData();
    }

    private void initData() {
        this.mTb = initToolBar(null);
        mTb.setNavigationIcon(R.drawable.return_back);
        mImagePath = getIntent().getStringExtra("imageUri");
        ImageView iv = (ImageView) findViewById(R.id.iv_uploading_local);
        // The raw file path is turned into a file URI string for the image loader.
        ImageLoaderHelper.getInstance().displayNetWorkImageSelect("file:///" +mImagePath,iv);
        findViewById(R.id.tv_uploading).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; only the navigation arrow is handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            // Back returns to the FindActivity below, or opens one when there is none.
            finish();
            Intent intent = new Intent(this, FindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uploading:
                // The first tap starts the upload; any later tap shows a toast saying the image
                // was already uploaded.
                if (!isUpLoading)
                    {
                    setUpload();
                    Event.event(this,"Explore", "Explore_Upload");
                    }else{
                    Toast.makeText(this,"您已经上传过",Toast.LENGTH_SHORT).show();
                }
                // Set after setUpload returns; the request is still running in the background, so
                // a second tap already sees true.
                isUpLoading = true;
                break;
            default:
                break;

        }
    }

    private void setUpload() {
        // The waiting dialog stays up until one of the upload callbacks dismisses it.
        showWaitingDialog();

        Bitmap bitmap = BitmapUtil.createImageThumbnail(mImagePath,350,350);
        // Every upload writes to the same image.jpg in the cache directory, overwriting the
        // previous one.
        File mFile = new File(Constants.DIY_CACHE_DIR,"image.jpg");

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(mFile);
            // JPEG quality 90; an IOException is only printed, and the upload still goes ahead
            // with whatever the file holds.
            bitmap.compress(Bitmap.CompressFormat.JPEG,90,outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mSharedPreferences = getSharedPreferences("score", MODE_PRIVATE);

        // The id and token come from the "score" preferences; id 0 and an empty token are sent
        // when they are absent.
        int id = mSharedPreferences.getInt("id", 0);
        String token = mSharedPreferences.getString("token", "");
        AjaxParams params = new AjaxParams();
        params.put("appId", "YOUR_APP_ID");
        params.put("token", token);
        params.put("uid", id + "");
        try {
            // If the file cannot be opened, the exception is printed, and the request is sent
            // without the "pic" part.
            params.put("pic",mFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("FileNotFoundException","=="+ mFile.toString());
        FinalHttp fh = new FinalHttp();
        // One retry and a 120000 ms, or two minute, timeout for the upload.
        fh.configRequestExecutionRetryCount(1);
        fh.configTimeout(120000);
        fh.post("https://upload.example/StickerWeb/tattoo/uploadPic.do",params,new AjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                t.printStackTrace();
                isUpLoading = true;
                Toast.makeText(UploadingActivity.this,
                        getResources().getString(R.string.uploading_failure), Toast.LENGTH_SHORT)
                        .show();
                Log.e("FileNot====","上传失败="+strMsg+">>"+errorNo);
                Intent intent = new Intent(UploadingActivity.this,FindActivity.class);
                intent.putExtra("uploginSuccess",2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish comes first and dismissWaitingDialog follows, so the dialog is closed
                // while the activity finishes.
                finish();
                dismissWaitingDialog();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                isUpLoading = true;
                Log.e("FileNot","正在上传========="+current);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                isUpLoading = true;
                Toast.makeText(UploadingActivity.this, 
                        getResources().getString(R.string.uploading_success),Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(UploadingActivity.this,FindActivity.class);
                intent.putExtra("uploginSuccess",2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                dismissWaitingDialog();
            }
        });
    }
}

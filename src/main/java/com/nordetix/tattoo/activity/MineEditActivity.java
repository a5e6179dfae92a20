/*
 * Shows one of the user's own uploaded images, which arrives as a serialized TattooImageList, and
 * offers delete and share actions for it. Delete asks for confirmation, then sends a delete
 * request built from the id and token stored in the "score" preferences. The reply comes back to
 * onSuccess tagged DELETE_HTTP_FLAG, which posts an EvenBusUtils(1) event, shows a toast and
 * closes the screen. Share downloads the image on a background thread into a fixed cache file,
 * then hands that file's URI to the share helper on the UI thread.
 */
package com.nordetix.tattoo.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nordetix.Constants;
import com.nordetix.analytics.Event;
import com.nordetix.db.TattooImageList;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.util.BaseLoginIUiListener;
import com.nordetix.tattoo.util.BaseUerIUiListener;
import com.nordetix.tattoo.util.EvenBusUtils;
import com.nordetix.tattoo.util.IntentUtil;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.volley.VolleyRequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MineEditActivity extends BaseActivity implements View.OnClickListener,VolleyRequestListener {

    public static final String INTENT_TAG_KEY = "local_tag_key";
    public static final String INTENT_ID = "local_id";
    private Tencent mTencent;
    private UserInfo userInfo;
    private BaseUerIUiListener userInfoListener;
    private BaseLoginIUiListener loginListener;
    private ImageView mImgPreview;
    private String mImgUri;
    private static final String MINE = "Mine";
    private AlertDialog mCancelDialog;
    private SharedPreferences mSharedPreferences;
    private static final int HTTP_FLAG = 10009;
    private TattooImageList mTattooImage;
    /**
     * Tags the delete request so onSuccess can tell its reply apart from any other request that
     * reports to this listener.
     */
    private static final int DELETE_HTTP_FLAG = 10010;
    private int mId, mType;
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private String scope;

    private boolean isUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit);
        initViews();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        Toolbar tb = initToolBar("");
        tb.setNavigationIcon(R.drawable.return_back);
        LinearLayout rvOpen = (LinearLayout)findViewById(R.id.rv_mine_open);
        View imgRecommend = findViewById(R.id.id_edit_photo_recommend);
        imgRecommend.setOnClickListener(this);
        View imgShare = findViewById(R.id.id_edit_photo_share);
        imgShare.setOnClickListener(this);
        // The "score" preferences hold the login id and token that setBack reads when it builds
        // the delete request.
        mSharedPreferences = getSharedPreferences("score", MODE_PRIVATE);
        mImgPreview = (ImageView) findViewById(R.id.iv_mine);
        // Falls back to 2 when the caller sets no "type" extra.
        mType = getIntent().getIntExtra("type", 2);
        //传入数据模型
        mTattooImage = (TattooImageList) getIntent().getSerializableExtra("uploadMessage");
        rvOpen.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().displayNetWorkImageSelect(mTattooImage.getImg_url(),mImgPreview);
        // The network URL is kept because the share branch downloads the image again from it.
        mImgUri = mTattooImage.getImg_url();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_edit_photo_recommend:
                // The view with id id_edit_photo_recommend starts the delete flow, which is why it
                // logs a delete event and opens the confirmation dialog.
                Event.event(this,"Explore", "Explore_PhotoDelete");
                setBack();
                break;
            case R.id.id_edit_photo_share:
                Event.event(this, "Explore", "Explore_PhotoShare");
                if (this.mImgUri != null) {
                    // Every share writes to the same image.png in the cache directory, so each
                    // download overwrites the previous one.
                    final File file = new File(Constants.DIY_CACHE_DIR, "image.png");

                    // 下载图片到本地缓存后再分享
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                URL url = new URL(mImgUri);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                // Only the connect step is bounded at 5000 ms; reads use the
                                // connection's default timeout.
                                conn.setConnectTimeout(5000);//设置超时间为5秒
                                conn.setRequestMethod("GET");//设置请求方式
                                conn.setDoInput(true);
                                // Only a 200 response is written to the file, and only then does the
                                // share below run.
                                if (conn.getResponseCode() == 200) {
                                    InputStream is = conn.getInputStream();
                                    FileOutputStream fos = new FileOutputStream(file);
                                    // Copies in 1024-byte chunks; a 2500-byte image is read as
                                    // 1024, 1024 and 452 bytes, then read returns -1 and the loop
                                    // ends.
                                    byte[] buffer = new byte[1024];
                                    int len = -1;
                                    while ((len = is.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }
                                    is.close();
                                    fos.close();
                                } else {
                                    // Any other status ends the thread silently, so the user gets
                                    // no share sheet and no message.
                                    return;
                                }
                                // The share helper is handed the activity, so it is called back on
                                // the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Uri mSaveUri = Uri.fromFile(file);
                                        Log.e("getRealPath",""+ mSaveUri);
                                        IntentUtil.shareImage(MineEditActivity.this, mSaveUri, null, R.string.slogan);
                                        Event.event(MineEditActivity.this, MINE, "Share");
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the navigation arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Builds and shows the delete confirmation and keeps the dialog in mCancelDialog so both
     * buttons can dismiss it.
     */
    public void setBack() {
        AlertDialog.Builder bulider = new AlertDialog.Builder(MineEditActivity.this);
        bulider.setMessage(R.string.edit_remove);
        bulider.setPositiveButton(R.string.rc_custom_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mCancelDialog) {
                    mCancelDialog.dismiss();
                }
                // An empty token means no login, and then no request is sent; the id falls back to
                // 0 when absent.
                String token = mSharedPreferences.getString("token", "");
                int id = mSharedPreferences.getInt("id", 0);
                if (!token.equals("") && token != null) {
                    if (mTattooImage != null) {
                        final RequestUtils instance = RequestUtils.getInstance();
                        // The activity passes itself as both context and listener, so the reply
                        // arrives in onSuccess with DELETE_HTTP_FLAG.
                        instance.setDeleteImg(MineEditActivity.this, MineEditActivity.this, id,
                                token, mTattooImage.getId(), DELETE_HTTP_FLAG);
                    }
                }
            }
        });
        bulider.setNegativeButton(R.string.rc_custom_negitive, new DialogInterface.OnClickListener() {
            //取消
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mCancelDialog) {
                    mCancelDialog.dismiss();
                }
            }
        });
        // show() returns the dialog it displays, which is the instance the button handlers
        // dismiss.
        mCancelDialog = bulider.show();
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        // Any non-null reply to the delete request counts as success; its content is not inspected
        // before the event, toast and finish.
        if (response != null && httpFlag == DELETE_HTTP_FLAG) {
            EventBus.getDefault().post(new EvenBusUtils(1));
            Toast.makeText(MineEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFail(String response, int httpFlag) {

    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
    }
}

/*
 * Displays one explore image with its uploader's name and avatar, and lets the user like, unlike
 * or report it. The UserPicList comes from the "imageType" extra, and the database call in
 * initView runs before its like state and count are first drawn. Toggling a like flips the state
 * and count in memory, sends the like request, redraws, saves the object to the database and posts
 * an EventBus event whose type comes from the "eventType" extra. A report is sent tagged
 * HTTP_FLAG, and its reply is checked in onSuccess.
 */
package com.nordetix.tattoo.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nordetix.analytics.Event;
import com.nordetix.db.DatabaseHelper;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.UserPicList;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.util.EvenBusUtils;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.UserLikeTask;
import com.nordetix.tattoo.view.CircleImageViewItem;
import com.nordetix.tattoo.volley.VolleyRequestListener;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PreViewActivity extends BaseActivity implements View.OnClickListener,VolleyRequestListener{

    private TextView userLikesNumber;
    private ImageView mUserLikes;
    private ImageLoaderHelper instance;
    private UserPicList mUserImage;
    private SharedPreferences mSharedPreferences;
    /**
     * Only logintype 6 makes initView load the stored id and token.
     */
    private int logintype;
    private int id;
    private String token;
    private Toolbar mTb;
    private int mEventBusType;
    private DatabaseHelper mDatabase;
    /**
     * Tags the report request so onSuccess handles only its reply.
     */
    private static final int HTTP_FLAG = 10014;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        // initData must run first, because initView reads mUserImage right away.
        initData();
        initView();
    }

    private void initView() {
        Toolbar tb = initToolBar("");
        tb.setNavigationIcon(R.drawable.return_back);
        mDatabase = DatabaseHelper.getInstance(this);
        instance = ImageLoaderHelper.getInstance();
        ImageView preiview = (ImageView) findViewById(R.id.sv_preveiw);
        CircleImageViewItem previewIcon = (CircleImageViewItem) findViewById(R.id.preview_user_icon);
        instance.displayNetWorkImageSelect(mUserImage.getImgUrl(), preiview);
        instance.displayNetWorkImageSelect(mUserImage.getPic(), previewIcon);
        TextView userName = (TextView) findViewById(R.id.preview_user_name);
        userName.setText(mUserImage.getName());

        userLikesNumber = (TextView) findViewById(R.id.tv_preview_likenumber);
        mUserLikes = (ImageView) findViewById(R.id.preview_user_like);
        mUserLikes.setOnClickListener(this);
        // Runs before setupLikeInfo, which reads the like state and count from mUserImage, so the
        // first render shows whatever this call leaves on the object.
        mDatabase.getExploreLikeInfo(mUserImage);

        setupLikeInfo();
        mSharedPreferences = getSharedPreferences("score", MODE_PRIVATE);
        logintype = mSharedPreferences.getInt("logintype", 0);
        // With any logintype other than 6, like and report requests carry id 0 and an empty token.
        if (logintype == 6)
            {
            id = mSharedPreferences.getInt("id", 0);
            token = mSharedPreferences.getString("token", "");
            }else{
            id = 0;
            token = "";
        }
    }

    /**
     * Chooses the pressed or normal heart from the like state and prints the count as text, for
     * example 12 as "12".
     */
    private void setupLikeInfo(){
        boolean likeState = mUserImage.isLikeState();
        if(likeState)
        mUserLikes.setImageResource(R.drawable.preview_userlike_pressed);
        else
            mUserLikes.setImageResource(R.drawable.preview_userlikenormal);

        userLikesNumber.setText(new StringBuilder().append(mUserImage.getLikeCount()).toString());
    }

    /**
     * Liked with count 5 becomes unliked with 4 and sends action 1; not liked with 5 becomes liked
     * with 6 and sends action 0. The local state changes before the request result is known.
     */
    private void setLikesType() {
        boolean likeState = mUserImage.isLikeState();
        if(likeState){
            mUserImage.setLikeState(false);
            mUserImage.setLikeCount(mUserImage.getLikeCount() - 1);
            UserLikeTask.sendLike(this,mUserImage.getImgId(),id,token,mUserImage.getUid(),1);
        }else{
            mUserImage.setLikeState(true);
            mUserImage.setLikeCount(mUserImage.getLikeCount() + 1);
            UserLikeTask.sendLike(this,mUserImage.getImgId(),id,token,mUserImage.getUid(),0);
        }
        setupLikeInfo();
        // Saving the toggled object lets the database call in initView restore this state the next
        // time the image is opened.
        mDatabase.updateExploreLikeInfo(mUserImage);
        EventBus.getDefault().post(new EvenBusUtils(mEventBusType));
    }

    private void initData() {
        mUserImage = (UserPicList) getIntent().getSerializableExtra("imageType");
        // The posted event type is 0 when the caller gives no "eventType" extra.
        mEventBusType = getIntent().getIntExtra("eventType",0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            // The report item sends the request and then also goes on to the superclass handler.
            if(item.getItemId() == R.id.mian_report){
                final RequestUtils instance = RequestUtils.getInstance();
                instance.setReportImg(this,this,id, token, mUserImage.getImgId(),mUserImage.getUid(),mUserImage.getImgUrl(),HTTP_FLAG);
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_user_like:
                Event.event(this,"Explore", "Explore_Like");
                setLikesType();
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        // The toast appears only for a report reply with stat 10000, and a JSON parse failure is
        // only logged.
        if(response != null && httpFlag == HTTP_FLAG){
            try {
                JSONObject object = new JSONObject(response);
                int stat = object.getInt("stat");
                if (stat == 10000) {
                    Toast.makeText(this,"举报成功",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String response, int httpFlag) {

    }

    @Override
    public void onError(VolleyError error, int httpFlag) {

    }
}

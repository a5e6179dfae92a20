/*
 * Shows the user header of the "mine" screen, with avatar, name and open/like counts, and runs QQ
 * login. initViews registers the QQ helper, builds the LoginDialog, fills the header from the
 * "score" preferences, registers a broadcast receiver and embeds MineOpenFragment, which reports
 * its counts through onOpenLikeChange. Login flows from an avatar tap to the dialog, then
 * onQQLogin, then the QQ result in onActivityResult, then onComplete. onComplete sends the server
 * login, and onSuccess stores id and token, then broadcasts MESSAGE_RECEIVED_ACTION. The receiver
 * then redraws the header and refreshes the child fragment.
 */
package com.nordetix.tattoo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.nordetix.analytics.Event;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.inf.TattooOpenLikeClickListener;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.login.QQLoginUtils;
import com.nordetix.tattoo.util.FragmentUtil;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.view.CircleImageViewItem;
import com.nordetix.tattoo.view.LoginDialog;
import com.nordetix.tattoo.volley.VolleyRequestListener;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFindFragment extends Fragment implements View.OnClickListener, VolleyRequestListener, TattooOpenLikeClickListener, QQLoginUtils.QQLoginListener, LoginDialog.LoginClickLinstener {
    private View mView;
    private LoginDialog mLoginDialog;
    private Context mContext;
    private MineOpenFragment openFragment;
    private SharedPreferences mSharedPreferences;
    private MessageReceiver mMessageReceiver;
    /**
     * onSuccess sends this action after a login, and the receiver listens for it. KEY_TYPE names
     * the int extra the receiver reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.nordetix.tattoo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TYPE = "type";

    private CircleImageViewItem mUserLogin;
    private TextView mOpenNumber;
    private TextView mLikeNumber;
    private TextView mUserName;
    /**
     * Used both as the QQ login flag and as the HTTP flag. onComplete checks it and forwards it to
     * the login request, so onSuccess only handles that request's response.
     */
    private static final int HTTP_FLAG = 102;
    /**
     * QQ
     */
    public static final int QQ = 1000;
    private static final String MINE = "Mine";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_mine, container, false);
        initViews();
        return mView;
    }

    /**
     * mContext must be set before the QQ helper and dialog use it. The preferences and header
     * views must exist before setLoginType reads and fills them.
     */
    private void initViews() {
        mContext = getActivity();
        QQLoginUtils.getInstence().register(mContext);
        mLoginDialog = new LoginDialog(mContext, R.style.Theme_Dialog_Custom);
        mLoginDialog.setLoginClickListener(this);
        mSharedPreferences = getActivity().getSharedPreferences("score", Context.MODE_PRIVATE);
        mUserLogin = (CircleImageViewItem) mView.findViewById(R.id.iv_mine_user_icon);
        mUserLogin.setOnClickListener(this);
        mUserName = (TextView) mView.findViewById(R.id.tv_mine_user_name);
        mOpenNumber = (TextView) mView.findViewById(R.id.tv_mine_user_open);
        mLikeNumber = (TextView) mView.findViewById(R.id.tv_mine_user_like);
        setLoginType();
        mUserLogin.setOnClickListener(this);
        registerMessageReceiver();
        openFragment = new MineOpenFragment();
        openFragment.setOpenLikeListener(this);
        FragmentUtil.replaceFragment(getChildFragmentManager(), openFragment, null, null);
    }

    /**
     * With logintype 6, shows the stored avatar and nickname and leaves the counts to
     * onOpenLikeChange. Otherwise it shows the default name, icon and the count labels without
     * numbers.
     */
    public void setLoginType() {
        int type = mSharedPreferences.getInt("logintype", 0);
        if (type == 6) {
            String usericon = mSharedPreferences.getString("usericon", "");
            ImageLoaderHelper.getInstance().displayNetWorkImageSelect(usericon, mUserLogin);
            mUserName.setText(mSharedPreferences.getString("nickname", ""));
        } else {
            mUserName.setText(getActivity().getResources().getString(R.string.mine_candy));
            mUserLogin.setImageResource(R.drawable.user);
            mOpenNumber.setText(getResources().getString(R.string.mine_open));
            mLikeNumber.setText(getResources().getString(R.string.mine_like));
        }

    }

    /**
     * The null check prevents a second registration. The receiver is registered on the activity,
     * which is why onDestroy unregisters it there.
     */
    public void registerMessageReceiver() {
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /***
     * QQ登录要重写回调函数
     **/
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // Only this request code is handled. The QQ data reaches the SDK with the helper's
        // listener only when resultCode also matches, and other request codes do not reach super.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                Tencent.handleResultData(data, QQLoginUtils.getInstence().getLoginListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar opens the login dialog only when logintype is not 6.
        switch (v.getId()) {
            case R.id.iv_mine_user_icon:
                int type = mSharedPreferences.getInt("logintype", 0);
                if (type != 6) {
                    mLoginDialog.show();
                }

                break;
        }
    }

    public void setLoginDialog() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before setContentView, so the custom layout replaces the window
        // content created on show.
        dialog.show();
        dialog.getWindow().setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.qq_login);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQLoginUtils.getInstence().login(MineFindFragment.this, HTTP_FLAG);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, while getActivity still returns the activity the receiver was
        // registered on.
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * 自定义接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (MESSAGE_RECEIVED_ACTION.equals(action)) {
                int type = intent.getIntExtra(KEY_TYPE, 0);
                setLoginType();
                if (type == 1) {
                    if (openFragment != null) {
                        openFragment.setRefreshCate();
                    }
                } else {
                    if (openFragment != null) {
                        openFragment.setRefreshCate();
                    }
                }
            }
        }
    }

    /**
     * For stat 10000, id and token are stored with commit, which writes synchronously. The
     * preferences are therefore already updated when the broadcast's receiver calls setLoginType.
     * Other stat values reset id, token and logintype. Only the final branch shows a toast. A JSON
     * error is printed and leaves the preferences unchanged.
     */
    @Override
    public void onSuccess(String response, int httpFlag) {
        if (response != null && httpFlag == HTTP_FLAG) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int stat = jsonObject.getInt("stat");
                if (stat == 10000) {
                    int id = jsonObject.getInt("uid");
                    String token = jsonObject.getString("token");
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("id", id);
                    edit.putString("token", token);
                    Log.e("onSuccess", id + "");
                    edit.commit();
                    Intent msgIntent = new Intent(MESSAGE_RECEIVED_ACTION);
                    mContext.sendBroadcast(msgIntent);
                    Toast.makeText(mContext, "登录成功",
                            Toast.LENGTH_LONG).show();
                } else if (stat == 10012) {
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("id", 0);
                    edit.putString("token", "");
                    edit.putInt("logintype", 0);
                    edit.commit();
                } else {
                    // 登录失败
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("id", 0);
                    edit.putString("token", "");
                    edit.putInt("logintype", 0);
                    edit.commit();
                    Toast.makeText(mContext, "登录失败",
                            Toast.LENGTH_LONG).show();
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

    /**
     * Appends each number to its label after a space, so counts 3 and 7 show as the open label
     * followed by " 3" and the like label followed by " 7".
     */
    @Override
    public void onOpenLikeChange(int open, int like) {
        mOpenNumber.setText(getResources().getString(R.string.mine_open) + " " + open);
        mLikeNumber.setText(getResources().getString(R.string.mine_like) + " " + like);
    }

    @Override
    public void onError(int qqFlag) {

    }

    @Override
    public void onComplete(List<String> mstring, int qqFlag, int type) {
        // The push registration ID is read with the application context and sent with the QQ
        // result strings and login type. The request reuses qqFlag so onSuccess recognises it.
        if (mstring != null && qqFlag == HTTP_FLAG) {
            String rid = JPushInterface.getRegistrationID(mContext.getApplicationContext());
            RequestUtils.getInstance().setTattooLogin(mContext, this, mstring, rid, qqFlag, type);
        }
    }

    @Override
    public void onCancel(int qqFlag) {

    }

    /**
     * Starts QQ login with this fragment as the target, logs the event under the "Explore"
     * category and closes the dialog.
     */
    @Override
    public void onQQLogin(LoginDialog exitNo) {
        QQLoginUtils.getInstence().login(this, HTTP_FLAG);
        Event.event(mContext, "Explore", "Explore_MineLogIn");
        mLoginDialog.dismiss();
    }

    @Override
    public void onWeiboLogin(LoginDialog exitNo) {

    }
}

/*
 * Drives a QQ sign-in through the Tencent SDK and hands the profile back to a caller. getInstence
 * returns one shared instance, and register must run before login: it keeps the context, opens the
 * "score" preferences, creates the Tencent object and builds both listeners. login records the
 * caller's listener and flag, then starts the SDK flow with mLoginIUi. On success that listener
 * saves openid and access_token and asks UserInfo for the profile through mUserMessager, which
 * saves the profile, sets logintype to 6 and reports it. Failures and cancels write logintype 0
 * and pass the flag back.
 */
package com.nordetix.tattoo.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * qq登陆工具类 此为单例模式 使用getInstence方法得到对象实例
 * <p/>
 * 使用前，需要调用register方法，将上下文传入
 */
public class QQLoginUtils {

    /**
     * The single instance, created lazily by getInstence.
     */
    private static QQLoginUtils mLogin;
    private Tencent mTencent;
    /**
     * Static, so the last register call wins; it must be an Activity, since login and the re-auth
     * step cast it to one.
     */
    private static Context mContext;
    //登录权限
    private String scope;
    // qq登录回调的IUiListener
    private IUiListener mLoginIUi, mUserMessager;
    private SharedPreferences mSharedPreferences;

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * mListener and mHttpFlag hold only the latest login call, so a second login before the first
     * returns changes where, and with which flag, every later callback reports.
     */
    private QQLoginListener mListener;
    //http的flag
    private int mHttpFlag;

    private Handler mQQHandler;

    /**
     * 注册上下文并初始化登录
     *
     * @param context
     */
    public void register(Context context) {
        mContext = context;
        // init reads these preferences while building both listeners, so they must be opened
        // before initLogin runs.
        mSharedPreferences = context.getSharedPreferences("score", Context.MODE_PRIVATE);
        initLogin();
    }

    private QQLoginUtils() {

    }

    /**
     * Synchronized so concurrent first calls still create one instance; it cannot log in until
     * register has been called on it.
     */
    public final synchronized static QQLoginUtils getInstence() {
        if (mLogin == null) {
            mLogin = new QQLoginUtils();
        }
        return mLogin;
    }

    /**
     * Returns the listener that login passes to the SDK; it is null before register.
     */
    public IUiListener getLoginListener() {
        return mLoginIUi;
    }


    private void initLogin() {
        mTencent = Tencent.createInstance(APP_ID, mContext.getApplicationContext());
        scope = "all";
        init();
    }

    /**
     * 登录 成功回调QQLoginListener接口的onComplete
     *
     * @param listener
     */
    public void login(QQLoginListener listener, int httpFlag) {
        mListener = listener;
        mHttpFlag = httpFlag;
        // Throws ClassCastException if register was given a context that is not an Activity.
        mTencent.login((Activity) mContext, scope, mLoginIUi);
    }

    private void init() {
        // qq登录监听器初始化
        mLoginIUi = new IUiListener() {
            // This editor is created once, when init builds the listener, and is reused by onError
            // and onCancel on every login.
            SharedPreferences.Editor edit = mSharedPreferences.edit();

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                edit.putInt("logintype", 0);
                edit.commit();
                mListener.onError(mHttpFlag);
            }

            /**
             * 登陆成功，获得用户资料
             */
            @Override
            public void onComplete(Object value) {
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                // A null value ends here with no callback to mListener.
                if (value != null) {
                    try {
                        // A value that is not JSON, or a missing key, ends as a failed login.
                        JSONObject jo = (JSONObject) value;
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        // 存入共享文件
                        edit.putString("openId", openID);
                        edit.putString("qqtoken", accessToken);
                        edit.commit();
                        // Kept in a field while the profile request is in flight; the answer
                        // arrives in mUserMessager.
                        userInfo = new UserInfo(mContext, mTencent.getQQToken());
                        userInfo.getUserInfo(mUserMessager);
                    } catch (Exception e) {
                        // Routes to this listener's onError, which shows the failure toast, writes
                        // logintype 0 and tells mListener.
                        onError(null);
                    }
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "登录取消", Toast.LENGTH_LONG).show();
                edit.putInt("logintype", 0);
                edit.commit();
                mListener.onCancel(mHttpFlag);
            }
        };

        // qq资料获取
        mUserMessager = new IUiListener() {
            // As in the login listener, one editor is shared by every call of this listener.
            SharedPreferences.Editor edit = mSharedPreferences.edit();

            @Override
            public void onError(UiError uiError) {
                edit.putInt("logintype", 0);
                edit.commit();
                // The SDK session is logged out before the caller is told of the failure.
                logout();
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                mListener.onError(mHttpFlag);
            }

            @Override
            public void onComplete(Object value) {
                if (value != null) {
                    try {
                        JSONObject jo = (JSONObject) value;
                        int ret = jo.getInt("ret");
                        System.out.println("json=" + jo);
                        // ret为100030时重新授权所有权限
                        if (ret == 100030) {
                            // The re-authorisation runs on the UI thread and its listener ignores
                            // every outcome, so mListener gets no callback on this path.
                            Runnable r = new Runnable() {
                                public void run() {
                                    mTencent.reAuth((Activity) mContext, "all",
                                            new IUiListener() {

                                                @Override
                                                public void onError(UiError uiError) {

                                                }

                                                @Override
                                                public void onComplete(Object value) {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            };
                            ((Activity) mContext).runOnUiThread(r);
                        } else {

                            // Each field is required; a missing one throws into the catch below.
                            String nickName = jo.getString("nickname");
                            String gender = jo.getString("gender");
                            String uri = jo.getString("figureurl_qq_2");
                            // The order follows the QQLoginListener contract: nickname, gender and
                            // avatar URL, then openid and token added below.
                            List<String> strings = new ArrayList<String>();
                            strings.add(nickName);
                            strings.add(gender);
                            strings.add(uri);

                            edit.putInt("logintype", 6);
                            edit.putString("nickname", nickName);
                            edit.putString("gender", gender);
                            edit.putString("usericon", uri);
                            edit.commit();
                            // openid and token are read back from the preferences written in
                            // mLoginIUi.onComplete; either is null if absent.
                            strings.add(mSharedPreferences.getString("openId", null));
                            strings.add(mSharedPreferences.getString("qqtoken", null));

                            // 获取registrationID
                            JPushInterface.getRegistrationID(
                                    mContext.getApplicationContext());

                            // The login type is QQ's, 6, as stored above. The SDK session is
                            // logged out right after, while the stored token stays in preferences.
                            mListener.onComplete(strings, mHttpFlag, 6);
                            logout();
                        }
                    } catch (Exception e) {
                        // A missing field fails the login like a profile error.
                        onError(null);
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled profile request reaches the caller as a cancel, after logintype is
                // reset and the SDK session is logged out.
                Toast.makeText(mContext, "登录取消", Toast.LENGTH_LONG).show();
                edit.putInt("logintype", 0);
                edit.commit();
                logout();
                mListener.onCancel(mHttpFlag);
            }
        };
    }

    // 创建userInfo方便回调
    private UserInfo userInfo;

    /**
     * 注销
     */
    public void logout() {
        // Ends the Tencent SDK session only; openid, token and profile stay in preferences.
        mTencent.logout(mContext);
    }

    /**
     * 登陆后返回的监听器
     *
     */
    public interface QQLoginListener {

        /**
         * 登陆成功的接口
         *
         * @param info 用户信息 0:昵称,1:性别,2:头像  3：openid  4：access_token
         * @param code 网络请求的flag
         */
        void onComplete(List<String> info, int code, int logingCode);

        /**
         * 登陆取消
         *
         * @param code 网络请求的flag
         */
        void onCancel(int code);

        /**
         * 登陆失败
         *
         * @param code 网络请求的flag
         */
        void onError(int code);

    }
}

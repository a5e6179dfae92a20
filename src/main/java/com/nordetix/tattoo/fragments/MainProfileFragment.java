/*
 * Shows the logged-in user's profile (avatar, nickname, first photo, like count, coins) and
 * handles login, daily sign-in rewards and navigation to related screens. onCreateView binds
 * views, registers with EventBus and a broadcast receiver, and then calls initViews, which sets
 * context, userManager and prefs for the later methods to read. Login state lives in the "score"
 * preferences: a logintype of 6, written when a login response succeeds, marks a logged-in user,
 * and most methods branch on it. Network calls go through RequestManager with this fragment as
 * listener, and handleResponse dispatches on the request type (10017, 10018, 10019) to update
 * views or preferences.
 */
package com.nordetix.tattoo.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activitys.LikeMessageActivity;
import com.nordetix.tattoo.activitys.MineUserPhotoActivity;
import com.nordetix.tattoo.activitys.SettingActivity;
import com.nordetix.tattoo.activitys.UserChatMessengarListActivity;
import com.nordetix.tattoo.activitys.UserLoginActivity;
import com.nordetix.tattoo.c.Analytics;
import com.nordetix.tattoo.d.ChatMessage;
import com.nordetix.tattoo.d.ListResult;
import com.nordetix.tattoo.d.SignInInfo;
import com.nordetix.tattoo.e.ContactManager;
import com.nordetix.tattoo.e.ContactManagerProvider;
import com.nordetix.tattoo.h.ImageDisplayer;
import com.nordetix.tattoo.i.DateUtils;
import com.nordetix.tattoo.i.LoginEvent;
import com.nordetix.tattoo.i.RequestManager;
import com.nordetix.tattoo.i.ResponseParser;
import com.nordetix.tattoo.j.ResponseListener;
import com.nordetix.tattoo.views.CircleImageView;
import com.nordetix.tattoo.views.ResultListener;
import com.nordetix.tattoo.views.SignInDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainProfileFragment extends Fragment implements ResponseListener, ResultListener{

    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.mine_sign_in)
    TextView mMineSignIn;
    @Bind(R.id.like_number)
    TextView mLikeNumber;
    @Bind(R.id.user_icon)
    CircleImageView mUserIcon;
    @Bind(R.id.my_photo)
    ImageView mMyPhoto;
    @Bind(R.id.coins_number)
    TextView mCoinsNumber;
    @Bind(R.id.prompt)
    ImageView mPrompt;
    private View rootView;
    ContactManager userManager;
    private MessageReceiver receiver;
    Context context;
    @Bind(R.id.prvew)
    ImageView mPrevew;
    /**
     * The "score" preferences file holds the login keys (logintype, id, token, nickname, usericon)
     * and the signIn flag.
     */
    SharedPreferences prefs;
    /**
     * Cached copies of the stored id and token, refreshed from prefs before each request that
     * needs them.
     */
    private int userId;
    private String token;
    android.support.v7.app.aa dialog;
    private boolean promptShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_profile, container, false);
        // Binding must come before initViews and loadUserInfo, because both write to the bound
        // view fields.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        // initViews assigns prefs, which loadUserInfo and the check below read, so it has to run
        // before them.
        initViews();
        loadUserInfo();
        if (prefs.getInt("logintype", 0) != 6) {
            mUserName.setText(getActivity().getResources().getString(R.string.txt_login));
        }
        return rootView;
    }

    /**
     * Asks the server (request type 10018) for the user's photo list, but only when logged in. It
     * then calls updateProfile with an empty URL and zero likes straight away, so placeholders
     * show until the 10018 branch of handleResponse calls updateProfile again with real data.
     */
    final void loadUserInfo() {
        if (prefs.getInt("logintype", 0) == 6) {
            userId = prefs.getInt("id", 0);
            token = prefs.getString("token", "");
            RequestManager.a().a(context, this, 0,userId, 10018);
        }
        updateProfile("",0);


    }

    /**
     * The receiver is registered on the host activity, not the fragment, and listens for the same
     * action that handleResponse broadcasts after a successful login. onDestroy unregisters it.
     */
    public void registerMessageReceiver() {

        receiver = new MessageReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

        filter.addAction("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If userManager.b() is true, the prompt is shown without any request. Otherwise it is
        // hidden, and a logged-in user gets a 10017 request whose count decides the prompt in
        // handleResponse.
        if (userManager.b()) {
            promptShown = true;
            mPrompt.setVisibility(View.VISIBLE);
        } else {
            mPrompt.setVisibility(View.GONE);
            promptShown = false;
            if (prefs.getInt("logintype", 0) == 6) {
                userId = prefs.getInt("id", 0);
                token = prefs.getString("token", "");
                RequestManager.a().c(context, this, userId, token, 10017);
            }

        }

    }

    /**
     * Sets the context, userManager and prefs fields that every later method depends on. It then
     * sets the sign-in button from the signIn flag and shows the stored record's f() value as the
     * coin count, or "0" when there is no record.
     */
    private void initViews() {
        context = getActivity();
        userManager = ContactManagerProvider.a(context);
        prefs = getActivity().getSharedPreferences("score", getActivity().MODE_PRIVATE);
        if (prefs.getBoolean("signIn", false)) {
            mMineSignIn.setText("Signed in");
            mMineSignIn.setBackgroundColor(getResources().getColor(R.color.backgroundcolorSign));
            mMineSignIn.setTextColor(getResources().getColor(R.color.textColor));
        } else {
            mMineSignIn.setText("Sign in");
            mMineSignIn.setSelected(false);
            mMineSignIn.setTextColor(getResources().getColor(R.color.transparentColor));

        }
        SignInInfo info = userManager.d();
        if (info != null) {
            mCoinsNumber.setText(info.f()+"");
        } else {
            mCoinsNumber.setText("0");
        }

    }

    /**
     * When logged in, an empty photoUrl shows the centred add-picture placeholder, and any other
     * URL is loaded cropped. The avatar and nickname come from prefs. When logged out, the
     * arguments are ignored and every view is reset to its default. photoUrl must not be null,
     * since equals is called on it.
     */
    public void updateProfile(String photoUrl, int likes) {
        if (prefs.getInt("logintype", 0) == 6) {
            if(photoUrl.equals("")){
                mPrevew.setScaleType(ImageView.ScaleType.CENTER);
                mPrevew.setImageResource(R.mipmap.icon_addpicture_given);
            }else{
                mPrevew.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageDisplayer.a().b(photoUrl, mPrevew);
            }
            mLikeNumber.setText(likes + "");
            ImageDisplayer.a().b(prefs.getString("usericon", ""),mUserIcon );
            mUserName.setText(prefs.getString("nickname", ""));
        } else {
            mPrevew.setScaleType(ImageView.ScaleType.CENTER);
            mPrevew.setImageResource(R.mipmap.icon_addpicture_given);
            mUserIcon.setImageResource(R.mipmap.icon_me_avatar);
            mUserName.setText(getActivity().getResources().getString(R.string.txt_login));
            mLikeNumber.setText("0");

        }

    }


    /**
     * EventBus delivers this on the main thread, so views can be changed directly. Type 10019
     * passes the login bundle to RequestManager, whose answer arrives in the 10019 branch of
     * handleResponse. Type 110 reloads the profile.
     */
    public void onEventMainThread(LoginEvent event) {
        int Eventype = event.b();
        if(Eventype == 10019) {
            Bundle loginResult = event.a();
            if (loginResult != null) {
                int login = loginResult.getInt("login");
                RequestManager.a().a(context, this, loginResult, "", 10019, login);
            }
        }else if(Eventype == 110){
            loadUserInfo();
        }
    }

    public void onEvent(LoginEvent event) {
    }

    /**
     * Null responses are ignored for every type. Each branch handles one request type that this
     * fragment issues.
     */
    @Override
    public void handleResponse(String response, int requestType) {
        if (response != null && requestType == 10019) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int stat = jsonObject.getInt("stat");
                // On stat 10000 the credentials are stored with logintype 6. commit writes them
                // synchronously, so they are in place before the broadcast below goes out.
                if (stat == 10000) {
                    int id = jsonObject.getInt("uid");
                    String token = jsonObject.getString("token");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("logintype", 6);
                    editor.putInt("id", id);
                    editor.putString("token", token);
                    Log.e("onSuccess",id + "==" + token);
                    editor.commit();
                    Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
                    intent.putExtra("type", 1);
                    context.sendBroadcast(intent);
                    Toast.makeText(context, context.getResources().getString(R.string.login_success), Toast.LENGTH_LONG).show();
                } else {
                    // Any other stat wipes the stored credentials and sets logintype to 0, so
                    // later checks treat the user as logged out.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("id", 0);
                    editor.putString("token", "");
                    editor.putString("nickname", "");
                    editor.putInt("logintype", 0);
                    editor.commit();
                    Toast.makeText(context, context.getResources().getString(R.string.login_failure), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e1) {
                // A malformed response is only printed; prefs and views stay as they were.
                e1.printStackTrace();

            }

        }else if(response != null && requestType == 10018){
            // The first item's b() becomes the photo URL and listResult.b() the like count. An
            // empty list still updates the like count but shows the placeholder photo.
            ListResult listResult = ResponseParser.a().a(response);
            Log.e("response","==" + listResult.a().size());
            if(listResult.a().size() > 0){
                updateProfile(((ChatMessage) listResult.a().get(0)).b(),listResult.b());
            }else{
                updateProfile("",listResult.b());
            }
        }else if(response != null && requestType == 10017){
            try{
            JSONObject jsonObject = new JSONObject(response);
            int stat = jsonObject.getInt("stat");
            // The prompt is shown only when stat is 10000 and count is above zero. For example,
            // stat 10000 with count 3 shows it, while count 0 or any other stat hides it.
            if(stat == 10000){
                int count = jsonObject.getInt("count");
                if(count > 0){
                    mPrompt.setVisibility(View.VISIBLE);
                }else{
                    mPrompt.setVisibility(View.GONE);
                }
            }else{
                mPrompt.setVisibility(View.GONE);
            }

            } catch (JSONException e1) {
                e1.printStackTrace();

            }

        }



    }

    /**
     * Empty responses, errors and the sign-in dialog closing leave the views as they are.
     */
    @Override
    public void onEmptyResponse(String response, int requestType) {

    }

    @Override
    public void onError(VolleyError error, int requestType) {

    }

    @Override
    public void onSignInDialogClosed(SignInDialog dialog) {

    }

    /**
     * Logged-out users are sent to the login screen with LoginType 10019 whichever view they tap.
     * Logged-in users get the action for the tapped view.
     */
    @OnClick({R.id.user_icon, R.id.mine_sign_in, R.id.my_photo, R.id.relativeLayout, R.id.linearLayout})
    public void onClick(View view) {
        if (prefs.getInt("logintype", 0) == 6) {
            switch (view.getId()) {
                case R.id.my_photo:
                    Intent photoIntent = new Intent(getActivity(), MineUserPhotoActivity.class);
                    startActivity(photoIntent);
                    Analytics.a(getActivity(),"Mine","PhotoView");
                    break;
                case R.id.user_icon:
                    showConfirmDialog();
                    break;
                case R.id.linearLayout:
                    Intent likeIntent = new Intent(context, LikeMessageActivity.class);
                    startActivity(likeIntent);
                    Analytics.a(getActivity(),"Mine","Like");
                    break;
                case R.id.relativeLayout:
                    Intent intent = new Intent(getActivity(), UserChatMessengarListActivity.class);
                    startActivity(intent);
                    Analytics.a(getActivity(),"Mine","Messeger");
                   break;
                case R.id.mine_sign_in:
                    // When the signIn flag is already set, the tap only re-applies the signed-in
                    // styling and awards no coins.
                    if (prefs.getBoolean("signIn", false)) {
                        mMineSignIn.setText("Signed in");
                        mMineSignIn.setBackgroundColor(getResources().getColor(R.color.backgroundcolorSign));
                        mMineSignIn.setTextColor(getResources().getColor(R.color.textColor));
                    } else {
                        // The flag is committed before the reward is computed, so further taps
                        // take the branch above for as long as it stays true.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("signIn", true);
                        editor.commit();
                        SignInDialog signInDialog = new SignInDialog(getActivity());
                        signInDialog.a(this);
                        signInDialog.show();
                        mMineSignIn.setText("Signed in");
                        mMineSignIn.setBackgroundColor(getResources().getColor(R.color.backgroundcolorSign));
                        mMineSignIn.setTextColor(getResources().getColor(R.color.textColor));
                        SignInInfo signinOld = userManager.d();
                        // No stored record yet counts as 0 coins and no streak, as initViews shows.
                        if (signinOld == null) {
                            signinOld = new SignInInfo();
                        }
                        int coins = signinOld.f();
                        SignInInfo signin = new SignInInfo();
                        // The reward depends on the old record's g() value. At 5 or more it is 6
                        // coins and g() grows by one; for example, 10 coins with g() at 5 becomes
                        // 16 coins and 6. Below 5 it is 3 coins.
                        if (signinOld.g() >= 5) {
                            this.mCoinsNumber.setText((coins + 6) + "");
                            signin.a(prefs.getInt("id", 0));
                            signin.a(DateUtils.a(System.currentTimeMillis()));
                            signin.c(0);
                            signin.d(coins + 6);
                            signin.e(signinOld.g() + 1);
                        } else {
                            this.mCoinsNumber.setText((coins + 3) + "");
                            signin.a(prefs.getInt("id", 0));
                            signin.a(DateUtils.a(System.currentTimeMillis()));
                            signin.c(0);
                            signin.d(coins + 3);
                            Log.e("LoginDay",isConsecutiveDay()+"");
                            // isConsecutiveDay reads userManager.d() itself, so it runs here,
                            // before the new record is passed to userManager.a. For example, 10
                            // coins, g() at 2 and a stored date of yesterday give 13 coins and 3;
                            // any other stored date resets the value to 1.
                            if (isConsecutiveDay()) {
                                signin.e(signinOld.g() + 1);
                            } else {
                                signin.e(1);
                            }
                        }
                        userManager.a(signin);
                    }
                    Analytics.a(getActivity(),"Mine","SignIn");
                    break;
            }
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("LoginType", 10019);
            startActivity(intent);
            Analytics.a(getActivity(),"Mine","Upload");
        }



    }

    /**
     * DialogConfirmListener and DialogCancelListener both receive this fragment, and the built
     * dialog is kept in the dialog field.
     */
    public void showConfirmDialog() {
        android.support.v7.app.ab builder = new android.support.v7.app.ab(context);
        builder.b(getResources().getString(R.string.change_image_dialog_title));
        builder.a(getResources().getString(R.string.exit), new DialogConfirmListener(this));
        builder.b(getResources().getString(R.string.change_image_dialog_cancel), new DialogCancelListener(this));
        dialog = builder.c();


    }

    // True only when the stored sign-in date is the day before today within the same month.
    private boolean isConsecutiveDay() {
        SignInInfo signinOld = userManager.d();
        Date date = new Date(System.currentTimeMillis());
        // Only the month and day fields of this format are used below.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH-mm-ss");
        String newDate = (sdf.format(date));
        String day = signinOld == null ? null : signinOld.d();
        if (!TextUtils.isEmpty(day)) {
            // The stored date string is read as dash-separated fields, with the first as the month
            // and the second as the day.
            String day1[] = day.split("-");
            String month1 = day1[0];
            String dayOfMonth1 = day1[1];
            String day2[] = newDate.split("-");
            String month2 = day2[0];
            String dayOfMonth2 = day2[1];
            Log.e("LoginDay","newDay" + Integer.valueOf(dayOfMonth2) + "day==" + Integer.valueOf(dayOfMonth1));
            if (month1.equals(month2)) {
                // Same day returns false. For example, a stored "03-14" with today "03-15" returns
                // true, while "03-14" with today "03-16" differs by 2 and returns false.
                if (Integer.valueOf(dayOfMonth2) == Integer.valueOf(dayOfMonth1)) {
                } else if (Integer.valueOf(dayOfMonth2) > Integer.valueOf(dayOfMonth1)) {
                    if ((Integer.valueOf(dayOfMonth2) - Integer.valueOf(dayOfMonth1)) == 1) {
                        return true;
                    }
                }
            } else if (!month1.equals(month2)) {
                return false;
            }

        }
        return false;
    }


    /**
     * Reached through the listener that the ViewBinder attaches for this id. It needs no login
     * check.
     */
    @OnClick(R.id.imageView)
    public void onClickSetting(View view) {
        Intent setting = new Intent(context, SettingActivity.class);
        startActivity(setting);
        Analytics.a(getActivity(),"Mine","Settings");
    }

    @Override
    public void onDestroy() {
        // Paired with registerMessageReceiver in onCreateView; the receiver was registered on the
        // activity, so it must be removed there.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
        // Matches the register in onCreateView, so the bus stops delivering LoginEvents once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

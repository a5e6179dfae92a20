/*
 * Serves as the app's home screen: it prepares a full-screen window, push, ad and feedback
 * services, a side drawer with an account header, an animated template carousel and a paged row of
 * launch buttons, then sends the user to a picker, the camera, the sticker store or another app.
 * Images picked or captured come back through onActivityResult and are forwarded as a Uri to
 * EditActivity. Login state lives in the "score" SharedPreferences under logintype, id and token,
 * where logintype 6 counts as logged in; login completion, server replies, the state check at
 * start-up and logout all read or write those keys. Most click handlers post their work to
 * mHandler with a short delay instead of acting at once. onCreate calls initView before
 * initPannelData and initEvent because both use views that initView looks up.
 */
package com.nordetix.tattoo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.waps.AppConnect;

import com.android.volley.VolleyError;
import com.google.android.gcm.ServerUtilities;
import com.nordetix.ad.LoadAdUtil;
import com.nordetix.analytics.Event;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.LoadAndroidAppTask;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.apps.update.ApplicationUpdate;
import com.nordetix.apps.update.CheckUpdateTask;
import com.nordetix.apps.update.UpdateCheckMode;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.nocrop.manager.AppDataInitManager;
import com.nordetix.nocrop.net.FontUpdateManager;
import com.nordetix.push.UmPushTools;
import com.nordetix.sticker.activity.CatePreviewActivity;
import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.PannelData;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.fragment.OptionsPannelFragment;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.imagepicker.LocalImagesPickActivity;
import com.nordetix.tattoo.login.QQLoginUtils;
import com.nordetix.tattoo.util.FileSystemUtil;
import com.nordetix.tattoo.util.ImageUtils;
import com.nordetix.tattoo.util.IntentUtil;
import com.nordetix.tattoo.util.PrefsUtil;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.SystemUtil;
import com.nordetix.tattoo.util.ToastUtil;
import com.nordetix.tattoo.view.CircleImageViewItem;
import com.nordetix.tattoo.view.LoginDialog;
import com.nordetix.tattoo.view.TemplateView;
import com.nordetix.tattoo.view.TemplateView.TemplateListener;
import com.nordetix.tattoo.volley.VolleyRequestListener;
import com.tencent.tauth.Tencent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for several callbacks at once: carousel picks (TemplateListener), Volley
 * replies (onSuccess/onFail/onError), QQ login results and LoginDialog buttons. Each callback
 * tells its request apart by the integer flag it carries.
 */
public class PhotoPickerActivity extends BaseActivity implements TemplateListener, VolleyRequestListener, OnClickListener, QQLoginUtils.QQLoginListener, LoginDialog.LoginClickLinstener {

	/**
	 * Request codes whose results onActivityResult routes to the camera, album and content-picker
	 * handlers; they only take effect when the result is RESULT_OK.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 300;
	private static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 301;
	private static final int TEMPLATE_IMAGE_ACTIVITY_REQUEST_CODE = 302;

	/**
	 * Request codes passed when opening the sticker store and a sticker category preview.
	 */
	private static final int STICHERSTORE_REQUEST_CODE = 201;
	private static final int CATEPREVIEW_REQUEST_CODE = 202;

	/**
	 * Message codes for mHandler: FLAG_START starts the carousel and then sends FLAG_SHOW_MENU,
	 * which the handler receives but takes no action on.
	 */
	private static final int FLAG_START = 0;
	private static final int FLAG_SHOW_MENU = 1;

	/**
	 * Flag given to QQ login and to the server login request; onSuccess and onComplete compare
	 * against it to recognise the login reply.
	 */
	private static final int HTTP_FLAG = 100;

	/**
	 * Flag for the login-state check sent by initLoginType; under this flag onSuccess treats stat
	 * 10008 as a forced logout.
	 */
	private static final int StateHTTP_FLAG = 10020;

	// 旋转的时间
	private static final int ROTATE_DURATION = 1500;

	private View adContainer;// 广告条

	/**
	 * Resolved once, when the class is loaded, as a "photo" folder under the external storage
	 * root.
	 */
	public static final File CAMERA_IMAGE_FILE_DIR = new File(Environment.getExternalStorageDirectory(),
			"photo");

	private static String TAG = "PhotoPickerActivity";

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private Context mContext = this;
	private ImageView mDrawerOpenIcon;
	private ImageView mFollowInsIcon;
	private TextView mUserName;
	private CircleImageViewItem mUserIcon;
	private LoginDialog mLoginDialog;

	private TemplateView mTemplateView;

	/**
	 * Layout resource of the chosen template, or -1 for none; set from templates[] in
	 * onTemplateChoose, reset by gallery() and moreApp(), and kept across recreation through the
	 * saved instance state.
	 */
	private int mTemplate = -1;

	private boolean fromShare;
	private boolean fromEdit;
	/**
	 * False until the first back press; that press shows a pop-up ad and sets it, so the next back
	 * press closes the app.
	 */
	private boolean isAdShowed;

	/**
	 * Camera output target or the picked image; it is saved in instance state so a camera result
	 * that carries no Uri can still fall back to it after the activity is recreated.
	 */
	private Uri mImageUri;

	/**
	 * Asset paths handed to the TemplateView; filled by initTemplates before initView passes the
	 * list on.
	 */
	private List<String> mTemplateUrls = new ArrayList<String>();

	private ViewPager vpBtnContainer;
	private AlertDialog mSdDialog;
	/**
	 * Indexed by carousel position in onTemplateChoose, so that position must stay below the ten
	 * entries here.
	 */
	private int[] templates = { R.xml.template1, R.xml.template2, R.xml.template3, R.xml.template4,
			R.xml.template5, R.xml.template6, R.xml.template7, R.xml.template8, R.xml.template9,
			R.xml.template10 };

	/**
	 * Preferences file "score" that holds the login keys logintype, id, token, nickname and
	 * usericon.
	 */
	private SharedPreferences mSharedPreferences;
	private AsyncTask<Void, Void, ApplicationUpdate> mUpdateTask;
	/**
	 * Read once at creation; onWindowFocusChanged reads the same preference again rather than
	 * using this copy.
	 */
	private boolean mInit;
	/** 广告关闭按钮 **/
	private ImageButton mFacebookAdClose;

	private FeedbackAgent mFeedbackAgent = null;

	/**
	 * Logout confirmation dialog, kept so either of its buttons can dismiss it.
	 */
	private AlertDialog mBackLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window flags and the no-title feature are set before super.onCreate and setContentView,
		// because Android rejects requestWindowFeature once content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		UmPushTools.initPushParams(this);
		initWPAd();
		super.onCreate(savedInstanceState);
		JPushInterface.init(getApplicationContext());
		mInit = PrefsUtil.getBoolean(mContext, Constant.PREFS_FILE, Constant.INIT, false);
		mFeedbackAgent = new FeedbackAgent(PhotoPickerActivity.this);
		mFeedbackAgent.sync();
		// Registration failures are only logged, so start-up continues without it.
		try {
			ServerUtilities.register(PhotoPickerActivity.this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Restores the image Uri and template saved by onSaveInstanceState when the activity is
		// recreated.
		if (savedInstanceState != null) {
			mImageUri = savedInstanceState.getParcelable("imageUri");
			mTemplate = savedInstanceState.getInt("template");
		}
		setContentView(R.layout.activity_photo_picker);
		try {
			// Load failures are logged and ignored; initPannelData later reads whatever apps the
			// database already holds.
			LoadAndroidAppTask.getInstance(this).execute();
		} catch (Exception e2) {

			e2.printStackTrace();
		}

		mSharedPreferences = getSharedPreferences("score", Context.MODE_PRIVATE);

		// Order matters: initTemplates fills mTemplateUrls before initView gives it to the
		// TemplateView, and initView assigns vpBtnContainer, mDrawerOpenIcon and mFollowInsIcon,
		// which initPannelData and initEvent then use.
		initTempFolder();
		initTemplates();
		initDB();
		initView();
		initLoginType();
		initPannelData();
		initEvent();

		AppDataInitManager.getInstance().init(this);
		// 请求字体管理
		FontUpdateManager.getInstance().startRequest();
		// Without mounted external storage a dialog is shown whose button and cancel both finish
		// the activity; the rating prompt and the automatic update check only run when storage is
		// mounted.
		if (!FileSystemUtil.isExternalStorageMounted()) {
			AlertDialog.Builder builder = RCAppUtils.getAlertDialogBuilder(mContext);
			builder.setMessage(R.string.sdcard_miss);
			builder.setPositiveButton(R.string.exit_custom_positive,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			mSdDialog = builder.show();
		} else {
			// SDcard is ok.
			checkShowRateDelay();
			mUpdateTask = new CheckUpdateTask(this, UpdateCheckMode.AUTO).execute();
		}

	}

	/**
	 * Returns false when there is no active network, otherwise whether that network reports itself
	 * connected.
	 */
	public static boolean judgeNetIsConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null) {
			return false;
		} else {
			return netInfo.isConnected();
		}

	}

	private void initWPAd() {
		//插屏广告
		LoadAdUtil.initAd(this);
		LoadAdUtil.initPopAdInfo(this);
	}

	/**
	 * The close button hides both the ad container and itself, and only does so once adContainer
	 * has been set.
	 */
	protected void initFacebookAdView() {
		mFacebookAdClose = (ImageButton) findViewById(R.id.ib_closeAd);

		mFacebookAdClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adContainer != null && mFacebookAdClose != null) {
					adContainer.setVisibility(View.GONE);
					mFacebookAdClose.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initDB() {
	}

	private void initTempFolder() {
		ImageUtils.initTemp();
	}

	/**
	 * The four drawer items share one listener type that switches on the view id. The drawer icon
	 * opens the drawer after 300 ms, and only when it is not already visible.
	 */
	private void initEvent() {
		findViewById(R.id.update).setOnClickListener(new SlidingItemListener());
		findViewById(R.id.rate).setOnClickListener(new SlidingItemListener());
		findViewById(R.id.feedback).setOnClickListener(new SlidingItemListener());
		findViewById(R.id.share).setOnClickListener(new SlidingItemListener());
		mDrawerOpenIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!mDrawerLayout.isDrawerVisible(Gravity.START)) {
							mDrawerLayout.openDrawer(Gravity.START);
						}
					}
				}, 300L);
			}
		});
		mFollowInsIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreApp();
			}
		});
	}

	/**
	 * On the first focus gain ever, INIT is still false: it is stored as true and the carousel
	 * start is delayed 3 s through FLAG_START. On every later focus gain the carousel starts
	 * immediately.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			boolean init = PrefsUtil.getBoolean(mContext, Constant.PREFS_FILE,
					Constant.INIT, false);
			if (!init) {
				PrefsUtil.setBoolean(mContext, Constant.PREFS_FILE,
						Constant.INIT, true);
				mHandler.sendEmptyMessageDelayed(FLAG_START, 3 * 1000);
			} else {
				if (mTemplateView != null) {
					mTemplateView.start();
				}
			}
		}
	}

	/**
	 * While REMIND_RANK is true, each call adds one to SAVE_COUNT and sets RATE_DELAY once the
	 * count reaches REMIND_COUNT; for example, with a remind count of 3, a stored count of 2
	 * becomes 3 and the flag is set.
	 */
	private void addSaveCount() {
		boolean rate = PrefsUtil.getBoolean(mContext, Constant.PREFS_FILE,
				Constant.REMIND_RANK, true);
		if (rate) {
			int count = PrefsUtil.getInt(mContext, Constant.PREFS_FILE,
					Constant.SAVE_COUNT, 0);
			int remindCount = PrefsUtil.getInt(mContext, Constant.PREFS_FILE,
					Constant.REMIND_COUNT, Constant.DEFAULT_REMIND_COUNT);

			count++;

			PrefsUtil.setInt(mContext, Constant.PREFS_FILE, Constant.SAVE_COUNT, count);
			if (count >= remindCount) {
				PrefsUtil.setBoolean(mContext, Constant.PREFS_FILE,
						Constant.RATE_DELAY, true);
			}
		}
	}

	/**
	 * Builds five asset paths with two-digit numbers: i = 1 becomes "templates/01.jpg" and i = 5
	 * becomes "templates/05.jpg". Since i never exceeds 5, the zero-padding branch is taken every
	 * time.
	 */
	private void initTemplates() {
		mTemplateUrls.clear();
		for (int i = 1; i <= 5; i++) {
			String path = "templates/%i.jpg";
			path = path.replace("%i", i < 10 ? "0" + i : i + "");
			mTemplateUrls.add(path);
		}
	}

	/**
	 * Registers this activity for QQ login and prepares the login dialog before any click can
	 * reach it.
	 */
	private void initView() {
		QQLoginUtils.getInstence().register(this);
		mLoginDialog = new LoginDialog(this, R.style.Theme_Dialog_Custom);
		mLoginDialog.setLoginClickListener(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(new drawerListener());
		mDrawerOpenIcon = (ImageView) findViewById(R.id.iv_drawer);
		mFollowInsIcon = (ImageView) findViewById(R.id.iv_follow);
		mUserName = (TextView) findViewById(R.id.user_name);
		mUserIcon = (CircleImageViewItem) findViewById(R.id.user_cricleiv_icon);
		findViewById(R.id.fl_slidingHeader).setOnClickListener(this);
		mUserIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A logged-in user (logintype 6) is asked to confirm logout; anyone else gets the
				// login dialog.
				if (mSharedPreferences.getInt("logintype", 0) == 6) {
					setBack();
				} else {
					mLoginDialog.show();
				}
			}
		});
		// Fill-after keeps the icon at the animation's final frame instead of jumping back when
		// the animation ends.
		Animation follow_anim = AnimationUtils.loadAnimation(this, R.anim.anim_follow_roate);
		follow_anim.setDuration(ROTATE_DURATION);
		follow_anim.setFillEnabled(true);
		follow_anim.setFillAfter(true);
		mFollowInsIcon.startAnimation(follow_anim);
		mTemplateView = (TemplateView) findViewById(R.id.template_view);
		mTemplateView.setTemplateListener(this);
		mTemplateView.setAssetImageUrls(mTemplateUrls);
		vpBtnContainer = (ViewPager) findViewById(R.id.vp_bottom_btn_container);
	}

	/**
	 * Page 0 holds fixed entries and page 1 holds apps from the local database; mPageSize tells
	 * the adapter whether page 1 exists.
	 */
	private ArrayList<PannelData> mPannelDataList1;// 第一屏的数据
	private ArrayList<PannelData> mPannelDataList2;// 第二屏的数据
	private int mPageSize;// ViewPager的页面数量

	/**
	 * Builds both button pages and attaches the adapter. Page 0 always gets six entries, two of
	 * which carry package names for other apps. Page 1 gets up to six apps picked at random from
	 * the database, and the pager shrinks to one page when none qualify.
	 */
	private void initPannelData() {
		mPannelDataList1 = new ArrayList<PannelData>();
		mPannelDataList2 = new ArrayList<PannelData>();

		PannelData pd1 = new PannelData();
		pd1.setAppName(getResources().getString(R.string.home_gallery));
		pd1.setLocalResId(R.drawable.home_gallery);
		mPannelDataList1.add(pd1);

		PannelData pd2 = new PannelData();
		pd2.setAppName(getResources().getString(R.string.home_camera));
		pd2.setLocalResId(R.drawable.home_camera);
		mPannelDataList1.add(pd2);

		PannelData pd3 = new PannelData();
		pd3.setAppName(getResources().getString(R.string.home_find));
		pd3.setLocalResId(R.drawable.find);
		mPannelDataList1.add(pd3);

		PannelData pd4 = new PannelData();
		pd4.setAppName(getResources().getString(R.string.home_material_shop));
		pd4.setLocalResId(R.drawable.home_shop);
		mPannelDataList1.add(pd4);

		PannelData pd5 = new PannelData();
		pd5.setAppName(getResources().getString(R.string.fontstudio));
		pd5.setLocalResId(R.drawable.fontstudio_icon);
		pd5.setPackageName("com.nordetix.fontphoto");
		mPannelDataList1.add(pd5);

		// Filter Grid
		PannelData pd6 = new PannelData();
		pd6.setAppName(getResources().getString(R.string.filtergrid));
		pd6.setLocalResId(R.drawable.tattoo);
		pd6.setPackageName("com.nordetix.tattoomaster");
		mPannelDataList1.add(pd6);

		mPageSize = 2;

		List<AndroidApp> mAppList = DatabaseHelper.getDatabase(this).getApps();

		if (null != mAppList && mAppList.size() > 0) {

			// Each pick removes its entry from the list, so no app is picked twice and the loop
			// ends even when many entries are skipped. For example, four stored apps with one
			// excluded package end as three entries on page 1.
			Random random = new Random();
			// 随机选取最多6个应用，列表取完即停止
			while (mPannelDataList2.size() < 6 && mAppList.size() > 0) {
				int pickIndex = random.nextInt(mAppList.size());
				AndroidApp aa = mAppList.remove(pickIndex);
				String packName = aa.getPackageName();
				// Skips three package names so they are not offered on page 1.
				if (!packName.equals("com.nordetix.selfiecamera")
						&& !packName.equals("com.nordetix.fontphoto")
						&& !packName.equals("com.nordetix.tattoomaster")) {
					PannelData pd = new PannelData();
					pd.setAppName(aa.getAppName());
					pd.setIconUrl(aa.getIconUrl());
					pd.setPackageName(aa.getPackageName());
					mPannelDataList2.add(pd);
				}
			}
		}

		if (mPannelDataList2.size() == 0) {// 如果数据库中没有缓存
			mPageSize = 1;
		}

		PannelPagerAdapter adapter = new PannelPagerAdapter(getSupportFragmentManager());
		vpBtnContainer.setAdapter(adapter);
	}

	/**
	 * 从相册中获取文件
	 */
	public void gallery() {
		// Clears any chosen template; the picker result comes back under
		// GALLERY_IMAGE_ACTIVITY_REQUEST_CODE.
		mTemplate = -1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(PhotoPickerActivity.this, LocalImagesPickActivity.class);
				startActivityForResult(intent, GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
				Event.event(mContext, "FrontPage_", "FrontPage_Album");
			}
		}, 300L);
	}

	/**
	 * Opens the system content chooser for any image type, with URI read and write grants; the
	 * result comes back under TEMPLATE_IMAGE_ACTIVITY_REQUEST_CODE.
	 */
	public void template() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, TEMPLATE_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	public void camera() {
		Event.event(mContext, "FrontPage_", "FrontPage_Camera");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// mImageUri is set before launching the camera, so handleCameraResult can use
					// this file when the camera returns no Uri in its result. Any failure while
					// building or starting the intent shows a toast instead.
					mImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Constant.TEMP_EDIT));
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
					startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(PhotoPickerActivity.this, R.string.open_camera_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
		}, 300L);
	}

	/**
	 * Opens the explore screen directly, without the 300 ms delay used elsewhere.
	 */
	public void find() {
		Event.event(mContext, "FrontPage_", "FrontPage_Explore");
		Intent intent = new Intent(this, FindActivity.class);
		startActivity(intent);
		Event.event(mContext, "FrontPage_", "FrontPage_Album");
	}

	/**
	 * Opens the sticker store after 300 ms; its request code is STICHERSTORE_REQUEST_CODE.
	 */
	public void materialShop() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				StoreActivity.startActivityForResult(PhotoPickerActivity.this, STICHERSTORE_REQUEST_CODE,
						0);
				Event.event(mContext, "FrontPage_", "FrontPage_TattooPatterns");
			}
		}, 300L);
	}

	/**
	 * Clears any chosen template and opens the app list after 300 ms.
	 */
	private void moreApp() {
		mTemplate = -1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(PhotoPickerActivity.this, RCAppListActivity.class));
				Event.event(mContext, "FrontPage_", "FrontPage_MoreApps");
			}
		}, 300L);
	}

	/**
	 * A result without a data Uri is ignored, so nothing is opened.
	 */
	private void handleAlbumResult(Intent data) {
		final Uri resultData = data.getData();
		if (resultData != null) {
			mImageUri = resultData;
			onImageLoaded(mImageUri);
		}
	}

	private void handleTemplateResult(Intent data) {
		final Uri resultData = data.getData();
		if (resultData != null) {
			mImageUri = resultData;
			onImageLoaded(mImageUri);
		}
	}

	/**
	 * Prefers the Uri in the returned intent. Otherwise it falls back to the file chosen in
	 * camera(), or to the Uri restored from instance state.
	 */
	private void handleCameraResult(Intent data) {
		if (data != null) {
			Uri resultData = data.getData();
			if (data.getData() != null) {
				mImageUri = resultData;
			}
		}
		onImageLoaded(mImageUri);
	}

	private void onImageLoaded(Uri uri) {
		showMain(uri);
	}

	private void onImageLoadFailed() {
		ToastUtil.showToast(mContext, R.string.rc_unsupport_image);
	}

	/**
	 * Passes the image under the "imageUri" extra; FLAG_ACTIVITY_CLEAR_TOP reuses an EditActivity
	 * already in the task and clears the activities above it.
	 */
	public void showMain(Uri uri) {
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("imageUri", uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The TemplateView is detached from its parent before release and the field is cleared. A
	 * still-showing storage dialog is dismissed so its window is not left attached to a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConnect.getInstance(this).close();
		if (mTemplateView != null) {
			((ViewGroup) mTemplateView.getParent()).removeView(mTemplateView);
			mTemplateView.release();
			mTemplateView = null;
		}
		if (mSdDialog != null && mSdDialog.isShowing()) {
			mSdDialog.dismiss();
		}
	}

	/**
	 * The home button opens the drawer only if it is not already visible.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (!mDrawerLayout.isDrawerVisible(Gravity.START)) {
					mDrawerLayout.openDrawer(Gravity.START);
				}
				break;
			case R.id.action_spread:
				Intent intent = new Intent(this, AndroidApplicationsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Request 10100 with result 10101 is a QQ login result and is handed to the Tencent SDK with
	 * the login listener. Results for the image requests are only handled when resultCode is
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				Tencent.handleResultData(data, QQLoginUtils.getInstence().getLoginListener());
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
					handleCameraResult(data);
					break;
				case GALLERY_IMAGE_ACTIVITY_REQUEST_CODE:
					handleAlbumResult(data);
					break;
				case TEMPLATE_IMAGE_ACTIVITY_REQUEST_CODE:
					handleTemplateResult(data);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Reads the same keys as addSaveCount; once saves reach the remind threshold while REMIND_RANK
	 * is true, the rating dialog is shown each time this runs.
	 */
	private void checkShowRateDelay() {
		boolean rate = PrefsUtil.getBoolean(mContext, Constant.PREFS_FILE,
				Constant.REMIND_RANK, true);
		if (rate) {
			int count = PrefsUtil.getInt(mContext, Constant.PREFS_FILE,
					Constant.SAVE_COUNT, 0);
			int remindCount = PrefsUtil.getInt(mContext, Constant.PREFS_FILE,
					Constant.REMIND_COUNT, Constant.DEFAULT_REMIND_COUNT);
			if (count >= remindCount) {
				AlertDialog.Builder ratebuilder = SystemUtil.getRateBuilder(mContext);
				ratebuilder.show();
			}
		}
	}

	/**
	 * Stores the image Uri and template so onCreate can restore them after the process or activity
	 * is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", mImageUri);
		outState.putInt("template", mTemplate);
	}

	@Override
	public void onResume() {
		super.onResume();
		// QQLoginUtils keeps the last registered activity; FindActivity registers over this one.
		QQLoginUtils.getInstence().register(this);

		// Restarts the carousel that onPause stopped.
		if (mTemplateView != null) {
			mTemplateView.start();
		}
	}

	/**
	 * Stops the carousel while the activity is not in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mTemplateView != null) {
			mTemplateView.stop();
		}
	}

	/**
	 * Maps a carousel position to a template layout, logs an analytics event, and then opens
	 * content. Position 2 opens the local image picker. Other positions look up a sticker category
	 * of type 0 by a fixed id: position 3 selects templates[3] and id 127, and the preview opens
	 * if that category exists, otherwise the store opens. Positions from 5 up keep id 0.
	 */
	@Override
	public void onTemplateChoose(int position) {
		String index = position < 10 ? "0" + (position + 1) : (position + 1) + "";
		mTemplate = templates[position];
		mTemplateView.setCurrent(position);
		switch (position) {
			case 0:
				Event.event(mContext, "FrontPage_", "FrontPage_horror");
				break;
			case 1:
				Event.event(mContext, "FrontPage_", "FrontPage_skeleton");
				break;
			case 2:
				break;
			case 3:
				Event.event(mContext, "FrontPage_", "FrontPage_suntotem");
				break;
			case 4:
				Event.event(mContext, "FrontPage_", "FrontPage_heart");
				break;
			default:
				Event.event(mContext, "FrontPage_", null);
				break;
		}

		if (position != 2) {
			int stickerId = 0;
			switch (position) {
				case 0:
					stickerId = 89;
					break;

				case 1:
					stickerId = 93;
					break;

				case 3:
					stickerId = 127;
					break;

				case 4:
					stickerId = 118;
					break;
			}
			List<StickerCate> list = com.nordetix.sticker.db.DatabaseHelper.getStickerDatabase(this).getStickersByType(0);
			StickerCate mStickerCate = null;
			// Stops at the first category whose id matches; if none matches, mStickerCate stays
			// null and the store opens instead.
			for (StickerCate sc : list) {
				if (sc.getId() == stickerId) {
					mStickerCate = sc;
					break;
				}
			}
			if (mStickerCate != null) {
				CatePreviewActivity.startActivityForResult(PhotoPickerActivity.this, 0, mStickerCate, CATEPREVIEW_REQUEST_CODE);
			} else {
				StoreActivity.startActivityForResult(PhotoPickerActivity.this, STICHERSTORE_REQUEST_CODE, 0);
			}
		} else {
			Event.event(mContext, "FrontPage_", "FrontPage_font");
			final Intent intent = new Intent(PhotoPickerActivity.this, LocalImagesPickActivity.class);
			startActivityForResult(intent, GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/**
	 * 安装指定RC PLATFORM的App
	 *
	 */
	public void installApp(final PannelData pannelData) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The event name uses the last package segment; for example,
				// "com.nordetix.fontphoto" gives "FrontPage_fontphoto".
				Event.event(PhotoPickerActivity.this, "FrontPage_",
						"FrontPage_" + pannelData.getPackageName().substring(pannelData.getPackageName().lastIndexOf(".") + 1));
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// getPackageInfo throws when the package is not installed, leaving packageInfo
				// null. That case opens a store search, and a failed search shows a "no app store"
				// toast; an installed app is launched directly.
				PackageInfo packageInfo = null;
				try {
					packageInfo = getPackageManager().getPackageInfo(pannelData.getPackageName(),
							PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (packageInfo == null) {
					try {
						RCAppUtils.searchAppInGooglePlay(PhotoPickerActivity.this,
								pannelData.getPackageName());
					} catch (Exception e) {
						Toast.makeText(PhotoPickerActivity.this, R.string.no_appstore, Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					RCAppUtils.startApplication(PhotoPickerActivity.this, pannelData.getPackageName(), "");
				}
			}
		}, 300L);
	}

	/**
	 * Moves the button pager to the given page.
	 */
	public void changeViewPagerPostion(int position) {
		vpBtnContainer.setCurrentItem(position);
	}

	/**
	 * The first back press shows a pop-up ad and sets isAdShowed. The second closes the ad
	 * connection and finishes every activity registered for exit.
	 */
	@Override
	public void onBackPressed() {
		if (isAdShowed) {
			AppConnect.getInstance(this).close();
			finishAllExitActivity();
		} else {
			isAdShowed = true;
			LoadAdUtil.loadPopAd(this);
		}
	}

	/**
	 * 切换页面
	 *
	 *
	 */
	class PannelPagerAdapter extends FragmentPagerAdapter {

		public PannelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			bundle.putInt("pannel_position", position);
			bundle.putInt("page_size", mPageSize);
			if (position == 0) {
				bundle.putSerializable("pannel_data_list", mPannelDataList1);
			} else {
				bundle.putSerializable("pannel_data_list", mPannelDataList2);
			}
			Fragment fragment = new OptionsPannelFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * Reads mPageSize on each call, so it must already be set when the adapter is attached in
		 * initPannelData.
		 */
		@Override
		public int getCount() {
			return mPageSize;
		}
	}

	/**
	 * Update and rate both open this app's store listing. Feedback waits 500 ms and the others
	 * wait 300 ms before acting.
	 */
	private class SlidingItemListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.update:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							IntentUtil.showMyAppInMarket(PhotoPickerActivity.this);
						}
					}, 300L);

					break;
				case R.id.rate:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							IntentUtil.showMyAppInMarket(PhotoPickerActivity.this);
						}
					}, 300L);

					break;
				case R.id.feedback:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mFeedbackAgent.startFeedbackActivity();
						}
					}, 500);
					break;
				case R.id.share:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							String shareMsg = getResources().getString(R.string.share_msg);
							// The share text is the string resource followed by a short link and a
							// trailing space.
							shareMsg = shareMsg + " http://dwz.cn/3VilLg" + " ";
							IntentUtil.shareText(mContext, shareMsg);
						}
					}, 300L);

					break;
				default:
					break;

			}
		}
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate and the click handlers
	 * post to it. It is bound to the thread that constructs the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case FLAG_START:
					if (mTemplateView != null) {
						mTemplateView.start();
					}
					sendEmptyMessage(FLAG_SHOW_MENU);
					break;

				case FLAG_SHOW_MENU:
					break;
			}
		}
	};

	// 监听 Menu的展开关闭事件
	private class drawerListener implements DrawerLayout.DrawerListener {

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {

		}

		/**
		 * Refreshes the drawer header from preferences on each opening. When logged in, it shows
		 * the stored nickname and icon URL; the default for both is the placeholder string.
		 * Otherwise it resets to the placeholder name and the default icon.
		 */
		@Override
		public void onDrawerOpened(View drawerView) {
			if (mSharedPreferences.getInt("logintype", 0) == 6) {
				mUserName.setText(mSharedPreferences.getString("nickname",
						getResources().getString(R.string.mine_candy)));
				ImageLoaderHelper.getInstance().displayNetWorkImageSelect(
						mSharedPreferences.getString("usericon",
								getResources().getString(R.string.mine_candy)),
						mUserIcon);
			} else {
				mUserName.setText(getResources().getString(R.string.mine_candy));
				mUserIcon.setImageResource(R.drawable.user);
			}
			invalidateOptionsMenu();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
		}

	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION";

	/**
	 * For the login request, stat 10000 stores uid and token, and any other stat clears id, token
	 * and logintype with a message. For the state check, only stat 10008 clears them. Malformed
	 * JSON is only logged, leaving preferences unchanged.
	 */
	@Override
	public void onSuccess(String response, int httpFlag) {
		Log.e("onSuccess", String.valueOf(httpFlag));
		if (response != null && httpFlag == HTTP_FLAG) {
			try {
				JSONObject jsObject = new JSONObject(response);
				int stat = jsObject.getInt("stat");
				if (stat == 10000) {
					int id = jsObject.getInt("uid");
					String token = jsObject.getString("token");
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putInt("id", id);
					edit.putString("token", token);
					Log.e("onSuccess", String.valueOf(id));
					edit.commit();
					Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
				} else if (stat == 10012) {
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putInt("id", 0);
					edit.putString("token", "");
					edit.putInt("logintype", 0);
					edit.commit();
					Toast.makeText(mContext, "您的账户在其它设备上已经登录", Toast.LENGTH_LONG).show();
				} else {
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putInt("id", 0);
					edit.putString("token", "");
					edit.putInt("logintype", 0);
					edit.commit();
					Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (response != null && httpFlag == StateHTTP_FLAG) {
			try {
				JSONObject jsObject = new JSONObject(response);
				int stat = jsObject.getInt("stat");
				if (stat == 10008) {
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putInt("id", 0);
					edit.putString("token", "");
					edit.putInt("logintype", 0);
					edit.commit();
					Toast.makeText(mContext, "您的账户在其他手机上已登录", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Asks before logging out. Confirming clears logintype, token and id, resets the header to the
	 * placeholder and closes the drawer; either button dismisses the dialog through mBackLogin.
	 */
	public void setBack() {
		AlertDialog.Builder bc = new AlertDialog.Builder(PhotoPickerActivity.this);
		bc.setMessage(getResources().getString(R.string.loginout_user));
		bc.setPositiveButton(getResources().getString(R.string.loginout_user_queding),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mBackLogin != null) {
							mBackLogin.dismiss();
						}
						SharedPreferences.Editor edit = mSharedPreferences.edit();
						edit.putInt("logintype", 0);
						edit.putString("token", "");
						edit.putInt("id", 0);
						edit.commit();
						mUserName.setText(getResources().getString(R.string.mine_candy));
						mUserIcon.setImageResource(R.drawable.user);
						mDrawerLayout.closeDrawers();
						Event.event(mContext, "Explore", "Explore_LogOut");
					}
				});
		bc.setNegativeButton(getResources().getString(R.string.loginout_user_quxiao),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mBackLogin != null) {
							mBackLogin.dismiss();
						}
					}
				});
		mBackLogin = bc.show();
	}

	/**
	 * Failures and errors of both requests are only logged; login state in preferences stays as it
	 * was.
	 */
	@Override
	public void onFail(String response, int httpFlag) {
		Log.e("onSuccess", "response");
	}

	@Override
	public void onError(VolleyError error, int httpFlag) {
		Log.e("onSuccess", "error");
	}

	/**
	 * Only a stored logintype of 6 triggers the check; it sends the stored id and token under
	 * StateHTTP_FLAG so onSuccess can detect a login made on another device.
	 */
	private void initLoginType() {
		if (mSharedPreferences.getInt("logintype", 0) == 6) {
			int id = mSharedPreferences.getInt("id", 0);
			String token = mSharedPreferences.getString("token", "");
			RequestUtils.getInstance().setLoginState(PhotoPickerActivity.this, this, id, token, StateHTTP_FLAG);
		}
	}

	/**
	 * The custom layout is set on the dialog window after show(), since AlertDialog installs its
	 * own content view when first shown. The QQ button logs in under HTTP_FLAG and closes both the
	 * drawer and the dialog.
	 */
	public void setLoginDialog() {
		View layout = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.layout_dialog,
				null);
		final Dialog dialog = new AlertDialog.Builder(PhotoPickerActivity.this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		ImageView ImageView1 = (ImageView) layout.findViewById(R.id.qq_login);
		ImageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				QQLoginUtils.getInstence().login(PhotoPickerActivity.this, HTTP_FLAG);
				mDrawerLayout.closeDrawers();
				dialog.dismiss();
				Event.event(mContext, "Explore", "Explore_MenuLogIn");
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sends the login to the server together with the push registration id, and updates the header
	 * at once without waiting for the server reply.
	 */
	@Override
	public void onComplete(List<String> mstring, int qqFlag, int type) {
		// HTTP_FLAG is the flag passed to login. The list is read with the
		// nickname at index 0 and the icon url at index 2.
		if (mstring.size() > 0 && qqFlag == HTTP_FLAG) {
			String mRegistrationId = JPushInterface.getRegistrationID(mContext.getApplicationContext());
			RequestUtils.getInstance().setTattooLogin(mContext, this, mstring, mRegistrationId,
					qqFlag, type);
			mUserName.setText(mstring.get(0));
			ImageLoaderHelper.getInstance().displayNetWorkImageSelect(mstring.get(2), mUserIcon);
		}
	}

	@Override
	public void onError(int qqFlag) {
	}

	@Override
	public void onCancel(int qqFlag) {
	}

	/**
	 * Starts QQ login under HTTP_FLAG, so its completion reaches onComplete here. It then closes
	 * the drawer and the login dialog.
	 */
	@Override
	public void onQQLogin(LoginDialog dialog) {
		QQLoginUtils.getInstence().login(this, HTTP_FLAG);
		Event.event(this, "Explore", "Explore_MenuLogIn");
		mDrawerLayout.closeDrawers();
		mLoginDialog.dismiss();
	}

	@Override
	public void onWeiboLogin(LoginDialog dlalog) {

	}

}

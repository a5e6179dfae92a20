/*
 * Edits one photo. It decodes the image named by the launching intent, shows it in a JigsawLayout
 * with a StickerView on top for tattoo and text stickers, and swaps a bottom fragment for each
 * operation: tattoo, font, filter or crop. The operation stored in currentOprate decides what
 * onSave, onCancel and back do. Saving renders the layout or the filtered bitmap on a worker
 * thread, then posts CHECK_IMAGE_SUCCESS to mHandler, which reloads the result as the new base
 * image and returns to the main menu. Text editing is shared by an overlay EditText, the selected
 * sticker TextView and a layout listener that works out the keyboard height. A right-side sliding
 * menu holds sharing, a watermark switch and app suggestions, and optionShare saves an album copy
 * before opening it.
 */
package com.nordetix.tattoo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.ad.LoadAdUtil;
import com.nordetix.ad.RCAd;
import com.nordetix.ad.view.EditExitAd;
import com.nordetix.analytics.Event;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.filter.opengl.Filter;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.nocrop.sticker.fragment.StickerTextFontFragment;
import com.nordetix.nocrop.sticker.widget.StickerBitmapCache;
import com.nordetix.nocrop.sticker.widget.StickerView;
import com.nordetix.nocrop.sticker.widget.StickerView.ViewImage;
import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.fragment.inf.OnTattooSelectedListener;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.adapter.ShareAdapter;
import com.nordetix.tattoo.bean.PannelData;
import com.nordetix.tattoo.bean.Size;
import com.nordetix.tattoo.constant.ColorResource;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.constant.PackagedStickers;
import com.nordetix.tattoo.fragment.EditCropFragment;
import com.nordetix.tattoo.fragment.EditFilterListFragment;
import com.nordetix.tattoo.fragment.EditFontToolsFragment;
import com.nordetix.tattoo.fragment.EditMenuFragment;
import com.nordetix.tattoo.fragment.EditTattooFragment;
import com.nordetix.tattoo.fragment.EditTattooSelectorFragment;
import com.nordetix.tattoo.fragment.FontEditFragment;
import com.nordetix.tattoo.fragment.TattooColofulEditFragment;
import com.nordetix.tattoo.fragment.TattooEditFragment;
import com.nordetix.tattoo.fragment.TattooFragment;
import com.nordetix.tattoo.fragment.TattooPackagedFragment;
import com.nordetix.tattoo.jigsaw.widget.JigsawLayout;
import com.nordetix.tattoo.listener.OnFilterSelectedListener;
import com.nordetix.tattoo.listener.SaveOrCancelListener;
import com.nordetix.tattoo.util.CommonUtil;
import com.nordetix.tattoo.util.ImageUtils;
import com.nordetix.tattoo.util.IntentUtil;
import com.nordetix.tattoo.util.PrefsUtil;
import com.nordetix.tattoo.util.StringUtil;
import com.nordetix.tattoo.util.SystemUtil;
import com.nordetix.tattoo.util.ToastUtil;
import com.nordetix.tattoo.view.ColorBoardView;
import com.nordetix.tattoo.view.ColorPickerView;
import com.nordetix.tattoo.view.ColorStickerView;
import com.nordetix.tattoo.view.EditImageView;
import com.nordetix.tattoo.view.ShapeView;
import com.nordetix.tattoo.view.SwitchButton;
import com.nordetix.wechatshare.WechatShare;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class EditActivity extends BaseActivity implements
		OnTattooSelectedListener, EditTattooSelectorFragment.TattooSelectorListener, View.OnClickListener,
		OnFilterSelectedListener, ColorPickerView.ColorGridCallback, FontEditFragment.OnFontColorToolSelectListener,
		StickerTextFontFragment.TypefaceListener, EditImageView.EditImageViewListener, SwitchButton.OnSwitchStateChangeListener,
		StickerView.OnStickerClickListener, EditFontToolsFragment.FontToolsListener, ColorBoardView.ColorBoardListener,
		SeekBar.OnSeekBarChangeListener,TattooEditFragment.TattooEditListener,TattooColofulEditFragment.TattooColorfulEditListener,
		RadioGroup.OnCheckedChangeListener, EditCropFragment.OnImageCropListener,EditMenuFragment.MenuClickListener,SaveOrCancelListener,EditCropFragment.EditCropListener {

	private static final int REMOVE_TATTOO_LIST = 9;
	private static final int SAVE_IMAGE_SUCCESS = 10;
	/**
	 * Posted by saveImageAsync and saveFilteredImageAsync once mSavedUri is set, so the reload and
	 * UI reset run on the main thread.
	 */
	private static final int CHECK_IMAGE_SUCCESS = 11;
	/**
	 * Extra key under which onNewIntent stores the image URI and initData reads it back.
	 */
	public static final String IMAGE_URI = "imageUri";

	/**
	 * Handler message, not a panel code: sent one second after a text save to clear
	 * mEditTextSaving.
	 */
	private static final int SAVE_CURRENT_TEXT = 0;
	/**
	 * Codes for showFontEditTools. They come from the radio tabs in onCheckedChanged.
	 */
	private static final int SHOW_EDIT_KEYBOARD = 1;
	private static final int SHOW_EDIT_TYPESAPCE = 2;
	private static final int SHOW_EDIT_EFFECT = 3;
	private static final int SHOW_EDIT_DONE = 5;  //点击完成 
	private static final int SHOW_EDIT_FONTCOLOR = 6;
	/**
	 * Bundle key for the tattoo edit fragments. The value is inverted opacity in 0..255, where 0
	 * is opaque and 102 matches alpha 0.6.
	 */
	private static final String ALPHA_PROGRESS = "alpha_progress";
	/**
	 * The same shadow radius and offset go to the EditText preview and to the saved sticker
	 * TextView, so the edit box looks like the result.
	 */
	private static final int SHADOW_RADIUS = 5;
	private static final int SHADOW_DX = 2;
	private static final int SHADOW_DY = 2;
	public static final String PARAM_KEY_RESULT_SIZE = "param_key_result_size";
	private static final int REQUEST_CODE_MORE_STICKER = 3;
	private static final int REQUEST_CODE_TEXT_STICKER = 4;
	/**
	 * Built while the activity is constructed on the main thread, so the Handler uses that looper.
	 * Messages from the save threads are therefore handled where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SAVE_CURRENT_TEXT:
				// Dropping the flag after the delay stops initObserver from treating later
				// keyboard changes as part of the finished save.
				mEditTextSaving = false;
				System.out.println(  "saving=="+mEditTextSaving);
				break;
			case CHECK_IMAGE_SUCCESS:
				// refreshImage must come before resetOprate. For FILTER, the reset shows
				// mOriginBitmap, which is by then the saved result. For STICKER, the cleared
				// stickers are already baked into the reloaded image.
				refreshImage(mSavedUri);
				hideProcessing();
				resetOprate();
				break;
			}
		};
	};

	/**
	 * Dialog that checkSave shows when leaving with unsaved changes; its click goes on to
	 * backToHome.
	 */
	private EditExitAd editExitAd;
	/**
	 * Displayed image size in pixels, set by initEditImageView. It sizes the StickerView, each new
	 * sticker and the bitmap that saveImage renders.
	 */
	private int stickerWidth;
	private int stickerHeight;
	/**
	 * Full-screen overlay shown during saves and filtering; showProcessing makes it swallow
	 * touches.
	 */
	private View mProcessing;
	private SlidingMenu mSlidingMenu;
	private MenuItem mCheckMenu, mShareMenu,mShopMenu;
	private RelativeLayout mContentLayout;
	private RelativeLayout mAdRootView;
	private ListView lvContainer;
	private ShareAdapter adapter;
	private ActionBar mActionBar;
	private int actionBarHeight;
	private Context mContext = EditActivity.this;
	/**
	 * Back-key state while the sliding menu is open: the first press loads the pop ad and sets
	 * this, the second closes. optionShare clears it each time the menu opens.
	 */
	private boolean isAdShowed;
	/**
	 * Set by onEditDone(true) and cleared after one second by mHandler, or earlier by
	 * initObserver, so a keyboard change caused by saving is not read as the user hiding it.
	 */
	private boolean mEditTextSaving;
	/**
	 * Last saved output. saveImage, saveFilteredImageAsync and saveImageToGallery set it; mHandler
	 * reloads it and the share buttons send it.
	 */
	private Uri mSavedUri;
	private JigsawLayout mJl;
	/**
	 * Thumbnail of the album copy in the share menu header, filled after saveImageToGallery
	 * succeeds.
	 */
	private ImageView mTattooIv;

	private View mEditTypespaceTools, mEditEffectTools;
	private TextView mCurrentText;
	private ColorStickerView mCurrentTattoo;
	private ImageView mCurrentTattooColorful;
	/**
	 * Shadow colour per text sticker, keyed by the TextView's hashCode. saveCurrentText writes it,
	 * onTextDoubleClick reads it back into the edit box, and onStickerDeletePressed drops it.
	 */
	private HashMap<Integer, Integer> mShadowColorMap = new HashMap<Integer, Integer>();
	private StickerBitmapCache mStickerCache = new StickerBitmapCache();
	private ColorBoardView mColorBoardView;
	/**
	 * Shadow colour for the text being edited; 0 is fully transparent, so no shadow shows.
	 */
	private int mCurrentShadowColor = 0;

	/**
	 * True once saveImageToGallery has stored an album copy. onSave clears it because the image
	 * changes, and checkSave skips the exit dialog while it is true.
	 */
	private boolean mSaved = false;
	private boolean mSimulationBack;

	private View mEditFontColorTools;

	private LinearLayout mTattooLinear;
	/**
	 * Whether initObserver last saw the soft keyboard open; showFontEditTools and onEditDone use
	 * it to avoid toggling the keyboard the wrong way.
	 */
	private boolean mKeyboardShowing;

	// Fragment
	private Fragment fragment,tattooFragment;

	/**
	 * Non-null only while the crop panel is attached; removeTattoCropFragment checks it and clears
	 * it.
	 */
	private EditCropFragment editCropFragment;

	private ColorPickerView mColorPicker;

	private StickerTextFontFragment mStickerTextFontFragment;

	private ShapeView mShapeView;

	/**
	 * RGB_565 halves memory per pixel compared with ARGB_8888. The transparent placeholders keep
	 * the banner blank while loading or on failure.
	 */
	private DisplayImageOptions mOptionsIcon = new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(android.R.color.transparent)
	.showImageOnFail(android.R.color.transparent)
	.showImageForEmptyUri(android.R.color.transparent)
	.cacheOnDisc(true).build();
	
	private DisplayImageOptions mOptionsDetail =new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(android.R.color.transparent)
	.showImageOnFail(android.R.color.transparent)
	.showImageForEmptyUri(android.R.color.transparent)
	.cacheOnDisc(true).build();

	private SeekBar mFontOpacity, mTattooOpacity;
	private EditText mEditText;
	private String mDefaultText;
	private String mLastCurrentText;
	private ImageView iv_icon;
	private ImageView iv_detail;
	private TextView tv_app_name;
	private TextView tv_app_desc;
	private boolean isFontEdit = false;
	/**
	 * Current operation, set by the fragments through changeOprate and read by back, onSave and
	 * resetOprate.
	 */
	private Oprate currentOprate = Oprate.NONE;
	private StickerView mStickerView;

	private View mEditFontMenu;
	private RadioGroup mRadioGroup;
	private RadioButton mTypeface, mFontColor, mKeyboard, mDone;
	private InputMethodManager mInputManager;
	private FragmentManager mFragmentManager;
	/**
	 * Bottom-aligned params of the font menu. The height starts at 0 and becomes the tool bar
	 * height plus the keyboard or the open panel height.
	 */
	private RelativeLayout.LayoutParams mEditFontMenusParams;
	private FragmentTransaction transaction;
	private float screenHeight;
	private float screenWidth;
	// 键盘高度
	private int mKeyBoardHeight;

	/**
	 * Starts from a dimension resource, but initObserver overwrites it with the keyboard height
	 * plus one when the keyboard size changes.
	 */
	private int mEditTypespaceToolsHeight;
	private int mEditEffectToolsHeight;
	private int mEditFontColorToolsHeight;

	private int mEditFontToolsHeight;
	private Intent intent;
	private Uri mImageUri,mOriginUri;
	private ImageView mImageView;
	/**
	 * mOriginBitmap is the base image on screen; mTempBitmap holds a filter result that is not yet
	 * saved, or null for the original.
	 */
	private Bitmap mOriginBitmap, mTempBitmap;
	/**
	 * Sticker last selected or double-clicked; the font tool buttons act on it.
	 */
	private ViewImage mViewImage;
	private FrameLayout.LayoutParams mSinglePointParams;
	private String mOriginImagePath;
	/**
	 * Vertical room for the image: screen height minus the bottom bar and the action bar.
	 */
	private int awfulHeight;
	private TextView mShareSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With pan, the keyboard shifts the window rather than resizing it, so initObserver reads
		// the keyboard height from the visible frame.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	
		// Overlay features must be requested before setContentView; the action bar then floats
		// over the content, which setActionBarHidden offsets with padding.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		if(savedInstanceState!=null){
			finish();
		}
		// Order matters: initData supplies the path, screen size and FragmentManager;
		// initActionBar must precede initView, whose showFragment hides or shows mActionBar. Any
		// failure, such as an image that cannot be decoded, releases views, shows the
		// unsupported-image toast and finishes.
		try {
			LoadAdUtil.initPopAdInfo(this);
			initData();
			initActionBar();
			initView();
			initSlidingMenu();
			initBackAd();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			ToastUtil.showToast(mContext, R.string.rc_unsupport_image);
			toHome();
		}
	}
	

	private void initBackAd() {
		editExitAd = new RCAd(this).getEditExitAd(
				new com.nordetix.ad.view.EditExitAd.OnClickListener(){

					@Override
					public void onClick(EditExitAd exitAd) {
						backToHome();
					}
				}, false
				);
	}

	/**
	 * Makes uri the new base image. It updates mOriginUri and the path, then decodes a sampled
	 * bitmap within screen width by awfulHeight, rotated by the file's angle. The view keeps its
	 * size because the saved image was rendered at that same size.
	 */
	protected void refreshImage(Uri uri) {
		if(uri==null){
			return;
		}
		mOriginUri =uri;
		mOriginImagePath =RCImageUtils.getRealPath(this, mOriginUri);
		mOriginBitmap = RCImageUtils.decodeSampledBitmapFromFile(mOriginImagePath , (int) screenWidth, awfulHeight, RCImageUtils.getImageAngle(mOriginImagePath));
		mImageView.setImageBitmap(mOriginBitmap);
	}

	/**
	 * Resolves the launch URI to a file path. mOriginImagePath is still empty on the first call,
	 * so the first branch runs; the else branch only rebuilds a file URI when a path already
	 * exists.
	 */
	private void initData() {
		mDefaultText = getResources().getString(R.string.default_text);
		intent = getIntent();
		if (intent != null) {
			mImageUri = intent.getParcelableExtra(IMAGE_URI);
			if (TextUtils.isEmpty(mOriginImagePath)) {
				if (mImageUri != null) {
					mOriginImagePath = RCImageUtils.getRealPath(this, mImageUri);
				}
			} else {
				if (mImageUri == null && mOriginImagePath != null
						&& !TextUtils.isEmpty(mOriginImagePath)) {
					mImageUri = Uri.fromFile(new File(mOriginImagePath));
				}
			}
		}
		mOriginUri = mImageUri;
		mSinglePointParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mSinglePointParams.gravity = Gravity.CENTER;
		mEditFontMenusParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		mEditFontMenusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mEditFontToolsHeight = getResources().getDimensionPixelSize(
				R.dimen.edit_font_tools_height);
		mEditEffectToolsHeight = getResources().getDimensionPixelSize(
				R.dimen.edittools_effect_height);
		mEditFontColorToolsHeight = getResources().getDimensionPixelSize(
				R.dimen.edittools_fontcolor_height);
		mEditTypespaceToolsHeight = getResources().getDimensionPixelSize(
				R.dimen.edittools_typespace_height);
		// Screen size in pixels, used by initEditImageView to fit the image.
		screenWidth = SystemUtil.getScreenWidth(this);
		screenHeight = SystemUtil.getScreenHeight(this);
		mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mFragmentManager = getSupportFragmentManager();
	}
	

	/**
	 * initEditImageView goes first because it sets stickerWidth, stickerHeight, mJl and
	 * mContentLayout, which initStickerView needs.
	 */
	private void initView() {
		initEditImageView(true);
		initStickerView();
		initEditText();
		initFontToolsButton();
		initFontToolsView();
		showFragment(EditMenuFragment.class);
	}

	/**
	 * Looks up the typeface, effect and colour panels and wires both opacity sliders to this
	 * activity. The font fragment is placed once into the typeface panel.
	 */
	private void initFontToolsView() {
		mEditTypespaceTools = findViewById(R.id.edit_tools_typespace);
		mEditEffectTools =  findViewById(R.id.edit_tools_effect);
		mEditEffectTools.setOnClickListener(this);
		mEditFontColorTools = findViewById(R.id.edit_tools_fontcolor);
		mColorBoardView = (ColorBoardView) findViewById(R.id.colorboard);
		mColorBoardView.setColorBoardListener(this);
		mFontOpacity = (SeekBar) findViewById(R.id.font_opacity);
		mFontOpacity.setOnSeekBarChangeListener(this);
		mTattooOpacity = (SeekBar) findViewById(R.id.tattoo_opacity);
		mTattooOpacity.setOnSeekBarChangeListener(this);
		mColorPicker = (ColorPickerView) findViewById(R.id.color_picker);
		findViewById(R.id.clear_shadow).setOnClickListener(this);
		mColorPicker.setColorCallback(this);
		mProcessing = findViewById(R.id.processing);
		mStickerTextFontFragment = new StickerTextFontFragment(); 
		mFragmentManager.beginTransaction().replace(R.id.edit_tools_typespace, mStickerTextFontFragment).commitAllowingStateLoss();
	}

	/**
	 * The StickerView takes the image's size and is added to mJl after mImageView, so it draws
	 * above the photo. The layout listener fires on every layout pass, which is how initObserver
	 * notices the keyboard opening and closing.
	 */
	private void initStickerView() {
		mStickerView = new StickerView(mContext);
		mStickerView.setLayoutParams(new FrameLayout.LayoutParams(stickerWidth, stickerHeight));
		mStickerView.setOnStickerClickListener(this);
		mJl.addView(mStickerView);
		mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initObserver(); 
			} 
		});
	}

	@SuppressLint("NewApi")
	public boolean hasSoftKeys() {
		WindowManager windowManager = getWindowManager();
	    Display d = windowManager.getDefaultDisplay();
	     
	    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
	    d.getRealMetrics(realDisplayMetrics);
	     
	    int realHeight = realDisplayMetrics.heightPixels;
	    int realWidth = realDisplayMetrics.widthPixels;
	     
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    d.getMetrics(displayMetrics);
	 
	    int displayHeight = displayMetrics.heightPixels;
	    int displayWidth = displayMetrics.widthPixels;
	     
	    return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}
	
	/**
	 * Returns Build.VERSION.SDK_INT; initObserver compares it with 21.
	 */
	public static int getAndroidSDKVersion() {  
	    int version = 0;  
	    try {  
	        version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);  
	    } catch (NumberFormatException e) { }  
	    return version;
	}
	
	/**
	 * 利用看布局变化的方式获取键盘高度
	 */
	protected void initObserver() {
	    // The keyboard height is the root height minus the visible frame height minus the status
	    // bar. Anything over a quarter of the root counts as a keyboard. Example: root 1920,
	    // visible frame 60..1100, status bar 60 gives 1920 - 1040 - 60 = 820, over 480.
	    Resources resources = getResources();
	    int mNavigationBarHeight=0;
		Rect r = new Rect();
		mContentLayout.getWindowVisibleDisplayFrame(r);
		int rootViewHeight = mContentLayout.getRootView().getHeight();
		int softHeight = rootViewHeight / 4;
		int offsetHeight = rootViewHeight - (r.bottom - r.top);
		Log.e("initObserver", "offsetHeight1"+offsetHeight);
		int resourceId = resources.getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			offsetHeight -= resources.getDimensionPixelSize(resourceId);
		}
		Log.e("initObserver", "offsetHeight2"+offsetHeight);
		// On SDK 21 and up with on-screen keys, the navigation bar height becomes the threshold
		// below which the keyboard counts as closed.
		if (getAndroidSDKVersion() >= 21) {
			if (hasSoftKeys()) {
				int resourceIdNavi = resources.getIdentifier(
						"navigation_bar_height", "dimen", "android");
				if (resourceIdNavi > 0) {
					mNavigationBarHeight = resources.getDimensionPixelSize(resourceIdNavi);
				}
			}
		}
		// The first keyboard seen records its height.
		if (offsetHeight > softHeight && mKeyBoardHeight <= 0) {
			mKeyBoardHeight = offsetHeight;
		} else if (offsetHeight > softHeight
				&& mKeyBoardHeight != offsetHeight && mKeyBoardHeight > 0 && offsetHeight != mEditTypespaceToolsHeight  && offsetHeight!=mEditEffectToolsHeight) {  
			mKeyBoardHeight = offsetHeight;  
			mEditTypespaceToolsHeight = mKeyBoardHeight + 1;
			// Outside a save, the keyboard is marked hidden so the block below lays the menu out
			// again at the new height. During a save it stays marked shown and the save flag is
			// consumed.
			if(!(mEditTextSaving)){
				mKeyboardShowing = false;
			}else{
				mKeyboardShowing=true;
				mEditTextSaving=false;
			}	
		}
		// The keyboard opened at the known height: the menu becomes tool bar plus keyboard, so its
		// tabs sit just above the keys. The edit box shows and the stickers hide while typing.
		if (mKeyBoardHeight > 0 && offsetHeight == mKeyBoardHeight
				&& !mKeyboardShowing) {
			if (mKeyBoardHeight > 0) {
				mEditFontMenusParams.height = mEditFontToolsHeight
						+ mKeyBoardHeight;
				mEditFontMenu.setLayoutParams(mEditFontMenusParams);
			}
			mKeyboardShowing = true;
			mEditText.setVisibility(View.VISIBLE);
			mEditFontMenu.setVisibility(View.VISIBLE);
			mStickerView.setVisibility(View.GONE);
		} else if (offsetHeight <= mNavigationBarHeight
				&& mKeyBoardHeight > 0 && mKeyboardShowing) {
			mKeyboardShowing = false;
			if (!(mEditFontMenusParams.height == mEditFontToolsHeight
					+ mEditTypespaceToolsHeight || mEditFontMenusParams.height == mEditFontToolsHeight
					+ mEditEffectToolsHeight)) {
				mEditTextSaving=false;
				mEditFontMenu.setVisibility(View.GONE);
				mEditText.setVisibility(View.GONE);
				mStickerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The edit box shows text at 100 px on one scrolling line, at most 250 px high.
	 * afterTextChanged copies every change into mLastCurrentText, which saveCurrentText writes to
	 * the sticker.
	 */
	private void initEditText() {
		mEditText = (EditText) findViewById(R.id.edit_text);
		mEditText.setHorizontallyScrolling(true);
		mEditText.setVerticalScrollBarEnabled(true);
		mEditText.setVerticalFadingEdgeEnabled(true);
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
		mEditText.setMaxHeight(250);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mLastCurrentText = s.toString();
				if(mLastCurrentText!=null){
					TextUtils.isEmpty(mLastCurrentText);
				}
			};
		});
	}
	
	/**
	 * ifInit is true only from initView, which creates the ImageView and adds it to mJl. After a
	 * crop it is false, and the same view gets the new bitmap and size. If the decode yields no
	 * bitmap, getWidth throws, and onCreate's catch handles that first case.
	 */
	private void initEditImageView(boolean ifInit) {
		if (ifInit) {
			mImageView = new ImageView(this);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		actionBarHeight = SystemUtil.getActionBarHeight(this);
		awfulHeight = (int) (screenHeight - Constant.BOTTOM_HEIGHT -actionBarHeight);
		mOriginBitmap = RCImageUtils.decodeSampledBitmapFromFile(mOriginImagePath , (int) screenWidth, awfulHeight, RCImageUtils.getImageAngle(mOriginImagePath));
		mImageView.setImageBitmap(mOriginBitmap);
		int imageWidth = mOriginBitmap.getWidth();
		int imageHeight = mOriginBitmap.getHeight();
		int defalutWidth=2048;
		int defalutHeight=800;
		if((float) imageWidth / imageHeight >= screenWidth / awfulHeight){
			stickerWidth = (int) screenWidth >= defalutWidth && (int) screenWidth <= defalutHeight ? ((int) screenWidth < defalutWidth ? defalutHeight : defalutWidth) : (int) screenWidth;
			// Images at least as wide, for their height, as the screen width by awfulHeight fill the
			// screen width and keep their ratio. Example: 1000x600 on a 1080 px screen gives 0.6, so
			// the height is 648.
			float wh = (float) mOriginBitmap.getHeight()/ mOriginBitmap.getWidth();
			stickerHeight = (int) (screenWidth * wh);
		}else{
			stickerHeight = awfulHeight >= defalutWidth && awfulHeight <= defalutHeight ? (awfulHeight < defalutWidth ? defalutHeight : defalutWidth) : awfulHeight;
			// Narrower images fill awfulHeight instead. Example: 600x1000 with awfulHeight 1512
			// gives 0.6, so the width is 907.
			float hw = (float) mOriginBitmap.getWidth()/ mOriginBitmap.getHeight();
			stickerWidth = (int) (awfulHeight*hw);
		}
		// FIT_XY stretches the bitmap to exactly this size; the size keeps the bitmap's ratio up
		// to integer truncation, so the picture is not distorted.
		mImageView.setLayoutParams(new FrameLayout.LayoutParams(
				stickerWidth, stickerHeight));
		((LinearLayout) findViewById(R.id.test_layout)).setLayerType(
				View.LAYER_TYPE_SOFTWARE, null);
		mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		// The top padding keeps the image below the overlaid action bar; setActionBarHidden
		// changes it when the bar hides.
		mContentLayout.setPadding(0, actionBarHeight, 0, 0);
		mEditFontMenu = findViewById(R.id.edit_font_menu);
		mJl = (JigsawLayout) findViewById(R.id.jigsaw);
		mJl.setBackgroundResource(R.color.transparent);
		// mJl takes the full screen width by awfulHeight; the image and the StickerView sit inside
		// it at stickerWidth by stickerHeight.
		mJl.setLayoutParams(new LinearLayout.LayoutParams((int) screenWidth,
				awfulHeight, 17));
		if (ifInit) {
			mJl.addView(mImageView);
		}
	}

	/**
	 * The keyboard tab is checked before the listener is attached, so this initial state does not
	 * run onCheckedChanged.
	 */
	private void initFontToolsButton() {
		mRadioGroup = (RadioGroup) findViewById(R.id.edit_font_tools_menu);
		mKeyboard = (RadioButton) findViewById(R.id.edit_font_keyboard);
		mTypeface = (RadioButton) findViewById(R.id.edit_font_typespace);
		mFontColor = (RadioButton) findViewById(R.id.edit_font_color);
		mDone = (RadioButton) findViewById(R.id.edit_font_done);
		mKeyboard.setChecked(true);
		mTypeface.setChecked(false);
		mFontColor.setChecked(false);
		mDone.setChecked(false);
		mRadioGroup.setOnCheckedChangeListener(this);
	}
	
	public void showFragment(Class<? extends Fragment> clazz) {
		showFragment(clazz, null);
	}

	/**
	 * Only the four known fragment classes are built; any other class leaves fragment null and
	 * commits nothing. Each call puts a new instance into fragment_container with slide
	 * animations. The action bar stays visible only for the main menu.
	 */
	public void showFragment(Class<? extends Fragment> clazz,Bundle bundle) {
		fragment = null;
		boolean isHideActionBar = true;
		if (clazz == EditFontToolsFragment.class) {
			fragment = new EditFontToolsFragment();
		}else if(clazz == EditFilterListFragment.class){ 
			fragment = new EditFilterListFragment();
		}else if(clazz == EditTattooFragment.class){
			fragment = new EditTattooFragment();
		}else if(clazz == EditMenuFragment.class){
			fragment = new EditMenuFragment();
			isHideActionBar = false;
		}
		if (fragment != null && !fragment.isAdded()) {
			if(bundle!=null){
				fragment.setArguments(bundle);
			}
			transaction = mFragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_up,R.animator.fragment_down);
			transaction.replace(R.id.fragment_container, fragment);
			transaction.commitAllowingStateLoss();
			setActionBarHidden(isHideActionBar,false);
		}
	}

	/**
	 * All three panels are hidden first, so at most one shows after the switch.
	 */
	public void showFontEditTools(int code) {
		mEditTypespaceTools.setVisibility(View.INVISIBLE);
		mEditEffectTools.setVisibility(View.INVISIBLE);
		mEditFontColorTools.setVisibility(View.INVISIBLE);
		switch (code) {
		case SHOW_EDIT_KEYBOARD:
			Log.e("initObserver", "initObserverinitObserverinitObserverinitObserverinitObserver=="+mKeyboardShowing);
			// The keyboard is toggled only when it is known to be closed, since toggling an open
			// keyboard would hide it.
			if(!mKeyboardShowing){
				mInputManager.toggleSoftInput( 2,InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			// The menu grows to tool bar plus keyboard height even before initObserver reacts, so
			// the tabs do not jump.
			mEditFontMenusParams.height = mEditFontToolsHeight + mKeyBoardHeight;
			mEditFontMenu.setLayoutParams(mEditFontMenusParams);
			break;

		case SHOW_EDIT_TYPESAPCE:
			// The keyboard is forced down and the menu sized for the typeface panel. initObserver
			// then sees the keyboard gone but keeps the editor open because the height matches
			// this panel.
			mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 强制隐藏键盘
			mEditFontMenusParams.height = mEditFontToolsHeight
					+ mEditTypespaceToolsHeight;
			mEditFontMenu.setLayoutParams(mEditFontMenusParams);
			mEditTypespaceTools.setVisibility(View.VISIBLE);
			break;
		case SHOW_EDIT_FONTCOLOR:
			mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 强制隐藏键盘
			mEditFontMenusParams.height = mEditFontToolsHeight
					+ mEditFontColorToolsHeight;
			mEditFontMenu.setLayoutParams(mEditFontMenusParams);
			mEditFontColorTools.setVisibility(View.VISIBLE);
			break;
		// Done saves the text and closes the editor through onEditDone(true).
		case SHOW_EDIT_DONE:
			Log.e("saveCurrentText", "saveCurrentText");
			onEditDone(true);
			break;
		default:
			break;
		}
	}
	/**
	 * hasSaving is true for Done and false when tapping outside or cancelling. When saving, the
	 * flag is set before the back key is simulated so initObserver does not treat the closing
	 * keyboard as a plain dismissal. The text is then copied to the sticker, and the flag is
	 * cleared after one second.
	 */
	private void onEditDone(boolean hasSaving){
		if(hasSaving){
			System.out.println(  "saving==true");
			mEditTextSaving = true;
		}
		if(mKeyboardShowing){
			mSimulationBack=true;
			simulationBack();
		}
		mEditFontMenu.setVisibility(View.GONE);
		mEditText.setVisibility(View.GONE);
		mStickerView.setVisibility(View.VISIBLE);
		if(hasSaving){
			System.out.println(  "保存文本");
			saveCurrentText();
			System.out.println(  "发送延迟");
			mHandler.sendEmptyMessageDelayed(SAVE_CURRENT_TEXT, 1000);
		}
	}
	/**
	 * Copies the edit box onto the selected text sticker: text, typeface, gravity, colour, opacity
	 * and shadow. Editing always happens in horizontal form, so a sticker tagged vertical gets its
	 * text converted back with h2v. Empty input becomes an empty sticker. With no text sticker
	 * selected it does nothing.
	 */
	public void saveCurrentText() {
		if (mCurrentText != null) {
			if(TextUtils.isEmpty(mLastCurrentText)){
				mLastCurrentText= "";
			}else{
				String tag = (String) mCurrentText.getTag();
				if(Constant.TAG_TEXT_VERTICAL.equals(tag)){
					mLastCurrentText = StringUtil.h2v(mLastCurrentText);
				}
			}
			mCurrentText.setText(mLastCurrentText);
			mCurrentText.setTypeface(mEditText.getTypeface());
			mCurrentText.setGravity(mEditText.getGravity());
			mCurrentText.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY,
					mCurrentShadowColor);
			mCurrentText.setTextColor(mEditText.getCurrentTextColor());
			float alpha = mEditText.getAlpha();
			mCurrentText.setAlpha(alpha);
			mShadowColorMap.put(mCurrentText.hashCode(), mCurrentShadowColor);
		}
	}
	
	/**
	 * The result's data string is a path that mStickerCache turns into a bitmap. At 8 stickers the
	 * new bitmap is recycled and a limit toast shows; a path that yields no bitmap shows the
	 * unsupported-image toast.
	 */
	private void loadImageSticker(Intent data) {
		String path = data.getDataString();
		if (!TextUtils.isEmpty(path)) {
			Bitmap bitmap = mStickerCache.getBimap(path);
			if (bitmap != null) {
				if (mStickerView.getMyStickerCount() < 8) {
					ImageView imageView = new ImageView(mContext);
					imageView.setImageBitmap(bitmap);
					mStickerView.addSticker(imageView, stickerWidth,
							stickerHeight);
				} else {
					ToastUtil.showToast(mContext,R.string.max_text_sticker_msg);
					bitmap.recycle();
				}
			} else {
				ToastUtil.showToast(mContext, R.string.rc_unsupport_image);
			}
		}
	}
	/**
	 * Back first hides the overlay. Inside an operation it undoes that operation as onCancel does,
	 * but without the analytics event; otherwise it goes through checkSave.
	 */
	@Override
	protected void back() {
		if(mProcessing.isShown()){
			mProcessing.setVisibility(View.GONE);
		}
		if(currentOprate != Oprate.NONE){
			resetOprate();
		}else {
			checkSave();
		}
	}
	
	/**
	 * Runs the shell input command with the back key code to close the soft keyboard. A failure to
	 * start the process is only printed.
	 */
	public void simulationBack() {
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);// 模拟一个返回按键
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  
	/**
	 * Returns the new text sticker, or null at 8 texts after a toast. Placement cycles through
	 * five spots by count modulo 5: centre, then the four quarter offsets. Example: with 1080 by
	 * 648 and two texts already present, i is 2, giving offset (270, -162), up and right of
	 * centre.
	 */
	public ViewImage addDefaultDynamicText() {
		ViewImage fontSticker = null;
		if (mStickerView.getTextCount() >= 8) {
			ToastUtil.showToast(mContext,R.string.max_text_limit_msg);
		} else {
			int myTextCount = mStickerView.getTextCount();
			int i = myTextCount % 5;
			Point offset = new Point(0, 0);
			switch (i) {
			case 0:
				offset.x = 0;
				offset.y = 0;
				break;
			case 1:
				offset.x = -stickerWidth / 4;
				offset.y = -stickerHeight / 4;
				break;
			case 2:
				offset.x = stickerWidth / 4;
				offset.y = -stickerHeight / 4;
				break;
			case 3:
				offset.x = -stickerWidth / 4;
				offset.y = stickerHeight / 4;
				break;
			case 4:
				offset.x = stickerWidth / 4;
				offset.y = stickerHeight / 4;
				break;
			default:
				break;
			}
			fontSticker = mStickerView.addSticker(getDefaultText(), stickerWidth,stickerHeight);
			fontSticker.translate(offset.x, offset.y);
		}
		return fontSticker;
	}
	
	/**
	 * The new text is 60% opaque black at 120 px, tagged horizontal and with a transparent shadow.
	 * The font opacity slider is set to 102, since (1 - 0.6) × 255 = 102.
	 */
	public TextView getDefaultText(){
		TextView tv = new TextView(mContext);
		float alpha = 0.6f;
		tv.setAlpha(alpha);
		tv.setTextColor(0xff000000);
		tv.setText(R.string.default_text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
		tv.setGravity(Gravity.CENTER);
		mCurrentShadowColor = 0;
		tv.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY,
				mCurrentShadowColor);
		tv.setTag(Constant.TAG_TEXT_HORIZONTAL);
		mFontOpacity.setProgress(102);
		return tv;
	}
	@Override
	public void onFontColorChanged(int color) {
		if (mCurrentText != null) {
			mCurrentText.setTextColor(color);
		}
	}

	@Override
	public void onFontOpacitiyChanged(int progress) {
		if (mCurrentText != null) {
			float alpha = 1.0f - progress / 255f;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mCurrentText.setAlpha(alpha);
			} else {
				mCurrentText.setAlpha(alpha);
			}
		}
	}

	/**
	 * Scale steps are ×1.1 and ×0.9, so one larger and one smaller leave 0.99, not the start;
	 * reset restores it. Every font tool does nothing until a sticker has been selected.
	 */
	@Override
	public void onFontToolsLargerClick() {
		if (mViewImage != null) {
			mViewImage.scale(1.1f);
		}

	}

	@Override
	public void onFontToolsSmallerClick() {
		if (mViewImage != null) {
			mViewImage.scale(0.9f);
		}
	}

	@Override
	public void onFontToolsResetClick() {
		if (mViewImage != null) {
			mViewImage.resetScaleRotate();
		}
	}

	@Override
	public void onFontToolsRotateRightClick() {
		if (mViewImage != null) {
			mViewImage.rotate(5);
		}
	}

	@Override
	public void onFontToolsRotateLeftClick() {
		if (mViewImage != null) {
			mViewImage.rotate(-5);
		}
	}
	/**
	 * Hiding sets top padding to minus the bar height, pulling the content up into the freed
	 * space; the crop screen uses 0 instead. Showing restores padding equal to the bar height.
	 * Without an action bar nothing changes.
	 */
	private void setActionBarHidden(boolean ifHide,boolean isFromCrop){
		  if(mActionBar != null){
			  if(ifHide){
			   mActionBar.hide();
			   if(isFromCrop){
				   mContentLayout.setPadding(0, 0, 0, 0);
			   }else{
				   mContentLayout.setPadding(0, -actionBarHeight, 0, 0);
			   }
			  }else{
			   mContentLayout.setPadding(0, actionBarHeight, 0, 0);
			   mActionBar.show();
			  }
		  }
	} 
	
	@Override
	public void onTattooColorChanged(int color) {
		if (mCurrentTattoo != null) {
			mCurrentTattoo.setColor(color);
		}
	}

	@Override
	public void onTattooOpacityChanged(int progress) {
		if (mCurrentTattoo != null) {
			float alpha = 1.0f - progress / 255f;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mCurrentTattoo.setAlpha(alpha);
			} else {
				mCurrentTattoo.setAlpha(alpha);
			}
		}
	}

	@Override
	public void onGridColorMove(int index) {
		mEditText.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY,
				ColorResource.COLOR_RESOURCE[index]);
		mCurrentShadowColor = ColorResource.COLOR_RESOURCE[index];
	}

	@Override
	public void onGridColorSelected(int index) {
		mColorPicker.setCurrentColor(ColorResource.COLOR_RESOURCE[index]);
		mColorPicker.refresh();
	}

	@Override
	public void onGridMoveCancelled() {
		
	}
	
	@Override
	public void onColorChange(int color) {
		mEditText.setTextColor(color);
	}
	
	@Override
	public void onTypefaceClick(Typeface typeface) {
		mEditText.setTypeface(typeface);

	}


	@Override
	public void onSingleTap() {
		if(mEditText.isShown()){ //先隐藏未保存的文本
			onEditDone(false);
			if (mDefaultText.equals(getResources().getString(R.string.default_text))) {
				mEditText.setText("");
			}
		}
		if(mStickerView.isSelected()){ //单击空白
			mStickerView.clearSelected();
			changeTattoEditFragment(EditTattooSelectorFragment.class, null);
		}
		
	}
	@Override
	public void onStickerSelected(ViewImage sticker) {
		Log.e("onStickerSelected", "onStickerSelectedonStickerSelectedonStickerSelected");
		if(sticker == null ){
			changeTattoEditFragment(EditTattooSelectorFragment.class,null);
		}else{
		this.mViewImage = sticker;
		View view = sticker.getView();
		if (view instanceof TextView) {
			mCurrentText = (TextView) view;
		}else{
			int progress;
			float alpha;
			Bundle bundle=new Bundle();
			if(view instanceof ColorStickerView){
				mCurrentTattoo = (ColorStickerView) view;
				alpha = mCurrentTattoo.getAlpha();
				progress = (int) ((1 - alpha) * 255);
				bundle.putInt(ALPHA_PROGRESS, progress);
				changeTattoEditFragment(TattooEditFragment.class, bundle);
				
			}else if(view instanceof ImageView){
				mCurrentTattooColorful = (ImageView) view;
				alpha = mCurrentTattooColorful.getAlpha();
				progress = (int) ((1 - alpha) * 255);
				bundle.putInt(ALPHA_PROGRESS, progress);
				changeTattoEditFragment(TattooColofulEditFragment.class, bundle);
			}
		}}
	}

	@Override
	public void onStickerDeletePressed(ViewImage sticker) {
		if (sticker.getView() instanceof TextView) {
			int hashCode = sticker.getView().hashCode();
			if (mShadowColorMap.containsKey(hashCode)) {
				mShadowColorMap.remove(hashCode);
			}
		}
		mStickerView.deleteSticker(sticker);
		changeTattoEditFragment(EditTattooSelectorFragment.class,null);
	}
	@Override
	public void onStickerHvPressed(ViewImage sticker) {
		Log.e("onStickerSelected", "onStickerHvPressed");
		View view = sticker.getView();
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String string = text.getText().toString();
			String h2v = StringUtil.h2v(string);
			text.setText(h2v);
			String tag = (String) text.getTag();
			if(Constant.TAG_TEXT_HORIZONTAL.equals(tag)){
				text.setTag(Constant.TAG_TEXT_VERTICAL);
			}else{
				text.setTag(Constant.TAG_TEXT_HORIZONTAL);
			}
		}
	}
	
	@Override
	public void onTextDoubleClick(ViewImage viewImage) {
		mKeyboard.setChecked(true);
		mTypeface.setChecked(false);
		mFontColor.setChecked(false);
		mDone.setChecked(false);
		setActionBarHidden(true,false);
		this.mViewImage = viewImage;
		TextView text = (TextView) viewImage.getView();
		if (mEditText.getVisibility() == View.GONE) {
			this.mCurrentText = text;
			String text2 = this.mCurrentText.getText().toString();
			String tag = (String) text.getTag();
			if(Constant.TAG_TEXT_VERTICAL.equals(tag)){
				text2=StringUtil.h2v(text2);
			}
			mLastCurrentText = text2;
			if (mDefaultText.equals(text2)) {
				mEditText.setText("");
			} else {
				mEditText.setText(text2);
			}
			mEditText.setTextColor(text.getCurrentTextColor());
			mEditText.setTypeface(text.getTypeface());
			mEditText.setAlpha(text.getAlpha());
			int intValue=0;
			// Texts never saved have no entry and fall back to 0, a transparent shadow.
			if (mShadowColorMap.containsKey(text.hashCode())) {
				intValue=mShadowColorMap.get(text.hashCode());
			}
			mCurrentShadowColor=intValue;
			mEditText.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, intValue);
			// Slider = 255 - alpha × 255; alpha 0.6 gives 153, so the slider reads 102.
			int progress = (int) (text.getAlpha() * 255);
			mFontOpacity.setProgress(255-progress);
			mEditText.setVisibility(View.VISIBLE);
			mEditText.setFocusableInTouchMode(true);
			mEditText.requestFocus();
			// The keyboard is toggled in a post so it opens after the box is visible and focused.
			mEditText.post(new Runnable() {
				@Override
				public void run() {
					mInputManager.toggleSoftInput(1,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			mColorPicker.setCurrentColor(0xf6aca9f8);
			mColorPicker.refresh();
			mStickerTextFontFragment.backDefault();
		}
	}

	@Override
	public void onSwitchStateChanged(SwitchButton sb, boolean state) {
		boolean newState = !state;
		PrefsUtil.setBoolean(mContext, Constant.PREFS_FILE,
				Constant.ADD_WATERMARK, newState);
		String event = newState ? "share_showwatermark"
				: "share_hidewatermark";
		 Event.event(mContext, "SharePage_", event);
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		if (seekBar == mTattooOpacity) {
			onTattooOpacityChanged(progress);
			return;
		}
		if (mEditText != null) {
			if (fromUser) {
				float alpha = 1.0f - progress / 255f;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mEditText.setAlpha(alpha);
				} else {
					mEditText.setAlpha(alpha);
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}


	public void showShareMenu() {
		mCheckMenu.setVisible(false);
		mStickerView.clearSelected();
	}

	
	/**
	 * Deselects first so the selection frame is not drawn. Then it draws mJl, the photo plus
	 * stickers, into an ARGB_8888 bitmap at the image's display size. The result goes to the album
	 * or a temp file, and its URI is kept in mSavedUri. It runs on worker threads.
	 */
	private Uri saveImage(boolean ifSave2Album) {
		if (mStickerView.isSelected()) {
			mStickerView.clearSelected();
		}
		Bitmap savedBitmap = Bitmap.createBitmap(stickerWidth, stickerHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas();
		c.setBitmap(savedBitmap);
		mJl.drawOnCanvas(c);
		if (savedBitmap != null) {
			if (ifSave2Album) {
				mSavedUri = ImageUtils.saveBitmap2Album(mContext, savedBitmap);
			} else {
				mSavedUri = ImageUtils.saveTempCropBitmap(mContext,savedBitmap );
			}
		}
		return mSavedUri;
	}

	/**
	 * The touch listener returns true, so taps under the overlay never reach the editor while a
	 * save or filter runs.
	 */
	public void showProcessing() {
		if (mProcessing != null) {
			mProcessing.setVisibility(View.VISIBLE);
			mProcessing.setOnTouchListener(mInteruptTouchListener);
		}

	}
	public void hideProcessing() {
		if (mProcessing != null) {
			mProcessing.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Deselects, then leaves directly when already saved, or shows the exit dialog, whose click
	 * leaves.
	 */
	private void checkSave() {
		if (mStickerView.isSelected()) {
			mStickerView.clearSelected();
		}
		if (!mSaved) {
			editExitAd.show();
		} else {
			backToHome();
		}
	}
 
	private void backToHome() {
		Event.event(mContext, "PhotoEdit_", "PhotoEdit_Back");
		toHome();
	}

	private void toHome() {
		finish();
	}
	
	/**
	 * Hides the keyboard, stores filter position 0 in the filterPreferences file and frees the
	 * view resources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInputManager != null && mEditText != null) {
			mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 强制隐藏键盘
		}
		SharedPreferences settings = getSharedPreferences("filterPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("position", 0);
		editor.commit();
		release();
	}
	/**
	 * Only asks the VM to collect garbage; no caches are cleared here.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		System.gc();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_temp, menu);		
		mShareMenu = menu.findItem(R.id.action_share);
		mShopMenu  = menu.findItem(R.id.action_more_app);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		//    返回已关闭sildingmenu
		if(item.getItemId() == android.R.id.home){
			if(mSlidingMenu != null  && mSlidingMenu.isMenuShowing()){
				mSlidingMenu.toggle(true);
				return  true;
			}else {
				checkSave();
			}
		}
		switch (item.getItemId()) {
		case R.id.action_more_app:
			Event.event(this, "SharePage_", "SharePage_MoreApps");
			startActivity(new Intent(this,RCAppListActivity.class));
			break;
		case R.id.action_share:
			optionShare();
			break;
		}
		flag = super.onOptionsItemSelected(item);
		return flag;
	}
 
	/**
	 * Shows the overlay and clears selection so no frame is rendered. Empty texts are dropped only
	 * when isFontEdit is set. The worker thread renders to a temp file and posts
	 * CHECK_IMAGE_SUCCESS, whose handler reloads the result and resets the operation.
	 */
	private void saveImageAsync() {
		showProcessing();
		mStickerView.clearSelected();
		mStickerView.setSelected(false);
		mJl.setSelected(true);
		if(mEditText!=null&&isFontEdit &&  mStickerView.getTextCount()>0){
			mStickerView.deleteEmptyTexts(mDefaultText);
		}
	
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveImage(false);
				mHandler.sendEmptyMessage(CHECK_IMAGE_SUCCESS);
			}
		}).start();
	}
	@Override
	public void finish() {
		super.finish();
		hideProcessing();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_MORE_STICKER:
				loadImageSticker(data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(!CommonUtil.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.root:
				IntentUtil.rcOpenApp(this, "com.nordetix.selfiecamera");
				Event.event(this, "SharePage_", "SharePage_Recommend");
				break;
			
			case R.id.clear_shadow:
				mEditText.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, 0);
				mCurrentShadowColor = 0;
				break;
				
			case R.id.share_to_weixin:
				WechatShare.shareWechat(this, mSavedUri, getString(R.string.share_msg));
				Event.event(this, "SharePage_", "SharePage_Wexin");
				break;
				
			case R.id.share_to_weixin_friend:
				WechatShare.shareWechatFriend(this, mSavedUri, getString(R.string.share_msg));
				Event.event(this, "SharePage_", "SharePage_WexinFriend");
				break;
				
			case R.id.share_more:
				shareImage(null,R.string.share_msg);
				Event.event(this, "SharePage_", "SharePage_More");
				break;
			}
		}
	}

	/**
	 * Given to the overlay by showProcessing to consume every touch.
	 */
	private InterruptTouchListener mInteruptTouchListener = new InterruptTouchListener();

	/**
	 * Returning true consumes each event, so nothing below the overlay reacts.
	 */
	private class InterruptTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	private DefaultTouchListener mDefaultTouchListener = new DefaultTouchListener();

	/**
	 * Returns false, letting touches pass through to the views below.
	 */
	private class DefaultTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}
	
	/**
	 * Every step checks for null because onCreate may call this after setup failed partway.
	 */
	public void release(){
		if(mShapeView != null){
			mShapeView.release();
			mShapeView = null ;
		}
		if(mContentLayout != null){
			mContentLayout.setBackgroundColor(0);
		}
		if(mColorBoardView != null){
			mColorBoardView.release();
		}
	}
	/**
	 * Starts the editor for imageUri, which initData reads back under IMAGE_URI.
	 */
	public static final void onNewIntent(Context context, Uri imageUri, String title, int menuId) {
		Intent intent = new Intent(context, EditActivity.class);
		intent.putExtra(IMAGE_URI, imageUri);
		intent.putExtra("menuId", menuId);
		context.startActivity(intent);
	}

	@Override
	public void onTattooCateSelected(StickerCate cate) {
		setActionBarHidden(true,false);
		changeStickerCate(cate);
	}
	
	/**
	 * Built-in categories, with ids -1 to -9, get their packaged paths. Other categories get a
	 * fragment built from the category itself. The list replaces tattoo_fragment_container with a
	 * plain commit.
	 */
	private void changeStickerCate(StickerCate stickerCate) {
		if (mStickerView != null) {
			mStickerView.clearSelected();
		}
		tattooFragment = null;
		int stickerId = stickerCate.getId();
		if (isPackagedSticker(stickerId)) {
			String[] stickerPaths = PackagedStickers.getPackagedStickerPathsById(stickerId);
			tattooFragment = TattooPackagedFragment.getInstance(stickerPaths);
			
		}else {
			tattooFragment = TattooFragment.getInstance(stickerCate);
		}
		if(tattooFragment != null){
			mFragmentManager.beginTransaction()  .replace(R.id.tattoo_fragment_container, tattooFragment).commit();
		}
	}
	
	// 内置贴纸分类的 id 为 -1 到 -9
	public static boolean isPackagedSticker(int id) {
		return id==-1||id==-2||id==-3||id==-4||id==-5||id==-6||id==-7||id==-8||id==-9;
	}
	
	/**
	 * Forwards only while the bottom fragment is EditTattooFragment; fragment must be non-null,
	 * since getClass is called on it.
	 */
	private void changeTattoEditFragment(Class<? extends Fragment> clazz,Bundle bundle) {
		if(fragment.getClass()==EditTattooFragment.class){
			((EditTattooFragment) fragment).showFragment(clazz, bundle);
		}
	}
	
	/**
	 * The bottom fragment is removed first and fragment becomes null. The crop panel goes into its
	 * own container, and the bar hides with zero padding.
	 */
	private void showTattoCropFragment(){
		removeFragment();
		transaction = mFragmentManager.beginTransaction();
		editCropFragment = new EditCropFragment();
		transaction.replace(R.id.tattoo_fragment_crop, editCropFragment);
		transaction.disallowAddToBackStack();
		transaction.commitAllowingStateLoss();
		setActionBarHidden(true,true);
	}
	
	/**
	 * Does nothing unless the crop panel is attached; the bar comes back with its normal padding.
	 */
	private void removeTattoCropFragment(){
		if(editCropFragment!=null){
			transaction = mFragmentManager.beginTransaction();
			transaction.remove(editCropFragment);
			transaction.commitAllowingStateLoss();
			editCropFragment=null;
			setActionBarHidden(false,true);
		}
	}
	private void removeFragment(){
		if(fragment!=null){
			transaction = mFragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
			fragment = null;
		}
	}
	@Override
	public void onFilterSelected(Filter filter, boolean isFromUser,int currentFilterPosition) {
		if(filter != null){
			filter(filter);
		}else{
			mTempBitmap = null;
			if(mOriginBitmap !=null){
				mImageView.setImageBitmap(mOriginBitmap);
			}
		}
	}
	
	/**
	 * Filters mOriginBitmap in the background while the overlay blocks input. A failed filter
	 * shows the operation-failed toast and the original.
	 */
	private void filter(final Filter filter) {
		new AsyncTask<Filter, Void, Void>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProcessing();
			}
			@Override
			protected Void doInBackground(Filter... params) {
				if (params != null) {
					Filter filter = params[0];
					// Throwable is caught, so a failure inside the filter, including running out
					// of memory, leaves mTempBitmap null instead of ending the app.
					if (filter != null && mImageView != null) {
						try {
						mTempBitmap = filter.filterBitmap(mContext, mOriginBitmap, false);
						} catch (Throwable e) {
							e.printStackTrace();
							mTempBitmap = null;
						}
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread after doInBackground. A null result shows the failure
				// toast and the original, and a result replaces the image.
				if(mTempBitmap==null){
					ToastUtil.showToast(mContext, R.string.rc_operation_fail);
					mImageView.setImageBitmap(mOriginBitmap);
				}
				if ( mTempBitmap != null && mImageView != null) {
					mImageView.setImageBitmap(mTempBitmap);
				}
				hideProcessing();
			};
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter);
	}
	
	@Override
	public Bitmap getFilterPreviewBitmap() {
		return null;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group == mRadioGroup){
			switch (checkedId) {
			case R.id.edit_font_keyboard:
				Event.event(this, "PhotoEdit_", "PhotoEdit_keyboard");
				showFontEditTools(SHOW_EDIT_KEYBOARD);
				mKeyboard.setChecked(true);
				mTypeface.setChecked(false);
				mFontColor.setChecked(false);
				mDone.setChecked(false);
				break;
			case R.id.edit_font_typespace:
				Event.event(this, "PhotoEdit_", "PhotoEdit_font");
				showFontEditTools(SHOW_EDIT_TYPESAPCE);
				mKeyboard.setChecked(false);
				mTypeface.setChecked(true);
				mFontColor.setChecked(false);
				mDone.setChecked(false);
				break;
			case R.id.edit_font_color:
				Event.event(this, "PhotoEdit_", "PhotoEdit_color");
				showFontEditTools(SHOW_EDIT_FONTCOLOR);
				mKeyboard.setChecked(false);
				mTypeface.setChecked(false);
				mFontColor.setChecked(true);
				mDone.setChecked(false);
				break;
			case R.id.edit_font_done:
				Event.event(this, "PhotoEdit_", "PhotoEdit_done");
				showFontEditTools(SHOW_EDIT_DONE);
				mKeyboard.setChecked(false);
				mTypeface.setChecked(false);
				mFontColor.setChecked(false);
				mDone.setChecked(false);
				break;
			}
		}
	}
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
	        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
	        	return true;
	        }
	        return super.onKeyDown(keyCode, event);
		}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(mSlidingMenu != null && mSlidingMenu.isMenuShowing()){
				if(isAdShowed){
					AppConnect.getInstance(this).close();
					finishAllExitActivity();
				}else{
					isAdShowed = true;
					LoadAdUtil.loadPopAd(this);
				}
			}else {
				back();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onTattooStoreSelected() {
		if(fragment.getClass() == EditTattooFragment.class){
		StoreActivity.startActivityForResult(fragment, 0, 0);
		Event.event(mContext, "PhotoEdit_", "PhotoEdit_morepattern");
		}
	}

	@Override
	public void onTattooSelected(String stickerPath, boolean ifColorful) {
		if (!ifColorful) {
			if (mStickerView.getMyStickerCount() < 8) {
				ColorStickerView colorStickerView = new ColorStickerView(mContext);
				colorStickerView.setSticker(stickerPath, stickerWidth,stickerHeight);
				mStickerView.addSticker(colorStickerView, stickerWidth,
						stickerHeight);
				mCurrentTattoo = colorStickerView;
				float alpha = 0.6f;
				mCurrentTattoo.setAlpha(alpha);
				
				Bundle bundle=new Bundle();
				bundle.putInt(ALPHA_PROGRESS, 102);
				changeTattoEditFragment(TattooEditFragment.class,bundle);
			} else {
				ToastUtil.showToast(mContext,R.string.max_text_sticker_msg);
			}
		} else {
			if (mStickerView.getMyStickerCount() < 8) {
				ImageView stickerView = new ImageView(mContext);
				Bitmap resizedBitmap = ImageUtils.getSampleSizeBitmap(stickerPath,
						stickerWidth, stickerHeight);
				stickerView.setImageBitmap(resizedBitmap);
				mStickerView.addSticker(stickerView, stickerWidth, stickerHeight);
				//默认选中 多彩色贴图
				if(mCurrentTattoo!=null){
					mCurrentTattoo.setSelected(false);
				}
				if(mCurrentTattooColorful!=null){
					mCurrentTattooColorful.setSelected(false);
				}
				mCurrentTattooColorful = stickerView; 
				float alpha = 0.6f;
				mCurrentTattooColorful.setAlpha(alpha);
				Bundle bundle=new Bundle();
				bundle.putInt(ALPHA_PROGRESS, 102);
				changeTattoEditFragment(TattooColofulEditFragment.class,bundle);
			} else {
				ToastUtil.showToast(mContext,R.string.max_text_sticker_msg);
			}
		}
		hideTattooList();
	}
	@Override
	public void onHideTattooListSelected() {
	}

	/**
	 * Removes the sticker list and clears the category check in the tattoo panel; fragment must be
	 * non-null for the class test.
	 */
	private void hideTattooList(){
		if(tattooFragment != null){
			mFragmentManager.beginTransaction().remove(tattooFragment).commitAllowingStateLoss();
		}
		if(fragment.getClass() == EditTattooFragment.class){
			((EditTattooFragment) fragment).clearCheck();
		}
	}
	@Override
	public void onTattooColorfulOpacityChanged(int progress) {
		if (mCurrentTattooColorful != null) {
			float alpha = 1.0f - progress / 255f;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mCurrentTattooColorful.setAlpha(alpha);
			} else {
				mCurrentTattooColorful.setAlpha(alpha);
			}
		}
	}
	@Override
	public void addFontText() {
		Event.event(this, "PhotoEdit_", "PhotoEdit_plus");
		addDefaultDynamicText();
	}

	@Override
	public void onImageCropCancel() {
		
	}
	@Override
	public Bundle onImageCroperCreate() {
		Bundle bundle=new Bundle();
		Intent intent = getIntent();
        if(intent != null){
			bundle.putParcelable("uri", mOriginUri);
        }
		return bundle;
	}

	@Override
	public void onImageCroped(String savedImagePath, Size resultSize) {

	}

	@Override
	public void onImageCreateFail() {
		
	}
	
	@Override
	public void onMenuClicked(int postion) {
		switch (postion) {
		case 0:
			showFragment(EditTattooFragment.class);
			 Event.event(this, "PhotoEdit_", "PhotoEdit_TattooPattern");
			break;
		case 1:
			showFragment(EditFontToolsFragment.class);
			 Event.event(this, "PhotoEdit_", "PhotoEdit_TattooFont");
			break;
		case 2:
			showFragment(EditFilterListFragment.class);
			 Event.event(this, "PhotoEdit_", "PhotoEdit_Filter");
			break;
		case 3:
			showTattoCropFragment();
			 Event.event(this, "PhotoEdit_", "PhotoEdit_Crop");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 安装应用
	 */
	public void installApp(final PannelData pannelData) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Event.event(EditActivity.this,
						"FrontPage_",
						"FrontPage_"
								+ pannelData.getPackageName().substring(
										pannelData.getPackageName().lastIndexOf(".") + 1));
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				PackageInfo packageInfo = null;
				try {
					packageInfo = getPackageManager().getPackageInfo(pannelData.getPackageName(),
							PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (packageInfo == null) {
					try {
						RCAppUtils.searchAppInGooglePlay(EditActivity.this, pannelData.getPackageName());
					} catch (Exception e) {
						Toast.makeText(EditActivity.this, R.string.no_appstore,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					RCAppUtils.startApplication(EditActivity.this, pannelData.getPackageName(), "");
				}
			}
		}, 300);
	}
	
	@Override
	public void onSave() {
		Event.event(this, "PhotoEdit_", "PhotoEdit_confirm");
		mSaved=false;
		switch(currentOprate){
		case STICKER :
			hideTattooList();
			saveImageAsync();
			break;
		case TEXT:
			saveImageAsync();
			break;
		case FILTER:
			filterOnSave();
			break;
		}
		
	}

	private void filterOnSave() {
		saveFilteredImageAsync();
	}

	@Override
	public void onCancel() {
		Event.event(this, "PhotoEdit_", "PhotoEdit_cancel");
		resetOprate();
	}

	/**
	 * Sets the operation that onSave, onCancel and back act on.
	 */
	public void changeOprate(Oprate oprate) {
		this.currentOprate = oprate;
	}

	
	/**
	 * Undo per operation. STICKER and TEXT clear all stickers, which after a save are already in
	 * the reloaded image. TEXT with the editor open only closes the editor, so one back closes the
	 * editor and the next leaves text mode. FILTER shows the base bitmap, and CROP removes the
	 * crop panel.
	 */
	private void resetOprate() {
		Log.i("resetOprate", "" + currentOprate);
		switch(currentOprate){
		case STICKER:
			hideTattooList();  
			mStickerView.clearStickers();
			showFragment(EditMenuFragment.class);
			break;
		case TEXT:
			if(mEditFontMenu.getVisibility() == View.VISIBLE){
				onEditDone(false);
			}else{
			mStickerView.clearStickers();
			showFragment(EditMenuFragment.class);
			}
			break;
		case FILTER:
			mTempBitmap = null;
			mImageView.setImageBitmap(mOriginBitmap);
			showFragment(EditMenuFragment.class);
			break;
		case CROP:
			showFragment(EditMenuFragment.class);
			removeTattoCropFragment();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCroped(Uri cropdImgUri) {
		mOriginUri=cropdImgUri;
		mOriginImagePath= RCImageUtils.getRealPath(this, mOriginUri);
		initEditImageView(false);
		resetOprate();
	}
	
	/**
	 * NONE is the main menu state; the others follow the menu position chosen in onMenuClicked.
	 */
	public enum Oprate{NONE,STICKER,TEXT,FILTER,CROP}

	/**
	 * Writes the filter result to a temp file, or keeps the current base URI. Then it posts
	 * CHECK_IMAGE_SUCCESS so the handler reloads from mSavedUri.
	 */
	private void saveFilteredImageAsync(){
		showProcessing();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With "original" chosen the photo is reloaded as it is
				mSavedUri = mTempBitmap != null ? ImageUtils.saveTempCropBitmap(mContext, mTempBitmap) : mOriginUri;
				mHandler.sendEmptyMessage(CHECK_IMAGE_SUCCESS);
			}
		}).start();
	}
	
	/**
	 * Right-side menu with swiping off, so only optionShare and home toggle it. The header holds
	 * the share buttons and the saved thumbnail, and the footer leaves the editor. The open and
	 * close listeners use the menu items from onCreateOptionsMenu, so the options menu must exist
	 * before the menu first moves.
	 */
	private void initSlidingMenu(){
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.RIGHT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, true);
		mSlidingMenu.setMenu(R.layout.sliding_menu);
		 lvContainer = (ListView) mSlidingMenu.findViewById(R.id.lv_container);
		 LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
		 View headView = inflater.inflate(R.layout.item_share_top, null);
		 View footView = inflater.inflate(R.layout.item_share_bottom, null);
		 footView.setOnClickListener(new View.OnClickListener() {
			 @Override
				public void onClick(View v) {
					Event.event(EditActivity.this, "SharePage_", "SharePage_BackHome");
			        toHome();
				}
		});
		lvContainer.addHeaderView(headView);
		lvContainer.addFooterView(footView);
		(headView.findViewById(R.id.share_more)).setOnClickListener(this);
		(headView.findViewById(R.id.share_to_weixin)).setOnClickListener(this);
		(headView.findViewById(R.id.share_to_weixin_friend)).setOnClickListener(this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		iv_detail = (ImageView) findViewById(R.id.iv_detail);
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		tv_app_desc = (TextView) findViewById(R.id.tv_app_desc);
		mAdRootView = (RelativeLayout) findViewById(R.id.root);
		mAdRootView.setOnClickListener(this);
		int icon = R.drawable.bestme_icon;
		int pic = R.drawable.bestme_pic;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("drawable://" + icon,iv_icon,mOptionsIcon);
		imageLoader.displayImage("drawable://" + pic,iv_detail,mOptionsDetail);
		String appName = getResources().getString(R.string.bestme_camera);
		String desc =getResources().getString( R.string.bestme_description);
		tv_app_name.setText(StringUtil.setText(appName));
		tv_app_desc.setText(StringUtil.setText(desc));
		mShareSave = (TextView) headView.findViewById(R.id.tv_share_save);
		mTattooIv = (ImageView) headView.findViewById(R.id.share_tattoo_iv);
		mTattooLinear = (LinearLayout) headView.findViewById(R.id.tattoo_master_linearlayout);
		mTattooLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				PannelData pannelData = new PannelData(); 
				pannelData.setAppName(getResources().getString(R.string.filtergrid));
				pannelData.setLocalResId(R.drawable.tattoo);
				pannelData.setPackageName("com.nordetix.tattoomaster");  
				installApp(pannelData);
			}
		});
		// The preference defaults to true, so the switch is touched only when the stored value is
		// false.
		SwitchButton water=(SwitchButton) findViewById(R.id.watermark_switch);
		boolean b = PrefsUtil.getBoolean(this, Constant.PREFS_FILE,Constant.ADD_WATERMARK, true);
		if(!b){
			water.setChecked(b);
		}
		water.setOnChangeListener(this);
		
		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				mShopMenu.setVisible(true);
				mShareMenu.setVisible(false);
			}
		});
		
		mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			
			@Override
			public void onClosed() {
				mShopMenu.setVisible(false);
				mShareMenu.setVisible(true);
			}
		});
		lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes list position 0, so positions 1 to count map to adapter index
				// position - 1 and the footer is skipped. Example: position 3 opens app 2.
				if(position > 0 && position< adapter.getCount()+1){
					AndroidApp app = (AndroidApp) adapter.getItem(position - 1); 
					IntentUtil.rcOpenApp(EditActivity.this, app.getPackageName());
					Event.event(EditActivity.this,"SharePage_","SharePage_" + app.getPackageName().substring(app.getPackageName().lastIndexOf(".") + 1));
				}
				}
		});
	}
	
	/**
	 * Starts an album save when nothing is saved yet; it runs asynchronously while the menu opens.
	 * The suggestions take up to 5 random stored apps without repeats. The one excluded package is
	 * removed but not added, so with 3 stored apps all 3 except that one are shown.
	 */
	public void optionShare(){
		Event.event(this, "PhotoEdit_", "PhotoEdit_Save");
		if(!mSaved){
			saveImageToGallery();
		}
		if(mSlidingMenu.isShown()){
			isAdShowed = false;
			List<AndroidApp> mAppList = DatabaseHelper.getDatabase(this).getApps();
			List<AndroidApp> appList=new ArrayList<AndroidApp>();
			if(mAppList!=null&&mAppList.size()>0){
				Random random = new Random();
				while (appList.size() < 5 && !mAppList.isEmpty()) {
					int size = mAppList.size();
					int index = random.nextInt(size);
					AndroidApp remove = mAppList.remove(index);
					if(!(remove.getPackageName().equals("com.nordetix.selfiecamera"))){
						appList.add(remove);
					}
				}
			}
			
			if(adapter == null){
				adapter = new ShareAdapter(this, appList);
				lvContainer.setAdapter(adapter);		
			}else{
				adapter.refreshData(appList);
			}
		}
		mSlidingMenu.toggle(true);
	}
	
	/**
	 * The bar shows a back arrow and a blank title over its own background colour.
	 */
	private void initActionBar(){
		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeAsUpIndicator(R.drawable.editor_back);
		mActionBar.setShowHideAnimationEnabled(true);
		mActionBar.setTitle(getResources().getString(R.string.blank));
	}
	
	/**
	 * Saves the base bitmap, which already holds every confirmed edit because each save reloads
	 * it. With the watermark on, a copy gets the watermark scaled by width / 1200; a 1080 px image
	 * gives 0.9. Success fills the header thumbnail and sets mSaved, and failure shows a toast.
	 */
	private void saveImageToGallery() {
		new AsyncTask<Void, Void, Uri>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Uri doInBackground(Void... params) {
				Uri uri;
				try {
					if(mOriginBitmap != null){
						Bitmap bitmap = mOriginBitmap;
						// With the share menu's watermark switch on, a copy carries the watermark, scaled against 1200 px.
						if (PrefsUtil.getBoolean(EditActivity.this, Constant.PREFS_FILE, Constant.ADD_WATERMARK, true)) {
							bitmap = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
							float size = bitmap.getWidth() / 1200f;
							Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
							com.nordetix.tattoo.activitys.EditActivity.drawWatermark(new Canvas(bitmap), Bitmap.createScaledBitmap(watermark,
									(int) (watermark.getWidth() * size), (int) (watermark.getHeight() * size), true), size);
						}
						mSavedUri = ImageUtils.saveBitmap2Album(EditActivity.this, bitmap);
					}	
					uri = mSavedUri;
				} catch (Exception e) {
					e.printStackTrace();
					uri = null;
				}
				return uri;
			}

			@Override
			protected void onPostExecute(Uri result) {
				super.onPostExecute(result);
				if (result != null) {
					String displayPath = RCImageUtils.getRealPath(EditActivity.this, result);
					Bitmap bitmap = createImageThumbnail(displayPath, 300, 300);
					mTattooIv.setImageBitmap(bitmap);
					mSaved = true;
				} else {
					ToastUtil.showToast(EditActivity.this, R.string.save_failed);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	 /**
	  * Reads only the bounds first, then decodes with the smaller of the two shrink ratios.
	  * Example: 2000 high by 3000 wide into 300 by 300 gives 6 and 10, so 6; the decoder reduces
	  * that to a power of two.
	  */
	 private Bitmap createImageThumbnail(String filePath,int newHeight,int newWidth) {
		// 压缩图片的尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int oldHeight = options.outHeight;
		int oldWidth = options.outWidth;
		Log.e("前：",oldHeight + "<<<"+ oldWidth);
		int be1 = oldHeight / newHeight;
		int be2 = oldWidth / newWidth;
		int be = be1 <= be2 ? be1: be2;
		options.inSampleSize = be;
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(filePath,options);
		return bm;
	}
	 
	 
	/**
	 * Reuses mSavedUri when there is one; otherwise it renders the current layout to a temp file,
	 * which also sets mSavedUri. The share intent then gets mSavedUri, or a failure toast shows.
	 */
	public void shareImage(final String packageName, final int msgId) {
		new AsyncTask<Void, Void, Uri>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Uri doInBackground(Void... params) {
				Uri uri;
				try {
					uri = mSavedUri != null ? mSavedUri : saveImage(false);
				} catch (Exception e) {
					e.printStackTrace();
					uri = null;
				}
				return uri;
			};
			@Override
			protected void onPostExecute(Uri result) {
				super.onPostExecute(result);
				if(result != null){
					IntentUtil.shareImage(EditActivity.this, mSavedUri, packageName, msgId);	
				}else{
					ToastUtil.showToast(EditActivity.this, R.string.rc_share_failed);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

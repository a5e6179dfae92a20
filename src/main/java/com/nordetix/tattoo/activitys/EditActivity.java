/*
 * Edits one photo with a single image sticker and any number of text stickers laid over it.
 * readIntent takes the picture path from the intent, and a StickerView is sized to the picture's
 * pixel size and then scaled down over EditImageView. A radio group of tools swaps an options
 * fragment into one container, and that fragment's callbacks change the image sticker (light,
 * opacity, blur, erase, adjust), the base picture (filter, crop) or a text sticker. Tools share a
 * few restore points: the image sticker's view tag holds its last confirmed bitmap, and
 * editImage's tag holds the last confirmed filtered picture. confirmTool commits these restore
 * points and cancelTool returns to them, both branching on currentTag. Done flattens the stickers
 * onto the picture, adds a watermark, saves it to the album and opens ShareActivity.
 */
package com.nordetix.tattoo.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.lib.util.ImageLoader;
import com.nordetix.lib.util.FileUtil;
import com.nordetix.adnew.manager.AdManager;
import com.nordetix.tattoo.MyApplication;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.analytics.Analytics;
import com.nordetix.tattoo.cropper.CropImageView;
import com.nordetix.tattoo.model.ImageItem;
import com.nordetix.tattoo.filter.Filter;
import com.nordetix.tattoo.fragments.AdjustFragment;
import com.nordetix.tattoo.fragments.AdjustListener;
import com.nordetix.tattoo.fragment.BaseFragment;
import com.nordetix.tattoo.fragments.BlurFragment;
import com.nordetix.tattoo.fragments.ColorListener;
import com.nordetix.tattoo.fragments.CropFragment;
import com.nordetix.tattoo.fragments.CropRatioListener;
import com.nordetix.tattoo.fragments.EraserSizeListener;
import com.nordetix.tattoo.fragments.FilterListFragment;
import com.nordetix.tattoo.fragments.FilterSelectListener;
import com.nordetix.tattoo.fragments.LightFragment;
import com.nordetix.tattoo.fragments.LightListener;
import com.nordetix.tattoo.fragments.OpacityFragment;
import com.nordetix.tattoo.fragments.ProgressListener;
import com.nordetix.tattoo.fragments.ReshapeFragment;
import com.nordetix.tattoo.fragments.RgbFragment;
import com.nordetix.tattoo.fragments.RotationListener;
import com.nordetix.tattoo.fragments.TattooFragment;
import com.nordetix.tattoo.fragments.TextFragment;
import com.nordetix.tattoo.fragments.TypefaceListener;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.utils.BlurUtil;
import com.nordetix.tattoo.util.ImageUtils;
import com.nordetix.tattoo.utils.LightAdjuster;
import com.nordetix.tattoo.util.SystemUtil;
import com.nordetix.tattoo.util.ToastUtil;
import com.nordetix.tattoo.sticker.controller.StickerController;
import com.nordetix.tattoo.sticker.widget.StickerEventListener;
import com.nordetix.tattoo.sticker.widget.StickerItem;
import com.nordetix.tattoo.sticker.widget.StickerView;
import com.nordetix.tattoo.views.CenteredRadioImageButton;
import com.nordetix.tattoo.view.EditImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each implemented listener interface is answered by one or more callbacks below. Those callbacks
 * do not pass state to each other; they share the per-tool fields declared in this class.
 */
public class EditActivity extends BaseActivityAppCompat implements OnClickListener, OnCheckedChangeListener,
        CropRatioListener, ProgressListener, FilterSelectListener, TypefaceListener, AdjustListener,
        EraserSizeListener, ColorListener, RotationListener, LightListener, StickerEventListener {
    /**
     * Static, so every instance shares it. onToolSelected sets it true only for the eraser tool
     * and false for every other tool. The touch listener installed by prepareEraser reads it to
     * choose between erasing and letting the sticker take the touch.
     */
    public static boolean eraseMode = false;

    /**
     * Filesystem path of the picture to edit, set once in readIntent: either resolved from an
     * EXTRA_STREAM Uri or taken from the imagePath extra.
     */
    private String imagePath;
    private Uri sourceUri;

    /**
     * Opened on the "score" preferences file; only the watertype value is read from it, and it
     * picks the watermark index.
     */
    private SharedPreferences prefs;

    private FrameLayout stickerContainer;

    private StickerView stickerView;
    /**
     * Wraps stickerView; here it is used only to unselect every sticker before a capture or a tool
     * switch.
     */
    private StickerController stickerController;

    /**
     * Hidden while cropping, together with stickerView, so that only cropView shows.
     */
    private View contentView;
    EditImageView editImage;
    /**
     * Shows a flattened snapshot of picture plus stickers while the crop tool is active. Its
     * cropped result replaces the picture in applyCrop.
     */
    private CropImageView cropView;

    private TextView titleView;
    private LinearLayout optionsLayout;
    private RelativeLayout bottomToolsLayout;
    private TextView modeLabel;
    private ImageView cancelButton;
    private ImageView confirmButton;
    /**
     * The TextView of the text sticker being edited. syncTextView copies textInput's text and
     * style into it; it is set on selection or on a double tap.
     */
    private TextView activeTextView;

    /**
     * Receives typing for a text sticker. It is made visible on a double tap or when the keyboard
     * opens, and hidden again when the keyboard closes or the tool changes.
     */
    private EditText textInput;
    private RelativeLayout editorLayout;


    /**
     * Latest text typed into textInput. syncTextView replaces an empty value with defaultText
     * before showing it.
     */
    String currentText;

    private String defaultText;
    InputMethodManager inputMethodManager;

    private RadioGroup toolGroup;
    CenteredRadioImageButton tattooButton;
    private CenteredRadioImageButton eraserButton;
    private CenteredRadioImageButton lightButton;
    private CenteredRadioImageButton opacityButton;
    private CenteredRadioImageButton cropButton;
    private CenteredRadioImageButton adjustButton;

    private int screenWidth;

    private FragmentManager fragmentManager;
    private String fragmentTag = null;
    /**
     * Tag of the fragment shown last. cancelTool, confirmTool and the filter handler branch on it;
     * it stays null until the first showFragment.
     */
    private String currentTag;

    /**
     * True while the crop view is shown. Done applies the crop first when it is set, and
     * ShareActivity receives it as isCrop.
     */
    private boolean isCropping;
    private int textMinSize;

    /**
     * Taken from the intent and handed on unchanged to TattooFragment.
     */
    private int photoId;

    /**
     * True until any tool other than the tattoo tool is chosen. It is passed to TattooFragment as
     * isSelector.
     */
    private boolean isSelector = true;
    /**
     * Set when Done or a crop confirm saves the picture. It decides whether Back leaves at once,
     * with an ad, or asks first.
     */
    private boolean saved = false;
    /**
     * True when the picture arrived as an EXTRA_STREAM Uri. In that case deleteTempFile removes
     * the file after loading it, and the first sticker added takes its transform from the intent
     * extras.
     */
    private boolean isTempFile;
    private boolean interstitialPending = true;

    private ImageLoader imageLoader;
    Context context;

    /**
     * Read from the intent and passed to TattooFragment; it is null when the extra is missing.
     */
    private ArrayList<ImageItem> stickerList;

    /**
     * The image sticker that tools act on, refreshed by most tool callbacks through
     * getImageSticker. While it is non-null, showFragment confirms before opening any tool except
     * crop.
     */
    private StickerItem imageSticker;

    /**
     * Text sticker being edited. While it is null, onTypefaceSelected adds a new text sticker
     * instead of restyling one.
     */
    private StickerItem textSticker;

    /**
     * Image sticker alpha recorded at the last confirm; cancelling the opacity tool puts it back.
     * It starts at the float default of 0.
     */
    private float opacityValue;


    AlertDialog exitDialog;


    /**
     * Watermark drawables, indexed by watermarkType in saveAndShare.
     */
    private Integer[] watermarkResIds = {R.drawable.watermark};

    private int watermarkType;

    /**
     * Produces a brightened copy of the sticker's confirmed bitmap for each light-tool progress
     * value.
     */
    private LightAdjuster lightAdjuster;

    /**
     * Given to every tool button. A click sets listenChecked, the flag that onCheckedChanged
     * requires before it switches tools.
     */
    private View.OnClickListener toolClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listenChecked = true;
        }
    };

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * The call order matters. readIntent fills imagePath and isTempFile, initViews finds
     * editImage, and deleteTempFile needs both so it can hand over the picture before removing a
     * temporary copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_edit);
        Log.e("onCreate", MyApplication.getInstance().activities + "");
        // Paired with unregisterActivity in onDestroy.
        MyApplication.getInstance().registerActivity(this);
        readIntent();
        initViews();
        initState();
        deleteTempFile();
    }

    /**
     * Must run after initViews. initEditText finds editorLayout, and the layout listener added
     * below is attached to that view.
     */
    private void initState() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        defaultText = getResources().getString(R.string.edit_text_default);
        initEditText();
        textMinSize = getResources().getDimensionPixelSize(R.dimen.text_min_size);
        // The visible frame is measured again on each layout pass of the editor. That re-measuring
        // is how checkKeyboardVisibility notices the soft keyboard opening and closing.
        editorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                checkKeyboardVisibility();
            }
        });
    }

    private void initEditText() {
        editorLayout = (RelativeLayout) findViewById(R.id.editor_layout);
        textInput = (EditText) findViewById(R.id.text_input);
        // Horizontal scrolling keeps the input on one line rather than wrapping it.
        textInput.setHorizontallyScrolling(true);
        textInput.setVerticalScrollBarEnabled(true);
        textInput.setVerticalFadingEdgeEnabled(true);
        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit is mirrored at once into the active text sticker, so the sticker updates
            // while the user types.
            @Override
            public void afterTextChanged(Editable s) {
                currentText = s.toString();
                syncTextView();
            }
        });
    }

    boolean keyboardWasShown;
    /**
     * Stays 0 until an inset larger than a quarter of the root height is seen. After that it is
     * the reference height that a later frame must match for the keyboard to count as open.
     */
    private int keyboardHeight;
    private boolean keyboardShown;

    /**
     * Detects the keyboard from how much of the root view the visible frame leaves uncovered. For
     * example, a root of 2000 with a visible frame 1100 tall gives 900; subtracting a 60 px status
     * bar gives 840, and a 120 px navigation bar on API 21+ brings it to 720. Since 720 > 500 (a
     * quarter of 2000), it becomes keyboardHeight, and the same call then marks the keyboard open.
     */
    protected void checkKeyboardVisibility() {
        Rect r = new Rect();
        Resources resources = getResources();

        editorLayout.getWindowVisibleDisplayFrame(r);

        final int screenHeight = editorLayout.getRootView().getHeight();

        // screenHeight minus the visible frame height approximates the soft keyboard height
        int heightDifference = screenHeight - (r.bottom - r.top);

        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Status and navigation bar heights are removed, so that with the keyboard closed the
            // difference comes out near 0 and is not mistaken for a keyboard.
            heightDifference -= resources.getDimensionPixelSize(resourceId);
        }

        int currentSdkVersion = getSdkVersion();
        if (currentSdkVersion >= 21 && hasNavigationBar()) {
            int navigationBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarResId > 0) {
                heightDifference -= resources.getDimensionPixelSize(navigationBarResId);
            }
        }

        if (heightDifference > (screenHeight / 4) && keyboardHeight <= 0) {
            keyboardHeight = heightDifference;
        } else if (heightDifference > (screenHeight / 4) && keyboardHeight != heightDifference && keyboardHeight > 0) {
            keyboardHeight = heightDifference;
            if (!keyboardWasShown) {
                keyboardShown = false;
            } else {
                keyboardShown = true;
                keyboardWasShown = false;
            }
        }

        // The keyboard counts as opening only when the inset equals the remembered height exactly
        // and it was not already marked open.
        if (keyboardHeight > 0 && heightDifference == keyboardHeight && !keyboardShown) {
            // Open keyboard
            if (keyboardHeight > 0) {
            }
            keyboardShown = true;
            textInput.setVisibility(View.VISIBLE);
        } else if (heightDifference <= 0 && keyboardHeight > 0 && keyboardShown) {
            // Close keyboard
            keyboardShown = false;
            keyboardWasShown = false;
            // Hiding the input and syncing writes the final typed text into the sticker once the
            // keyboard has closed.
            textInput.setVisibility(View.GONE);
            syncTextView();
        }
    }

    /**
     * Returns Build.VERSION.SDK_INT, which gates the navigation bar check to API 21 and above.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    /**
     * Compares the full physical display with the area apps may use; any gap in either dimension
     * counts as a navigation bar. For example, a real size of 1080x2160 against a usable 1080x2040
     * gives true. getRealMetrics needs API 17, which explains the lint suppression.
     */
    @SuppressLint("NewApi")
    public boolean hasNavigationBar() {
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
     * The path is handed to editImage before anything is deleted. Only a copy that came from a
     * shared Uri is removed; a path passed as the imagePath extra is left in place.
     */
    private void deleteTempFile() {
        if (!TextUtils.isEmpty(imagePath)) {
            editImage.setImagePath(imagePath);
            if (isTempFile) {
                File temp = new File(imagePath);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Wires up every view and listener. The watermark choice and the fragment manager are set up
     * here too, because the later tool methods use them directly.
     */
    private void initViews() {

        context = this;
        prefs = getSharedPreferences("score", MODE_PRIVATE);
        // Index into watermarkResIds; it defaults to 0 when the preference has never been written.
        int type = prefs.getInt("watertype", 0);
        Log.e("show", type + "===");
        watermarkType = type;
        fragmentManager = getSupportFragmentManager();
        lightAdjuster = new LightAdjuster(this);
        bottomToolsLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        optionsLayout = (LinearLayout) findViewById(R.id.options_layout);
        modeLabel = (TextView) findViewById(R.id.mode_label);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        confirmButton = (ImageView) findViewById(R.id.confirm_button);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The loader is handed the same handler that receives filter results, and that handler
        // treats msg.obj as a Bitmap.
        imageLoader = new ImageLoader(context, handler, 255, 256);
        toolPanel = (RelativeLayout) findViewById(R.id.toolView);
        ImageView backView = (ImageView) findViewById(R.id.backView);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.doneView);
        titleView.setOnClickListener(this);
        toolGroup = (RadioGroup) findViewById(R.id.toolGroup);
        // Checking a tool button reaches onToolSelected through onCheckedChanged.
        toolGroup.setOnCheckedChangeListener(this);
        tattooButton = (CenteredRadioImageButton) findViewById(R.id.secumberButton);
        tattooButton.setOnClickListener(toolClickListener);
        eraserButton = (CenteredRadioImageButton) findViewById(R.id.secu_radialButton);
        eraserButton.setOnClickListener(toolClickListener);
        lightButton = (CenteredRadioImageButton) findViewById(R.id.secu_begin);
        lightButton.setOnClickListener(toolClickListener);
        opacityButton = (CenteredRadioImageButton) findViewById(R.id.secu_secukring);
        opacityButton.setOnClickListener(toolClickListener);
        cropButton = (CenteredRadioImageButton) findViewById(R.id.secu_secukring1);
        cropButton.setOnClickListener(toolClickListener);
        adjustButton = (CenteredRadioImageButton) findViewById(R.id.secu_secukringwide);
        adjustButton.setOnClickListener(toolClickListener);
        findViewById(R.id.filterButton).setOnClickListener(toolClickListener);
        findViewById(R.id.textButton).setOnClickListener(toolClickListener);
        stickerContainer = (FrameLayout) findViewById(R.id.stickerContainer);
        editImage = (EditImageView) findViewById(R.id.editImage);
        cropView = (CropImageView) findViewById(R.id.cropView);
        cropView.setEdgeKeep(true);
        contentView = findViewById(R.id.contentView);
        stickerView = (StickerView) findViewById(R.id.stickerView);
        stickerController = new StickerController(stickerView);
        stickerView.setOnStickerClickListener(this);
        // Starts the sticker layer at full size. fitStickerLayer replaces this once the picture's
        // bitmap size is known.
        stickerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Runs on every layout pass, so the sticker layer follows the picture whenever the
        // container or the bitmap changes size.
        stickerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fitStickerLayer();
            }
        });
        // The editor opens with the options panel showing and the confirm bar hidden.
        showToolbar();
    }

    /**
     * Shows the options panel and hides bottomToolsLayout. hideToolbar does the reverse, and tool
     * callbacks pair it with a modeLabel naming the active mode.
     */
    private void showToolbar() {
        optionsLayout.setVisibility(View.VISIBLE);
        bottomToolsLayout.setVisibility(View.GONE);
    }

    private void hideToolbar() {
        optionsLayout.setVisibility(View.GONE);
        bottomToolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only views that are hardware accelerated get a software layer; the others are left as they
     * are.
     */
    final void disableHardwareLayer() {
        if (contentView.isHardwareAccelerated()) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            System.out.println("硬件加速关闭");
        }
        if (stickerView.isHardwareAccelerated()) {
            stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            System.out.println("硬件加速关闭");
        }
    }

    /**
     * Checking the button fires onCheckedChanged and so opens the tattoo tool. If the button is
     * already checked, no change fires and the tool is not opened again.
     */
    final void selectTattooTool() {
        tattooButton.setChecked(true);
    }

    /**
     * Returns the first sticker, in list order, whose view is an ImageView. It returns null when
     * there is no sticker layer or no such sticker, so text stickers are never returned.
     */
    private StickerItem getImageSticker() {
        if (stickerView != null) {
            List<StickerItem> list = stickerView.getAllViewImage();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getView() instanceof android.widget.ImageView) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Every tool starts from the same reset: text editing is closed, stickers are unselected, the
     * crop view is hidden and erase mode is off. Only then does the switch set up the chosen tool
     * and its fragment arguments.
     */
    private void onToolSelected(int id) {
        // A text edit still in progress is written into its sticker before the tool changes.
        if (textInput.getVisibility() == View.VISIBLE) {
            textInput.setVisibility(View.GONE);
            syncTextView();
        }
        if(stickerView!=null)
        {
            stickerController.unselectAll();
        }
        isCropping = false;
        editImage.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        eraseMode = false;
        showToolbar();
        Bundle params = new Bundle();
        switch (id) {
            case R.id.secumberButton:
                params.putBoolean("isSelector", isSelector);
                params.putInt("tattoo_photo_id", photoId);
                params.putSerializable("tattoo_stickers", stickerList);
                // The layer is fitted before TattooFragment opens, so a sticker chosen there lands
                // in a correctly sized layer.
                fitStickerLayer();
                showFragment(TattooFragment.class, params);
                Analytics.logEvent(this, "Edit", "Tattoo");
                break;
            case R.id.filterButton:
                isSelector = false;
                params.putInt("filter", filterIndex);
                showFragment(FilterListFragment.class, params);
                Analytics.logEvent(this, "Edit", "Filter");
                break;
            case R.id.secu_begin:
                params.putInt("lightprogress", lightProgress);
                isSelector = false;
                showFragment(LightFragment.class, params);
                Analytics.logEvent(this, "Edit", "Light");
                break;
            case R.id.secu_secukring:
                isSelector = false;
                currentPath = new Path();
                if (getImageSticker() == null) {
                    // The opacity slider works in percent transparency. An alpha of 0.6 gives 40,
                    // which is the inverse of how onOpacityProgressChanged maps progress back to
                    // alpha.
                    params.putFloat("opacity", 0);
                } else {
                    params.putFloat("opacity", (1 - getImageSticker().getView().getAlpha()) * 100);
                }
                showFragment(OpacityFragment.class, params);
                Analytics.logEvent(this, "Edit", "Opacity");
                break;
            case R.id.secu_secukring1:
                isCropping = true;
                titleView.setVisibility(View.GONE);
                hideToolbar();
                modeLabel.setText(getResources().getString(R.string.edit_mode_crop));
                isSelector = false;
                editImage.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);
                // Crop works on a flattened snapshot, so it cuts the stickers along with the
                // picture. applyCrop then clears the stickers, because the snapshot now contains
                // them.
                setCropImage(captureEditedBitmap(true));
                showFragment(CropFragment.class);
                contentView.setVisibility(View.GONE);
                stickerView.setVisibility(View.GONE);
                Analytics.logEvent(this, "Edit", "Crop");
                break;
            case R.id.secu_radialButton:
                isSelector = false;
                eraseMode = true;
                showFragment(ReshapeFragment.class);
                Analytics.logEvent(this, "Edit", "Eraser");
                break;
            case R.id.secu_secukringwide:
                isSelector = false;
                showFragment(AdjustFragment.class);
                Analytics.logEvent(this, "Edit", "Adjust");
                break;
            case R.id.textButton:
                isSelector = false;
                showFragment(TextFragment.class);
                // With no text sticker selected, a null typeface makes onTypefaceSelected add a
                // new default text sticker. With one selected, null changes nothing.
                onTypefaceSelected(null);
                break;
            default:
                break;
        }
    }

    /**
     * A Uri in EXTRA_STREAM takes priority over the imagePath extra and marks the file as
     * temporary. screenWidth is stored here for sticker sizing.
     */
    private void readIntent() {
        Intent intent = getIntent();
        photoId = intent.getIntExtra("tattoo_photo_id", 0);
        stickerList = (ArrayList<ImageItem>) intent.getSerializableExtra("tattoo_stickers");
        sourceUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (sourceUri != null) {
            isTempFile = true;
            imagePath = FileUtil.getPath(this, sourceUri);
        } else {
            imagePath = intent.getStringExtra("imagePath");
        }
        screenWidth = SystemUtil.getScreenWidth(this);
    }

    /**
     * A null bitmap, as returned when there is no current picture, leaves the crop view's previous
     * image in place.
     */
    public void setCropImage(Bitmap bitmap) {
        if (bitmap != null) {
            cropView.setImageBitmap(bitmap);
            cropView.invalidate();
        }
    }

    /**
     * Cancel and confirm both end by returning to the options panel. Done always marks the editor
     * as saved, even when saveAndShare then fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView:
                onBackPressed();
                Analytics.logEvent(this, "Edit", "Back");
                break;
            case R.id.cancel_button:
                cancelTool();
                showToolbar();
                break;
            case R.id.confirm_button:
                confirmTool();
                showToolbar();
                break;
            case R.id.doneView:
                // A crop in progress is applied first, so the saved image is the cropped picture.
                if (isCropping) {
                    applyCrop();
                }
                saved = true;
               AdManager.getInstance(this).preloadAd(200);
                saveAndShare();
                Analytics.logEvent(this, "Edit", "Done");
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without an active text sticker. Empty typed text is shown as defaultText, so a
     * sticker never appears blank; typeface, gravity, color and alpha are copied along with the
     * text.
     */
    public void syncTextView() {
        if (activeTextView != null) {
            if (TextUtils.isEmpty(currentText)) {
                currentText = defaultText;
            }
            activeTextView.setText(currentText);
            activeTextView.setTypeface(textInput.getTypeface());
            activeTextView.setGravity(textInput.getGravity());
            activeTextView.setTextColor(textInput.getCurrentTextColor());
            float alpha = textInput.getAlpha();
            activeTextView.setAlpha(alpha);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tools switch only while listenChecked is true, and toolClickListener sets it on every
        // tool button click.
        if (listenChecked) {
            onToolSelected(checkedId);
        } else {
            listenChecked = false;
        }
    }

    /**
     * Opens a tool fragment with no arguments.
     */
    public void showFragment(Class<? extends BaseFragment> fragmentClazz) {
        showFragment(fragmentClazz, null);
    }

    /**
     * Maps each fragment class to a fixed tag and creates a fresh instance each time; only
     * RgbFragment is looked up by tag and reused. A class not listed here leaves fragment null,
     * and nothing happens.
     */
    private void showFragment(Class<? extends BaseFragment> fragmentClazz, Bundle params) {
        Fragment fragment = null;
        String tag = null;
        // Once any fragment opens, tool callbacks switch to the confirm bar instead of keeping the
        // options panel.
        firstOpen = false;

        if (TattooFragment.class == fragmentClazz) {
            tag = "tag_tattoo_fragment";
            fragment = new TattooFragment();
        } else if (fragmentClazz == ReshapeFragment.class) {
            tag = "tag_reshape_fragment";
            currentTag = "tag_reshape_fragment";
            fragment = new ReshapeFragment();
        } else if (fragmentClazz == BlurFragment.class) {
            tag = "tag_blur_fragment";
            fragment = new BlurFragment();
        } else if (fragmentClazz == LightFragment.class) {
            tag = "tag_light_fragment";
            fragment = new LightFragment();
        } else if (fragmentClazz == OpacityFragment.class) {
            tag = "tag_opacity_fragment";
            fragment = new OpacityFragment();
        } else if (fragmentClazz == CropFragment.class) {
            tag = "tag_crop_fragment";
            fragment = new CropFragment();
        } else if (RgbFragment.class == fragmentClazz) {
            tag = "tag_rgb_fragment";
            fragment = fragmentManager.findFragmentByTag("tag_rgb_fragment");
            if (fragment == null) {
                fragment = new RgbFragment();
            }
        } else if (AdjustFragment.class == fragmentClazz) {
            tag = "tag_adiust_fragment";
            fragment = new AdjustFragment();
        } else if (FilterListFragment.class == fragmentClazz) {
            tag = "tag_filter_fragment";
            fragment = new FilterListFragment();
        } else if (TextFragment.class == fragmentClazz) {
            tag = "tag_text_fragment";
            fragment = new TextFragment();
        }
        if (fragment != null) {
            if (params != null) {
                fragment.setArguments(params);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (TextUtils.isEmpty(tag)) {
                transaction.replace(R.id.option_fragments_container, fragment);
            } else {
                transaction.replace(R.id.option_fragments_container, fragment, tag);
            }
            fragmentTag = tag;
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, at the cost of the switch not being restored.
            transaction.commitAllowingStateLoss();
            currentTag = tag;
            // confirmTool runs after currentTag already names the new fragment, so its branch is
            // chosen by the tool being opened. Opening the reshape tool this way calls
            // prepareEraser, and opening the filter tool stores the current picture as the filter
            // restore point.
            if (!currentTag.equals("tag_crop_fragment") && imageSticker != null) {
                confirmTool();
            }
        }
    }

    /**
     * An empty path falls back to the default image. A positive onlineCode loads the path as an
     * image URL or file. Otherwise the path holds a drawable resource id as text. The view tag
     * keeps the unedited bitmap as the first restore point. The new sticker takes the previous
     * image sticker's place; that one's bitmap is not recycled, since a drawable's bitmap is shared
     * by every view that shows it.
     */
    @Override
    public void onStickerChecked(ImageItem item, int onlineCode, int tabIndex) {
        stickerSelected = true;
        String imgPath = item.getImagePath();
        final ImageView stickerImage = new ImageView(context);
        if (imgPath != null && !imgPath.equals("")) {
            deselectImageStickers();
            // Strokes drawn on the previous sticker do not apply to the new one.
            erasePaths.clear();
            if (onlineCode > 0) {
                ImageDisplayer.getInstance().displayImage(imgPath, stickerImage);
            } else {
                stickerImage.setImageResource(Integer.valueOf(imgPath));
            }
            stickerImage.setTag(((BitmapDrawable) stickerImage.getDrawable()).getBitmap());
        } else {
            // The default image gets no tag. Tools that read the tag find no restore point until
            // confirmTool stores one.
            stickerImage.setImageResource(R.drawable.default_image);
        }
        // At most one sticker is removed here, so the layer keeps a single image sticker as long
        // as image stickers are added only through this method.
        if (getImageSticker() != null) {
            imageSticker = getImageSticker();
            stickerView.removeSticker(imageSticker);
        }
        stickerView.addSticker(stickerImage, screenWidth, stickerContainer.getMeasuredHeight());
        // Only a picture that arrived as a temporary file carries a sticker transform in its
        // extras. The transform is applied as rotation, then Sx, then two picture-size factors,
        // then translation.
        if (isTempFile) {
            Bundle extras = getIntent().getExtras();
            StickerItem imageSticker = getImageSticker();
            float mTx = extras.getFloat("Tx");
            float mTy = extras.getFloat("Ty");
            float sx = extras.getFloat("Sx");
            float sy = extras.getFloat("Sy");
            imageSticker.rotate(extras.getFloat("Rt"));

            int PicWidth = editImage.getBitmapWidth();
            // Example: a 2160 px wide picture on a 1080 px screen with a 1080 px wide editImage
            // gives size 2 and sticSize 2. With Sx 0.5, the total scale is 0.5 × 2 × 2 = 2.
            float size = (PicWidth * 1f) / screenWidth;
            imageSticker.scale(sx);
            imageSticker.scale(size);
            float sticSize = (PicWidth * 1f) / editImage.getWidth();
            Log.e("onStickerChecked==", "编辑图片的宽度==" + PicWidth + "sx==" + sx + "size===" + size + "stickersize===" + sticSize + "mSize==" + stickerScale);
            imageSticker.scale(sticSize);

            imageSticker.translate(mTx, mTy);
            // Cleared so that only the first sticker after launch takes the transform from the
            // intent.
            isTempFile = false;
        }
        Log.e("onStickerChecked", editImage.getWidth() + "<<<" + editImage.getHeight() + "<<<<" + stickerView.getWidth() + "<<<<" + stickerView.getHeight());
        Analytics.logEvent(this, "Edit", "PicSelect");
    }

    /**
     * Unselects every sticker whose view is not a TextView; text stickers keep their selection.
     */
    public void deselectImageStickers() {
        if (stickerView != null) {
            List<StickerItem> stickers = stickerView.getAllViewImage();
            if (stickers != null) {
                for (StickerItem stickerItem : stickers) {
                    if (!(stickerItem.getView() instanceof TextView)) {
                        stickerView.unselectSticker(stickerItem, true);
                    }
                }
            }
        }
    }

    /**
     * Records which sticker later tools act on. A text sticker becomes activeTextView and
     * textSticker, an image sticker becomes imageSticker, and null is ignored.
     */
    @Override
    public void onStickerSelected(StickerItem selectedItem) {
        if (selectedItem != null) {
            View selectedView = selectedItem.getView();
            if (selectedView instanceof TextView) {
                activeTextView = (TextView) selectedView;
                textSticker = selectedItem;
            } else if (selectedView instanceof ImageView) {
                imageSticker = selectedItem;
            }
        }
    }

    @Override
    public void onStickerDeleted(StickerItem selectedItem) {
        // Only text stickers are removed in this callback, and clearing textSticker makes the next
        // typeface selection add a new one. Deleting an image sticker does nothing here.
        if (selectedItem.getView() instanceof TextView) {
            stickerView.removeSticker(selectedItem);
            textSticker = null;
        }
    }

    @Override
    public void onStickerMoved(StickerItem selectedItem) {
    }

    @Override
    public void onStickerReleased(StickerItem selectedItem) {
    }

    /**
     * Loads the sticker's text into textInput. The default text is shown as an empty field, so the
     * user types fresh rather than editing the placeholder. Color, typeface and alpha are copied
     * too, so syncTextView writes them back unchanged.
     */
    @Override
    public void onTextDoubleClick(StickerItem selectedItem) {
        View selectedView = selectedItem.getView();
        Log.e("onTextDoubleClick", "onTextDoubleClick");
        if (selectedView instanceof TextView) {

            textSticker = selectedItem;
            TextView textView = (TextView) selectedItem.getView();
            String text = textView.getText().toString();
            activeTextView = textView;
            activeTextView.setTag(textView);
            currentText = text;
            if (defaultText.equals(currentText)) {
                textInput.setText("");
            } else {
                textInput.setText(currentText);
            }
            textInput.setTextColor(textView.getCurrentTextColor());
            textInput.setTypeface(textView.getTypeface());
            textInput.setAlpha(textView.getAlpha());
            textInput.setVisibility(View.VISIBLE);
            textInput.setFocusableInTouchMode(true);
            textInput.requestFocus();
            // Posted so that the request runs after the visibility and focus changes are
            // processed. checkKeyboardVisibility then sees the keyboard open.
            textInput.post(new Runnable() {

                @Override
                public void run() {
                    inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });

        }
    }

    /**
     * Flattens picture and stickers, then draws the watermark in the bottom-right corner. It saves
     * the result to the album and opens ShareActivity with request code 300; a failed capture or a
     * failed save only shows a toast.
     */
    private void saveAndShare() {
        Bitmap bitmap = captureEditedBitmap(true);
        if (bitmap == null) {
            ToastUtil.showToast(context, R.string.save_fail);
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Bitmap watermark = BitmapFactory.decodeResource(getResources(), watermarkResIds[watermarkType]);
        Log.e("inSampleSize", canvas.getWidth() + "");

        // The watermark scales with picture width against a 1200 px reference. A 2400 px wide
        // picture gives mSize 2, so a 150x50 mark becomes 300x100 and sits 40 px in from the right
        // and bottom edges.
        float mSize = ((float) (canvas.getWidth())) / 1200;
        watermark = Bitmap.createScaledBitmap(watermark, (int) (watermark.getWidth() * mSize), (int) (watermark.getHeight() * mSize), true);
        drawWatermark(canvas, watermark, mSize);

        Uri saveUri = ImageUtils.saveBitmap2Album(this, bitmap);
        if (saveUri == null) {
            ToastUtil.showToast(context, R.string.save_fail);
        } else {
            Log.e("999", "广告21 edit to share");
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("isCrop", isCropping);
            intent.putExtra("saveUri", saveUri);
            startActivityForResult(intent, 300);
            overridePendingTransition(R.anim.page_in_from_right, R.anim.page_out_to_left);
            // After a crop this editor finishes instead of staying behind ShareActivity.
            if (isCropping) {
                finish();
            }
        }
    }

    /**
     * Places the mark 20 × size pixels in from the right and bottom edges. The bitmap is recycled
     * after drawing, so the caller must not use it again; a null or already recycled bitmap is
     * skipped.
     */
    public static void drawWatermark(Canvas canvas, Bitmap watermark, float size) {
        if (watermark != null && !watermark.isRecycled()) {
            int watermarkWidth = watermark.getWidth();
            int watermarkHeight = watermark.getHeight();
            canvas.drawBitmap(watermark, canvas.getWidth() - watermarkWidth - 20 * size,
                    canvas.getHeight() - watermarkHeight - 20 * size, null);
            watermark.recycle();
        }
    }


    final void showInterstitialAd() {
        AdManager.getInstance(this).showAd(107);
    }

    @Override
    public void onBackPressed() {
        // Once the picture is saved, Back leaves at once after the interstitial. Before saving it
        // asks first, and No simply dismisses the dialog.
        if (saved) {
            showInterstitialAd();
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.exit_photo_editor);
            builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitEditor();
                }
            });
            builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            exitDialog = builder.show();
        }
    }

    /**
     * Leaves the editor without showing the interstitial.
     */
    final void exitEditor() {
        finish();
    }

    /**
     * A ratio of 0:0 means a free crop box; any other pair fixes the box to x:y, for example 16:9.
     * The crop views are shown again here, so picking a ratio also restores crop mode.
     */
    @Override
    public void onCropRatioSelected(int x, int y) {
        isCropping = true;
        editImage.setVisibility(View.GONE);
        cropView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        stickerView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        // Once any fragment has opened, firstOpen is false, so picking a ratio shows the confirm
        // bar labelled for crop.
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_crop));
        }
        firstOpen = false;

        if (x == 0 && y == 0) {
            cropView.setFixedAspectRatio(false);
        } else {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(x, y);
            Analytics.logEvent(this, "Edit", "CropAction");
        }
    }

    /**
     * getCroppedImage failures are caught and treated like a null result. On success the cropped
     * picture replaces the picture and the stickers are cleared, since they are now part of it.
     * Either way the crop view is closed, and failure shows a hint.
     */
    public void applyCrop() {
        if (stickerView != null) {
            deselectImageStickers();
        }
        Bitmap bitmap = null;
        try {
            bitmap = cropView.getCroppedImage();
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (bitmap != null) {
            editImage.setFitCenterBitmap(bitmap);
            // The stickers are in the cropped picture now, and later filters start from it
            stickerView.clearStickers();
            imageSticker = null;
            textSticker = null;
            // The next filter takes the cropped picture as its new original, and the cleared
            // editImage tag stops a filter cancel from bringing back a pre-crop picture.
            originalSaved = true;
            editImage.setTag(null);
        }

        editImage.setVisibility(View.VISIBLE);
        cropView.setImageBitmap(null);
        cropView.setVisibility(View.GONE);
        if (bitmap == null) {
            ToastUtil.showToast(context, R.string.crop_operate_hint);
        }
    }

    /**
     * Sizes the sticker layer in picture pixels, at least as large as the container, then scales
     * it down to fit. For example, a 3000x4000 bitmap in a 1080x1600 container has 1.33 < 1.48, so
     * it takes the else branch: the layer is 3000x4000 with scale 1080/3000 = 0.36, showing as
     * 1080x1440. A 1000x3000 bitmap has 3 ≥ 1.48, giving a 1000x3000 layer at 1600/3000 ≈ 0.53.
     */
    public void fitStickerLayer() {
        Log.e("setImageBitmap", editImage.getMeasuredHeight() + " ===" + editImage.getHeight() + "===" + editImage.getWidth() + "==" + editImage.getMeasuredWidth());
        int bitmapWidth = editImage.getBitmapWidth();
        int bitmapHeight = editImage.getBitmapHeight();
        // Without a loaded bitmap the layer keeps its current size; a later layout pass calls this
        // again.
        if (bitmapWidth <= 0 || bitmapHeight == 0) {
            return;
        }
        float fixHeight = 0;
        float fixWidth = 0;
        int contentWidth = stickerContainer.getMeasuredWidth();
        int contentHeight = stickerContainer.getMeasuredHeight();
        int width = 0;
        int height = 0;
        if (bitmapHeight > bitmapWidth && ((bitmapHeight * 1f) / bitmapWidth >= (contentHeight * 1f) / contentWidth)) {
            float ratio = bitmapWidth * 1f / bitmapHeight;
            // A picture smaller than the container is stretched up to it. For example, a 500x400
            // bitmap in a 1080-wide container becomes a 1080x864 layer at scale 1.
            height = bitmapHeight > contentHeight ? bitmapHeight : contentHeight;
            width = (int) (ratio * height);
            fixWidth = (contentHeight * 1f) / height;
            fixHeight = fixWidth;

        } else {
            float ratio = bitmapHeight * 1f / bitmapWidth;
            width = bitmapWidth > contentWidth ? bitmapWidth : contentWidth;
            fixHeight = (contentWidth * 1f) / width;
            fixWidth = fixHeight;
            height = (int) (ratio * width);
        }

        // Only a new size is laid out again: each layout calls this again
        if (stickerView.getLayoutParams().width != width || stickerView.getLayoutParams().height != height) {
            stickerView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        }
        // Layer width against screen width; a 3000 px layer on a 1080 px screen gives about 2.78.
        float scaleSize = width * 1f / screenWidth;// relative to the screen width
        stickerView.setScaleX(fixWidth);
        stickerView.setScaleY(fixHeight);
        stickerScale = fixHeight;
        stickerView.setCustomScale(scaleSize);
        stickerView.setBackgroundColor(0x654321);
    }


    /**
     * The brightened bitmap shown last by the light tool. It is recycled on the next change unless
     * a confirm has made it the restore point.
     */
    private Bitmap lightBitmap;

    /**
     * Draws the sticker layer at its layout size, which fitStickerLayer set to picture pixels,
     * then scales it onto a mutable copy of the current picture. It returns null when there is no
     * sticker layer or no picture, and it needs a laid-out stickerView, since createBitmap rejects
     * a zero width or height.
     */
    private Bitmap captureEditedBitmap(boolean saveFlag) {
        if (stickerView != null) {
            // Stickers are unselected before drawing, so the capture shows them in their
            // unselected state.
            stickerController.unselectAll();
            Bitmap saveBitmap = Bitmap.createBitmap(stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(saveBitmap);
            stickerView.draw(c);

            Bitmap bitmap = editImage.getCurrentBitmap();
            if (bitmap != null) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);

                canvas.drawBitmap(saveBitmap,
                        null,
                        new Rect(0, 0, editImage.getBitmapWidth(), editImage.getBitmapHeight()), paint);
                // Only the temporary layer bitmap is recycled here; the returned copy belongs to
                // the caller.
                saveBitmap.recycle();
                return bitmap;
            }
        }
        return null;
    }

    private int blurProgress = 1;

    /**
     * Work happens only when the progress argument is exactly 1000 and the change came from the
     * user. The blur radius then comes from seekBar.getProgress(). Each blur starts from the
     * sticker's tag bitmap, so repeated blurs do not compound, and a reading of 0 shows that
     * bitmap unblurred.
     */
    @Override
    public void onBlurProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 1000) {
            Analytics.logEvent(this, "Edit", "BlurAction");
            if (stickerView != null) {
                if (fromUser) {
                    blurProgress = seekBar.getProgress();
                    currentPath = new Path();
                    if (getImageSticker() != null) {
                        imageSticker = getImageSticker();
                        ImageView imageView = (ImageView) imageSticker.getView();
                        Bitmap blurBitmap = (Bitmap) imageView.getTag();
                        Log.e("getBlurProgressChanged", blurBitmap.toString() + "===" + seekBar.getProgress());
                        imageView.setTag(blurBitmap);
                        if (seekBar.getProgress() != 0) {
                            imageView.setImageBitmap(BlurUtil.blur(context, blurBitmap, seekBar.getProgress()));
                        } else {
                            imageView.setImageBitmap(blurBitmap);
                        }
                    }
                }
            }
        }
    }

    boolean listenChecked = true;
    RelativeLayout toolPanel;
    /**
     * Created on the thread that builds the activity, so its callback runs on that thread's looper
     * and may touch views. It receives the filter thread's result in msg.obj, and a null bitmap
     * only dismisses the progress dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            dismissProgressDialog();
            if (bitmap != null) {
                mosaicBitmap = bitmap;
                // The result is shown only if the filter tool is still current. Otherwise it is
                // stored in mosaicBitmap and prepareEraser rebuilds the eraser canvas for the
                // image sticker.
                if (currentTag.equals("tag_filter_fragment")) {
                    Log.e("posbitmap1", bitmap.toString());
                    editImage.setFitCenterBitmap(bitmap);
                } else {
                    mosaicBitmap = bitmap;
                    prepareEraser(msg.arg1);
                }
            }
            return false;
        }
    });

    /**
     * True only until the first showFragment or tool callback. While it is true, a callback keeps
     * the options panel instead of switching to the confirm bar.
     */
    private boolean firstOpen = true;

    /**
     * A progress of 1000 only logs an event. Any other value is remembered for reopening the tool
     * and brightens a copy of the sticker's confirmed tag bitmap, so successive moves do not
     * stack.
     */
    @Override
    public void onLightProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_light));
        }
        firstOpen = false;
        if (progress == 1000) {
            Analytics.logEvent(this, "Edit", "LightAction");
        } else {
            if (stickerView != null) {
                lightProgress = progress;
                lightAdjuster.setProgress(progress);
                currentPath = new Path();
                if (getImageSticker() != null) {
                    imageSticker = getImageSticker();
                    ImageView imageView = (ImageView) imageSticker.getView();
                    Bitmap confirmedBitmap = (Bitmap) imageView.getTag();
                    // After confirmTool the preview may be the sticker's tag bitmap, so
                    // recycleLightBitmap is false and the first change keeps it. Previews after
                    // that are recycled as they are replaced.
                    if (recycleLightBitmap && lightBitmap != null && !lightBitmap.isRecycled()) {
                        lightBitmap.recycle();
                        lightBitmap = null;
                    }
                    lightBitmap = lightAdjuster.process(confirmedBitmap, 2);
                    imageView.setImageBitmap(lightBitmap);
                    recycleLightBitmap = true;
                }
            }
        }
    }

    public void resetState() {
    }


    boolean recycleLightBitmap = true;

    /**
     * Product of the inverse zoom factors since the last confirm. Two zoom-ins give 1 / 1.21 ≈
     * 0.826, and cancelTool scales by that amount to undo them.
     */
    private float adjustScale = 1f;

    /**
     * Reverts the current tool to the last confirmed state. Without an image sticker only the
     * filter and the crop have anything to revert. currentTag must also be set, which happens in
     * showFragment.
     */
    public void cancelTool() {
        titleView.setVisibility(View.VISIBLE);
        if (stickerView != null && (imageSticker != null || currentTag.equals("tag_filter_fragment")
                || currentTag.equals("tag_crop_fragment"))) {
            // With no image sticker, a new unattached ImageView is used, so the next two lines
            // have a view to work on. It has no tag, so nothing visible changes.
            ImageView imageView = imageSticker == null ? new ImageView(this) : (ImageView) imageSticker.getView();
            Bitmap imagebitmap = (Bitmap) imageView.getTag();
            // Every tool's cancel first puts the sticker's last confirmed bitmap back on screen.
            imageView.setImageBitmap(imagebitmap);
            if (currentTag.equals("tag_tattoo_fragment")) {
                // nothing else to restore
            } else if (currentTag.equals("tag_filter_fragment")) {
                // Before any filter is confirmed, the picture as it was before filtering
                Bitmap bitmap = (Bitmap) editImage.getTag();
                editImage.setFitCenterBitmap(bitmap != null ? bitmap : originalBitmap);
            } else if (currentTag.equals("tag_light_fragment")) {
                // nothing else to restore
            } else if (currentTag.equals("tag_opacity_fragment")) {
                imageView.setAlpha(opacityValue);
            } else if (currentTag.equals("tag_adiust_fragment")) {
                // Applies the stored inverse amounts. For example, one zoom-in plus a 10 px move
                // up gives scale 1/1.1 and translate (0, 10), and the counters are then reset for
                // the next session.
                imageSticker.scale(adjustScale);
                imageSticker.rotate(adjustRotation);
                imageSticker.translate(adjustOffsetX, adjustOffsetY);
                adjustScale = 1;
                adjustRotation = 0;
                adjustOffsetY = 0;
                adjustOffsetX = 0;
            } else if (currentTag.equals("tag_reshape_fragment")) {
                // Paints the confirmed bitmap back onto the eraser canvas and forgets the strokes,
                // so the next stroke does not replay cancelled ones.
                eraserCanvas.drawBitmap(imagebitmap, 0, 0, null);
                erasePaths.clear();
            } else if (currentTag.equals("tag_crop_fragment")) {
                // Leaves crop mode without applying the crop and shows the normal editing views
                // again.
                isCropping = false;
                editImage.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private float stickerScale;
    /**
     * Last light value set by the user; onToolSelected passes it back when the light tool opens
     * again.
     */
    private int lightProgress;
    PointF touchPoint = new PointF();
    /**
     * Undo amounts for the adjust tool since the last confirm. Their signs are chosen so that
     * cancelTool can feed them straight back to rotate and translate.
     */
    private float adjustRotation;
    private float adjustOffsetX;
    private float adjustOffsetY;

    private void confirmTool() {
        // Whatever bitmap the sticker shows now, including a light preview, becomes its restore
        // point, so the next light change must not recycle it.
        recycleLightBitmap = false;
        // A confirmed adjustment stays: a later Cancel undoes only its own session.
        adjustScale = 1;
        adjustRotation = 0;
        adjustOffsetY = 0;
        adjustOffsetX = 0;
        // The current picture becomes the filter restore point. Filters still start from
        // originalBitmap, so a confirmed filter is replaced by the next one rather than stacked
        // under it.
        if (currentTag.equals("tag_filter_fragment")) {
            Bitmap bitmap = editImage.getCurrentBitmap();
            editImage.setTag(bitmap);
        } else if (currentTag.equals("tag_crop_fragment")) {
            hideToolbar();
            if (isCropping) {
                applyCrop();
            }
            saved = true;
            saveAndShare();
            Analytics.logEvent(this, "Edit", "Done");
        } else {
            if (getImageSticker() != null) {
                ImageView imageView = (ImageView) getImageSticker().getView();
                // Assumes the sticker shows a BitmapDrawable. That bitmap becomes its tag, so
                // later tools and cancels start from it.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                opacityValue = imageView.getAlpha();
                imageView.setTag(bitmap);
                // The eraser canvas is rebuilt from the newly confirmed bitmap, and its old
                // strokes are dropped.
                if (currentTag.equals("tag_reshape_fragment")) {
                    prepareEraser(0);
                    erasePaths.clear();
                }
            }
        }
    }

    /**
     * Unlike the other tools, this one switches to the confirm bar only for progress 1000. Other
     * values set alpha to 1 − progress/100, so 40 gives 0.6.
     */
    @Override
    public void onOpacityProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (progress == 1000) {
            Analytics.logEvent(this, "Edit", "OpacityAction");
            if (firstOpen) {
                showToolbar();
            } else {
                hideToolbar();
                modeLabel.setText(getResources().getString(R.string.edit_mode_opacity));
            }
            firstOpen = false;
        } else {
            if (stickerView != null) {
                currentPath = new Path();
                if (getImageSticker() != null) {
                    imageSticker = getImageSticker();
                    imageSticker.getView().setAlpha(1f - progress / 100f);
                }
            }
        }
    }

    /**
     * Each press enlarges the sticker by 10 percent and divides adjustScale by 1.1, which keeps
     * the amount cancelTool needs to undo it. The scale argument is not used.
     */
    @Override
    public void onZoomIn(float scale) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                imageSticker.scale(1.1f);
                adjustScale /= 1.1f;
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Each press shrinks the sticker to 90 percent; dividing adjustScale by 0.9 records the undo
     * amount.
     */
    @Override
    public void onZoomOut(float scale) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                imageSticker.scale(0.9f);
                adjustScale /= 0.9f;
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * The sign of the rotation comes from the caller; adjustRotation gathers its negation for
     * cancelTool.
     */
    @Override
    public void onRotateLeft(float rotation) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                adjustRotation -= rotation;
                imageSticker.rotate(rotation);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Handled the same way as onRotateLeft; the direction depends only on the sign the caller
     * passes.
     */
    @Override
    public void onRotateRight(float rotation) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                adjustRotation -= rotation;
                imageSticker.rotate(rotation);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Moves the sticker up by the offset and adds the offset to adjustOffsetY. A 10 px move leaves
     * +10, which cancelTool translates back down.
     */
    @Override
    public void onMoveUp(float offset) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                adjustOffsetY += offset;
                imageSticker.translate(0, -offset);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * The mirror of onMoveUp: a move down of offset subtracts it from adjustOffsetY.
     */
    @Override
    public void onMoveDown(float offset) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;

        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                adjustOffsetY -= offset;
                imageSticker.translate(0, offset);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Moves the sticker left and records +offset in adjustOffsetX for cancelTool.
     */
    @Override
    public void onMoveLeft(float offset) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                adjustOffsetX += offset;
                imageSticker.translate(-offset, 0);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Moves the sticker right and records −offset in adjustOffsetX.
     */
    @Override
    public void onMoveRight(float offset) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_adjust));
        }
        firstOpen = false;
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                adjustOffsetX -= offset;
                imageSticker = getImageSticker();
                imageSticker.translate(offset, 0);
                Analytics.logEvent(this, "Edit", "AdjustAction");
            }
        }
    }

    /**
     * Working copy of the image sticker for the eraser. eraserCanvas draws into it, and it is
     * shown in place of the sticker's bitmap while erasing.
     */
    private Bitmap mosaicBitmap;
    private Canvas eraserCanvas = new Canvas();
    private Paint eraserPaint;
    private Path currentPath;
    private int eraserSize = 10;
    /**
     * Each stroke is mapped to the width it was started with, so changing the size affects only
     * later strokes.
     */
    private Map<Path, Integer> erasePaths = new HashMap<Path, Integer>();

    /**
     * Copies the sticker's tag bitmap into a fresh ARGB bitmap that erasing can modify, then
     * attaches the touch handler to the sticker's view. It needs the sticker to have a tag bitmap,
     * and the level argument is not used.
     */
    public void prepareEraser(int level) {
        if (stickerView != null) {
            currentPath = new Path();
            if (getImageSticker() != null) {
                imageSticker = getImageSticker();
                final ImageView imageView = (ImageView) imageSticker.getView();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap originBitmap = (Bitmap) imageView.getTag();
                mosaicBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                eraserCanvas = new Canvas();
                eraserCanvas.setBitmap(mosaicBitmap);
                eraserCanvas.drawBitmap(originBitmap, 0, 0, null);
                eraserPaint = new Paint();
                // Each call installs a new listener, replacing the one the view had before.
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Out of the eraser tool the sticker is moved again, not erased
                        if (!eraseMode) {
                            return false;
                        }
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        onEraserEvent(event.getAction(), x, y, imageView);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * ACTION_DOWN starts a new stroke at the current eraserSize and switches to the confirm bar.
     * ACTION_MOVE extends the stroke and redraws, while ACTION_UP needs nothing.
     */
    final void onEraserEvent(int action, int x, int y, ImageView imageView) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (firstOpen) {
                    showToolbar();
                } else {
                    hideToolbar();
                    modeLabel.setText(getResources().getString(R.string.edit_mode_erase));
                }
                firstOpen = false;
                currentPath = new Path();
                currentPath.moveTo(x, y);
                erasePaths.put(currentPath, eraserSize);
                Analytics.logEvent(this, "Edit", "EraserAction");
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentPath.lineTo(x, y);
                drawMosaic(imageView);
                break;
            }
        }
    }

    /**
     * Redraws every stroke on each move. Under DST_OUT only the paint's alpha counts, not its
     * colour, and the strokes clear the copy's pixels to transparent; clearing an already cleared
     * pixel changes nothing.
     */
    private void drawMosaic(ImageView imageView) {
        eraserPaint.setColor(0xFFFF0000);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Set<Path> keySet = erasePaths.keySet();
        for (Path path : keySet) {
            Integer size = erasePaths.get(path);
            eraserPaint.setStrokeWidth(size);
            eraserCanvas.drawPath(path, eraserPaint);
            Log.e("updatePathMosaic====", eraserSize + "");
        }
        imageView.setImageBitmap(mosaicBitmap);
    }

    /**
     * The new width applies to strokes started after this call.
     */
    @Override
    public void onEraserSizeChanged(int size) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_erase));
        }
        firstOpen = false;
        if (stickerView != null) {
            eraserSize = size;
        }
        Analytics.logEvent(this, "Edit", "EraserSize");
    }

    /**
     * Closes text input, unregisters from the application, recycles the eraser and filter bitmaps,
     * releases the views and hides the keyboard.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (textInput.getVisibility() == View.VISIBLE) {
            textInput.setVisibility(View.GONE);
        }
        MyApplication.getInstance().unregisterActivity(this);
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (editImage != null) {
            editImage.release();
        }
        if (stickerView != null) {
            stickerView.release();
        }
        if (cropView != null) {
            cropView.setImageBitmap(null);
        }
        if (inputMethodManager != null && textInput != null) {
            inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
        Log.e("onDestroy", "onDestroyonDestroy");
    }

    /**
     * Picture as it was when the first filter ran since launch or the last crop. Every filter
     * processes it, so choosing another filter replaces the previous one.
     */
    Bitmap originalBitmap;
    Bitmap cachedBitmap;
    /**
     * Last chosen filter index, passed back to FilterListFragment when it opens again.
     */
    private int filterIndex;
    /**
     * While true, the next filter captures the current picture as originalBitmap. It is cleared by
     * the first filter and set again by applyCrop.
     */
    private Boolean originalSaved = true;

    private boolean stickerSelected = true;

    /**
     * Runs the filter on a background thread and sends the result to handler, which shows it and
     * dismisses the progress dialog.
     */
    @Override
    public void onFilterSelected(final Filter filter, int index) {
        if (firstOpen) {
            showToolbar();
        } else {
            hideToolbar();
            modeLabel.setText(getResources().getString(R.string.edit_mode_filter));
        }
        firstOpen = false;
        Analytics.logEvent(this, "Edit", "FilterAction");
        filterIndex = index;

        showProgressDialog();
        if (originalSaved) {
            originalSaved = false;
            originalBitmap = editImage.getCurrentBitmap();
        }
        try {
            new Thread() {
                public void run() {
                    Bitmap bitmap = filter.process(originalBitmap);
                    Log.e("postBitmap", bitmap.toString());
                    handler.sendMessage(handler.obtainMessage(0, bitmap));
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a text sticker selected, a non-null typeface restyles it and null is ignored. Without
     * one, a new default text sticker is added.
     */
    @Override
    public void onTypefaceSelected(Typeface typeface) {
        if (textSticker != null) {
            if (typeface != null) {
                if (activeTextView != null) {
                    activeTextView.setTypeface(typeface);
                }
            }
        } else {
            refreshTextSticker();
        }

    }

    Handler postHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Adds a new default text sticker each time it is called, sized against the screen width and
     * the container height.
     */
    public void refreshTextSticker() {
        final TextView textView = createTextView();
        stickerView.addSticker(textView, screenWidth, stickerContainer.getMeasuredHeight());
    }

    /**
     * Creates the view for a new text sticker with the default text.
     */
    public TextView createTextView() {
        TextView textView = new TextView(this);
        // This alpha is copied into textInput on a double tap and back by syncTextView, so it
        // stays the same through editing.
        textView.setAlpha(0.6f);
        textView.setTextColor(Color.BLACK);
        textView.setText(R.string.edit_text_default);
        // Pixel units, so the size is 120 raw pixels whatever the screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
        return textView;
    }


}

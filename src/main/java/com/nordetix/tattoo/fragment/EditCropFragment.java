/*
 * Shows a downscaled, upright preview of a picture, lets the user draw a crop rect on it with a
 * free or preset aspect ratio, and writes the matching region of the full image to a JPEG file. On
 * attach it asks the host activity for a source Uri and save path and starts an async decode that
 * copies the source to a temp file. The result comes back through mHandler, which also records the
 * copy's rotation angle and full-resolution size. Saving sets mResultSize from a preset or, in
 * free mode, from the rect's shape. A worker thread then scales the rect to full resolution, maps
 * it into the stored orientation, region-decodes it with sampling, rotates it upright and saves
 * it, posting the path back through mHandler to EditCropListener. A crop needs the preview and
 * source sizes from a finished load; onPause drops the preview and onResume rebuilds it from the
 * temp copy.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.tattoo.cropper.CropImageView;
import com.nordetix.Constants;
import com.nordetix.moreapp.util.BitmapDecoder;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.tattoo.ApplicationPerferences;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.BaseActivity;
import com.nordetix.tattoo.activity.EditActivity;
import com.nordetix.tattoo.bean.Size;
import com.nordetix.tattoo.listener.SaveOrCancelListener;
import com.nordetix.tattoo.util.FileUtils;
import com.nordetix.tattoo.util.ToastUtil;
import com.nordetix.tattoo.view.StatefulImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片剪裁界面
 * 
 * */
public class EditCropFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Message codes for mHandler: the two load codes are passed to BitmapDecoder together with
	 * mHandler, so its load result arrives as one of them, and the crop codes are posted by the
	 * worker in processCropImage.
	 */
	private static final int MSG_WHAT_CROP_SUCCESS = 1003;
	private static final int MSG_WHAT_CROP_FAIL = MSG_WHAT_CROP_SUCCESS + 1;

	private static final int MSG_WHAT_IMAGE_LOADED = MSG_WHAT_CROP_FAIL + 1;
	private static final int MSG_WHAT_IMAGE_LOAD_FAILED = MSG_WHAT_IMAGE_LOADED + 1;
	public static final String STYLE_FOUR_THREE = "4:3";
	public static final String STYLE_THREE_TWO = "3:2";
	public static final String STYLE_SIXTEEN_NINE = "16:9";

	public static final String STYLE_NINE_SIXTEEN = "9:16";

	public static final String STYLE_THREE_FOUR = "3:4";
	public static final String STYLE_TWO_THREE = "2:3";

	public static final String STYLE_ONE_ONE = "1:1";

	public static final String STYLE_ANY = "change";
	public static final String CROP_STYLE = "crop_mode";
	/** 源文件路径 */
	public static final String IMAGE_PATH = "path";
	/** 源文件Uri */
	public static final String IMAGE_URI = "uri";
	public static final String SHOW_HELP = "show_help";
	/**
	 * Read in initData from the host's bundle; when it is absent, getSavePath falls back to a
	 * fresh temp file path for each save.
	 */
	public static final String RESULT_SAVE_PATH = "result_save_path";
	public static final String RESULT_SIZE = "result_size";

	/**
	 * JPEG quality passed to Bitmap.compress for the saved crop, on its 0 to 100 scale.
	 */
	private static final int PICTURE_SAVE_QUALITY = 80;

	private String mSavePath;

	private Uri mImageUri;

	private CropImageView mCIV;
	/**
	 * Set only when the decoder's load message is handled; the lifecycle methods rebuild the
	 * preview only after that.
	 */
	private boolean isImageCopied = false;

	/**
	 * Target output size: getWidth and getHeight give the crop view's aspect ratio, while
	 * getImageWidth and getImageHeight bound the decoded pixels in getSampleSize.
	 */
	private Size mResultSize;

	/**
	 * Presets from Constants for the stored image quality; indices 0 to 6 back the ratio buttons
	 * in the order 1:1, 2:3, 3:2, 3:4, 4:3, 9:16, 16:9, and index 7 gives the long side for free
	 * cropping in confirm.
	 */
	private List<Size> mRadioSizes;

	private BitmapDecoder mBitmapDecoder;

	/**
	 * Full-resolution size of the temp copy, swapped for angles 90 and 270 so it matches the
	 * upright frame the crop rect is drawn in.
	 */
	private int mSourceWidth;

	private int mSourceHeight;

	/**
	 * Used as both width and height bound for the preview decode: the screen width, capped at
	 * MAX_IMAGE_WIDTH.
	 */
	private int mSourceBitmapReqWidth;

	private Bitmap mBitmap;

	/**
	 * Angle read from the temp copy; it turns the preview upright, maps crop rects back to stored
	 * pixels and rotates the cropped result.
	 */
	private int mRotate;

	private static final int ANGLE_180 = 180;
	private static final int ANGLE_270 = 270;
	private static final int ANGLE_90 = 90;
	private static final int ANGLE_CIRCLE = 360;

	private static final int MAX_IMAGE_WIDTH = 720;

	/**
	 * Created in onAttach on the main thread, so messages from the decoder and from the crop
	 * worker are handled there, where views may be touched.
	 */
	private Handler mHandler;

	/**
	 * False means free cropping, where confirm derives mResultSize from the drawn rect instead of
	 * taking a preset.
	 */
	private boolean fixedRatio = true;

	private StatefulImageButton bt_ratio_free;
	private StatefulImageButton bt_ratio_1_1;
	private StatefulImageButton bt_ratio_2_3;
	private StatefulImageButton bt_ratio_3_2;
	private StatefulImageButton bt_ratio_3_4;
	private StatefulImageButton bt_ratio_4_3;
	private StatefulImageButton bt_ratio_9_16;
	private StatefulImageButton bt_ratio_16_9;
	private SaveOrCancelListener saveOrCancelListener;
	private AlertDialog mCancelDialog;
	private EditActivity editActivity;
	private boolean isBtnClicked;
	/**
	 * Temp file holding the copied source; the preview decode, the angle and bounds read and the
	 * region decode all read it, and onDestroy deletes it.
	 */
	private String mPath;
	
	private EditCropListener editCropListener;
	
	/**
	 * If an image was already loaded, the preview is decoded again from the temp copy; a decode
	 * failure is reported to the activity.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isImageCopied) {
			try {
				initSourceBitmap();
			} catch (Exception e) {
				e.printStackTrace();
				imageCreateFailed();
			}
		}
	}

	/**
	 * The handler is built once; a later attach reuses it.
	 */
	private void initHandler() {
		if (mHandler == null) {

			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_WHAT_CROP_SUCCESS:
						// The worker posts the saved file's path; it reaches the host as a file
						// Uri.
						String path = (String) msg.obj;
						Uri imageUri = Uri.fromFile(new File(path));
						editCropListener.onCroped(imageUri);
						dismissWaitingDialog();
						break;
					case MSG_WHAT_CROP_FAIL:
						ToastUtil.showToast(getActivity(),
								R.string.operation_fail, Toast.LENGTH_LONG);
						// A failed save can be tried again or cancelled
						isBtnClicked = false;
						((BaseActivity) getActivity()).unLockScreenOrientation();
						break;
					case MSG_WHAT_IMAGE_LOADED:
						isImageCopied = true;
						// This preview's size is the reference that getSourceImageCropRect scales
						// crop coordinates from.
						mBitmap = (Bitmap) msg.obj;
						mCIV.setImageBitmap(mBitmap);
						// Angle and bounds come from the temp copy, not the preview, so the source
						// size describes the full-resolution pixels the region decoder reads.
						mRotate = RCImageUtils.getImageAngle(mPath);
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt = RCImageUtils.getImageSourceOptions(opt, new File(mPath));

						// Example: a copy stored as 4000x3000 with angle 90 gives mSourceWidth
						// 3000 and mSourceHeight 4000, its upright size.
						if (mRotate == ANGLE_90 || mRotate == ANGLE_270) {
							mSourceWidth = opt.outHeight;
							mSourceHeight = opt.outWidth;
						} else {
							mSourceWidth = opt.outWidth;
							mSourceHeight = opt.outHeight;
						}

						break;
					case MSG_WHAT_IMAGE_LOAD_FAILED:
						imageCreateFailed();
						break;
					}
					// Runs after every message, so the waiting indicator shown before a load or
					// crop is hidden however it ended.
					dismissWaitingDialog();
				}
			};
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof SaveOrCancelListener) {
			saveOrCancelListener = (SaveOrCancelListener) activity;
		}
		if(activity instanceof EditCropListener) {
			editCropListener = (EditCropListener) activity;
		}
		if (activity instanceof EditActivity) {
			editActivity = (EditActivity) activity;
		}
		initHandler();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_image_handle,
				container, false);
		initView(contentView);
		return contentView;
	}

	private void initView(View contentView) {
		initCropView(contentView);
		initRadio(contentView);
		((TextView) contentView.findViewById(R.id.tv_title))
				.setText(getString(R.string.tailor));
		// Save and cancel are handled in onClick, guarded by isBtnClicked.
		contentView.findViewById(R.id.iv_save).setOnClickListener(this);
		contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);

	}


	/**
	 * Free starts selected (state 1) to match fixedRatio being false from initCropView; state 1
	 * marks the selected button and 0 the others, as onClick also uses them.
	 */
	private void initRadio(View contentView) {
		bt_ratio_free = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_free);
		bt_ratio_free.setOnClickListener(this);
		bt_ratio_free.setDrawableRes(R.drawable.crop_free,
				R.drawable.crop_free_selected, R.drawable.crop_free_selected);
		bt_ratio_free.setState(1);

		bt_ratio_1_1 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_1_1);
		bt_ratio_1_1.setOnClickListener(this);
		bt_ratio_1_1.setDrawableRes(R.drawable.crop_1_1,
				R.drawable.crop_1_1_selected, R.drawable.crop_1_1_selected);
		bt_ratio_1_1.setState(0);

		bt_ratio_2_3 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_2_3);
		bt_ratio_2_3.setDrawableRes(R.drawable.crop_2_3,
				R.drawable.crop_2_3_selected, R.drawable.crop_2_3_selected);
		bt_ratio_2_3.setState(0);
		bt_ratio_2_3.setOnClickListener(this);

		bt_ratio_3_2 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_3_2);
		bt_ratio_3_2.setDrawableRes(R.drawable.crop_3_2,
				R.drawable.crop_3_2_selected, R.drawable.crop_3_2_selected);
		bt_ratio_3_2.setState(0);
		bt_ratio_3_2.setOnClickListener(this);

		bt_ratio_3_4 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_3_4);
		bt_ratio_3_4.setDrawableRes(R.drawable.crop_3_4,
				R.drawable.crop_3_4_selected, R.drawable.crop_3_4_selected);
		bt_ratio_3_4.setState(0);
		bt_ratio_3_4.setOnClickListener(this);

		bt_ratio_4_3 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_4_3);
		bt_ratio_4_3.setDrawableRes(R.drawable.crop_4_3,
				R.drawable.crop_4_3_selected, R.drawable.crop_4_3_selected);
		bt_ratio_4_3.setState(0);
		bt_ratio_4_3.setOnClickListener(this);

		bt_ratio_9_16 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_9_16);
		bt_ratio_9_16.setDrawableRes(R.drawable.crop_9_16,
				R.drawable.crop_9_16_selected, R.drawable.crop_9_16_selected);
		bt_ratio_9_16.setState(0);
		bt_ratio_9_16.setOnClickListener(this);

		bt_ratio_16_9 = (StatefulImageButton) contentView
				.findViewById(R.id.bt_ratio_16_9);
		bt_ratio_16_9.setDrawableRes(R.drawable.crop_16_9,
				R.drawable.crop_16_9_selected, R.drawable.crop_16_9_selected);
		bt_ratio_16_9.setState(0);
		bt_ratio_16_9.setOnClickListener(this);
	}

	private void initCropView(View contentView) {
		mCIV = (CropImageView) contentView.findViewById(R.id.civ_image);
		// Free cropping is the starting mode, matching the free button marked in initRadio.
		fixedRatio = false;
		mCIV.setEdgeKeep(true);

	}

	protected boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Requires the host to implement OnImageCropListener and to be an EditActivity, for the params
	 * bundle and the waiting indicator. Example: a 1080-pixel-wide screen asks for a 720x720
	 * preview bound, a 480-pixel one for 480x480. The decode runs asynchronously, writes the
	 * source to a new temp path and answers through mHandler; mResultSize starts at the first
	 * preset.
	 */
	private void initData() {
		mRadioSizes = Constants.getImageSizes(ApplicationPerferences
				.getImageQuality(getActivity()));
		Bundle paramsBundle = ((OnImageCropListener) getActivity())
				.onImageCroperCreate();
		mSavePath = paramsBundle.getString(RESULT_SAVE_PATH);
		mImageUri = paramsBundle.getParcelable(IMAGE_URI);
		int[] screenSize = getScreenSize();
		mSourceBitmapReqWidth = screenSize[0];
		if (mSourceBitmapReqWidth > MAX_IMAGE_WIDTH) {
			mSourceBitmapReqWidth = MAX_IMAGE_WIDTH;
		}

		mBitmapDecoder = new BitmapDecoder(getActivity(), mHandler,
				MSG_WHAT_IMAGE_LOADED, MSG_WHAT_IMAGE_LOAD_FAILED);
		mPath = FileUtils.getTempFilePath();
		showWaitingDialog();
		mBitmapDecoder.decoderBitmapFromUriAsync(mImageUri, mPath,
				mSourceBitmapReqWidth, mSourceBitmapReqWidth);
		mResultSize = mRadioSizes.get(0);

	}

	private void showWaitingDialog() {
		editActivity.showProcessing();
	}

	private void dismissWaitingDialog() {
		editActivity.hideProcessing();
	}

	/**
	 * Decodes the preview from the temp copy at the same bound as the first load, applying
	 * mRotate; a null result becomes an exception so callers report the failure.
	 */
	private void initSourceBitmap() throws Exception {
		mBitmap = RCImageUtils.decodeSampledBitmapFromFile(mPath, mSourceBitmapReqWidth,
				mSourceBitmapReqWidth, mRotate);
		if (mBitmap == null) {
			throw new Exception();
		}
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		editActivity.changeOprate(EditActivity.Oprate.CROP);
		// onPause lets go of mBitmap, whose size scales the crop rect, so it is decoded again
		if (isImageCopied && mBitmap == null) {
			try {
				initSourceBitmap();
			} catch (Exception e) {
				e.printStackTrace();
				imageCreateFailed();
			}
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		mBitmap = null;
		System.gc();
	}

	/**
	 * Only the width is used, to bound the preview decode.
	 */
	private int[] getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Orientation stays locked while the worker crops, so the screen is not recreated mid-save;
	 * the handler's failure branch unlocks it.
	 */
	private void handleConfirm() {
		((BaseActivity) getActivity()).lockScreenOrientation();
		showWaitingDialog();
		processCropImage();
	}

	/**
	 * Runs on the worker thread: preview rect to upright source pixels, then to the stored frame,
	 * then a sampled region decode rotated upright and saved as JPEG, returning the file's path.
	 */
	private String cropImage() throws IOException {
		Rect cropRect = getSourceImageCropRect();
		cropRect = rotateRect(cropRect, mRotate);
		Bitmap bitmap = cropByRect(mResultSize, cropRect);
		String tempPath = saveBitmap(bitmap, true);
		if (tempPath == null) {
			throw new IOException();
		}
		return tempPath;
	}

	/**
	 * Writes the bitmap as JPEG to the file from getSavePath, creating folders and file first;
	 * when asked it recycles the bitmap afterwards, so callers must not use it again.
	 */
	private String saveBitmap(Bitmap bitmap, boolean needRecyle)
			throws IOException {
		String tempFilePath = getSavePath();
		if (tempFilePath != null) {
			File file = new File(tempFilePath);
			createFile(file);
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_SAVE_QUALITY, fos);
			fos.flush();
			fos.close();
			if (needRecyle) {
				bitmap.recycle();
			}
		}
		return tempFilePath;
	}

	private String getSavePath() {
		return mSavePath == null ? FileUtils.getTempFilePath() : mSavePath;
	}

	/**
	 * An existing file is left in place and then overwritten by the output stream.
	 */
	private void createFile(File file) throws IOException {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		file.createNewFile();
	}

	/**
	 * Maps a rect in the upright frame back to the stored pixel frame of a file with the given
	 * angle, using the upright size in mSourceWidth and mSourceHeight. Angles 0 and 360 return the
	 * same rect; an angle other than 90, 180 or 270 leaves the new rect at all zeros.
	 */
	private Rect rotateRect(Rect rect, int rotate) {
		Rect rotatedRect;
		if (rotate == 0 || rotate == ANGLE_CIRCLE) {
			rotatedRect = rect;
		} else {
			// 值为要旋转的角度
			int left = rect.left;
			int right = rect.right;
			int top = rect.top;
			int bottom = rect.bottom;
			rotatedRect = new Rect();
			switch (rotate) {
			case ANGLE_90:
				// Example for 90: upright 3000x4000 (stored 4000x3000), the upright rect left 0,
				// right 1000, top 0, bottom 2000 becomes stored left 0, right 2000, top 2000,
				// bottom 3000.
				rotatedRect.top = mSourceWidth - right;
				rotatedRect.bottom = mSourceWidth - left;
				rotatedRect.left = top;
				rotatedRect.right = bottom;
				break;
			case ANGLE_180:
				rotatedRect.top = mSourceHeight - bottom;
				rotatedRect.bottom = mSourceHeight - top;
				rotatedRect.left = mSourceWidth - right;
				rotatedRect.right = mSourceWidth - left;
				break;
			case ANGLE_270:
				rotatedRect.top = left;
				rotatedRect.bottom = right;
				rotatedRect.left = mSourceHeight - bottom;
				rotatedRect.right = mSourceHeight - top;
				break;
			}
		}
		return rotatedRect;
	}



	/**
	 * Decodes only the requested region of the temp copy, downsampled by getSampleSize, so the
	 * full-resolution image is never loaded whole; with an angle set, the region is rotated
	 * upright and the unrotated bitmap recycled.
	 */
	private Bitmap cropByRect(Size size, Rect cropRect) throws IOException {
		BitmapRegionDecoder reginDecoder = BitmapRegionDecoder.newInstance(
				mPath, false);
		int sampleSize = getSampleSize(size, cropRect);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		Bitmap tempBitmap = reginDecoder.decodeRegion(cropRect, opts);
		reginDecoder.recycle();

		Bitmap result;
		if (mRotate != 0) {
			result = rotateBitmap(tempBitmap);
			tempBitmap.recycle();
			System.gc();
		} else {
			result = tempBitmap;
		}
		return result;
	}

	/**
	 * Rotates about the center; createBitmap with the matrix sizes the result to the rotated
	 * bounds, so a 90 or 270 turn swaps width and height.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(mRotate, bitmap.getWidth() / 2,
				bitmap.getHeight() / 2);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
	}

	/**
	 * The region is in stored pixels, so for 90 and 270 its sides are swapped back to the upright
	 * frame before comparing with the target image size. The larger of the two rounded-up ratios
	 * is used, never below 1. Example: a 3000x2000 region for a 1200x800 target gives ceil(2.5) =
	 * 3 on both axes, so 3.
	 */
	private int getSampleSize(Size size, Rect cropRect) {
		int cropedWidth;
		int cropedHeight;
		if (mRotate == ANGLE_90 || mRotate == ANGLE_270) {
			cropedWidth = cropRect.height();
			cropedHeight = cropRect.width();
		} else {
			cropedWidth = cropRect.width();
			cropedHeight = cropRect.height();
		}
		int widthSample = (int) Math
				.ceil((float) cropedWidth / size.getImageWidth());
		int heightSample = (int) Math.ceil((float) cropedHeight
				/ size.getImageHeight());

		if (widthSample <= heightSample) {
			widthSample = heightSample;
		}

		return widthSample < 1 ? 1 : widthSample;
	}

	/**
	 * Scales the crop view's rect, taken as preview-bitmap pixels, to upright full-resolution
	 * pixels by the source-to-preview ratio on each axis. Example: source 3000 wide, preview 720
	 * wide gives about 4.1667, so x 100 to 400 becomes left 416 and right 416 + 1250 = 1666. Right
	 * and bottom add the scaled size to the truncated start.
	 */
	private Rect getSourceImageCropRect() {
		float scaleWidth = (float) mSourceWidth / mBitmap.getWidth();
		float scaleHeight = (float) mSourceHeight / mBitmap.getHeight();
		RectF cropRect = mCIV.getActualCropRect();
		int left = (int) (cropRect.left * scaleWidth);

		int right = (int) (left + cropRect.width() * scaleWidth);

		int top = (int) (cropRect.top * scaleHeight);
		int bottom = (int) (top + cropRect.height() * scaleHeight);
		return new Rect(left, top, right, bottom);
	}

	private void imageCreateFailed() {
		((EditActivity) getActivity()).onImageCreateFail();
	}

	/**
	 * Catching Throwable means an out-of-memory error while decoding also ends as
	 * MSG_WHAT_CROP_FAIL instead of ending the worker silently.
	 */
	private void processCropImage() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					String path = cropImage();
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_WHAT_CROP_SUCCESS;
					msg.obj = path;
					mHandler.sendMessage(msg);
				} catch (Throwable e) {
					mHandler.sendEmptyMessage(MSG_WHAT_CROP_FAIL);
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void setCropRadio(int width, int height) {
		mCIV.setAspectRatio(width, height);
	}

	/**
	 * Checked ids 1 to 7 pick preset id minus 1, the same order the ratio buttons use in onClick.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton childAt = (RadioButton) group.getChildAt(checkedId);
		Size size = null;
		switch (checkedId) {
		case 1:
			size = mRadioSizes.get(0);
			break;
		case 2:
			size = mRadioSizes.get(1);

			break;
		case 3:
			size = mRadioSizes.get(2);
			break;
		case 4:
			size = mRadioSizes.get(3);

			break;
		case 5:
			size = mRadioSizes.get(4);
			break;
		case 6:
			size = mRadioSizes.get(5);

			break;
		case 7:
			size = mRadioSizes.get(6);
			break;
		}
		setCropRadio(size.getWidth(), size.getHeight());
		mResultSize = size;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close:
			((OnImageCropListener) getActivity()).onImageCropCancel();
			break;
		case R.id.ib_confirm:
			confirm();

			break;
		case R.id.bt_ratio_free:
			mCIV.setFixedAspectRatio(false);
			fixedRatio = false;
			bt_ratio_1_1.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_3_2.setState(0);
			bt_ratio_4_3.setState(0);
			bt_ratio_16_9.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			bt_ratio_free.setState(1);
			break;
		case R.id.bt_ratio_1_1:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_free.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			bt_ratio_3_2.setState(0);
			bt_ratio_4_3.setState(0);
			bt_ratio_16_9.setState(0);
			bt_ratio_1_1.setState(1);
			Size size = mRadioSizes.get(0);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_2_3:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_3_2.setState(0);
			bt_ratio_4_3.setState(0);
			bt_ratio_16_9.setState(0);
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			bt_ratio_2_3.setState(1);
			size = mRadioSizes.get(1);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_3_2:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_3_2.setState(1);
			bt_ratio_4_3.setState(0);
			bt_ratio_16_9.setState(0);
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			bt_ratio_2_3.setState(0);
			size = mRadioSizes.get(2);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_3_4:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_9_16.setState(0);
			bt_ratio_3_4.setState(1);
			bt_ratio_3_2.setState(0);
			bt_ratio_4_3.setState(0);
			bt_ratio_16_9.setState(0);
			size = mRadioSizes.get(3);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_4_3:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_4_3.setState(1);
			bt_ratio_3_2.setState(0);
			bt_ratio_16_9.setState(0);
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			size = mRadioSizes.get(4);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_9_16:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_16_9.setState(0);
			bt_ratio_4_3.setState(0);
			bt_ratio_3_2.setState(0);
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(1);
			size = mRadioSizes.get(5);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.bt_ratio_16_9:
			mCIV.setFixedAspectRatio(true);
			fixedRatio = true;
			bt_ratio_16_9.setState(1);
			bt_ratio_4_3.setState(0);
			bt_ratio_3_2.setState(0);
			bt_ratio_free.setState(0);
			bt_ratio_1_1.setState(0);
			bt_ratio_2_3.setState(0);
			bt_ratio_3_4.setState(0);
			bt_ratio_9_16.setState(0);
			size = mRadioSizes.get(6);
			setCropRadio(size.getWidth(), size.getHeight());
			mResultSize = size;
			break;
		case R.id.iv_cancel:
			// isBtnClicked is reset only after a failed save, so otherwise only the first save or
			// cancel on this fragment takes effect.
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onCancel();
				}

				isBtnClicked = true;
			}
			break;

		case R.id.iv_save:
			// The save callback runs before confirm, and confirm only starts the worker, so the
			// flag is set before any result can arrive.
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onSave();
				}
				confirm();

				isBtnClicked = true;
			}
			break;
		default:
			break;
		}
	}



	/**
	 * In free mode the output keeps the drawn rect's shape, with its long side from preset 7:
	 * getWidth for the Size's ratio and getImageWidth for the pixel target. Example: with a preset
	 * width of 1200, a 600x400 rect yields 1200x800 and a 400x600 rect yields 800x1200. A square
	 * rect goes through the second branch.
	 */
	public void confirm() {
		if (!fixedRatio) {
			RectF cropRect = mCIV.getActualCropRect();
			float cropWidth = cropRect.width();
			float cropHeight = cropRect.height();
			int resultWidth;
			int resultHeight;
			int imageWidth;
			int imageHeight;
			if (cropWidth > cropHeight) {
				resultWidth = mRadioSizes.get(7).getWidth();
				resultHeight = (int) (resultWidth * (cropHeight / cropWidth));
				imageWidth = mRadioSizes.get(7).getImageWidth();
				imageHeight = (int) (imageWidth * (cropHeight / cropWidth));

			} else {
				resultHeight = mRadioSizes.get(7).getWidth();
				resultWidth = (int) (resultHeight * (cropWidth / cropHeight));
				imageHeight = mRadioSizes.get(7).getImageWidth();
				imageWidth = (int) (imageHeight * (cropWidth / cropHeight));

			}

			mResultSize = new Size(resultWidth, resultHeight, imageWidth,
					imageHeight);
		}

		handleConfirm();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCIV.setImageBitmap(null);
		mBitmap = null;
		FileUtils.deleteTempFile(mPath);
	}

	/**
	 * Receives the saved crop as a file Uri when the handler gets MSG_WHAT_CROP_SUCCESS.
	 */
	public interface EditCropListener{
		public void onCroped(Uri imageUri);
	}
	
	/**
	 * The host's params come from onImageCroperCreate in initData, and onImageCropCancel is called
	 * from onClick.
	 */
	public interface OnImageCropListener {
		public Bundle onImageCroperCreate();

		public void onImageCroped(String path, Size size);

		public void onImageCreateFail();

		public void onImageCropCancel();
	}

}

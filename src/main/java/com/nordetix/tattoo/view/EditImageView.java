/*
 * Draws one bitmap through an image matrix and, when operations are enabled, lets the user drag
 * and pinch it inside a fixed 1080 by 1080 area. Images come from a URI, a file path or a bitmap,
 * and each setter records the bitmap bounds in srcRect. Touch edits mImageMatrix starting from a
 * snapshot taken at each press, then rePosition pushes the mapped bounds back against the area
 * edges. A color filter from effect tints every frame, and single taps go to the listener.
 */
package com.nordetix.tattoo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.tattoo.util.ImageUtils;

public class EditImageView extends View {
	private static final boolean SHOW_FILTER_ANIM = false;
	private static final int DEFAULT_MASK_ALPHA = 255;

	public static interface EditImageViewListener {
		void onSingleTap();
	}

	private ValueAnimator mAlphaAnim;
	private String mImagePath = null;

	private Paint mAlphaPaint = null;
	private Paint mTargetPaint = null;
	private Bitmap mTargetBitmap = null;
	private Paint mEffectPaint;
	private RectF srcRect = new RectF();
	private RectF dstRect = new RectF();
	/**
	 * These scales come from ImageUtils for the 1080 area, and rePosition compares the current
	 * matrix scale against them. Pinch zoom never goes below mFitCenterScale. Both stay 0 until a
	 * bitmap is set while init position is on.
	 */
	private float mCenterCropScale;
	private float mFitCenterScale;
	float[] matrixValues = new float[9];

	private EditImageViewListener mListener;

	private Bitmap mBitmap;
	private Matrix mImageMatrix;
	private Paint mPaint;

	public EditImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		mPaint = new Paint();
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		mEffectPaint = new Paint();
		mEffectPaint.setFilterBitmap(true);
		mEffectPaint.setAntiAlias(true);
		mAlphaPaint = new Paint();
		mTargetPaint = new Paint();
		mImageMatrix = new Matrix();
		mGestureDetector = new GestureDetector(getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onSingleTapUp(MotionEvent e) {
						if (mListener != null) {
							mListener.onSingleTap();
						}
						return false;
					}

				});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, mImageMatrix, mPaint);
		}
	}

	public void setImageUri(Uri uri) {
		String path = RCImageUtils.getRealPath(getContext(), uri);
		setImagePath(path);
	}

	/**
	 * An empty or null path clears the image. Otherwise the file is decoded with its rotation
	 * angle at the view's measured size, which is 0 by 0 before the first layout.
	 */
	public void setImagePath(String path) {
		mImagePath = path;
		if (TextUtils.isEmpty(mImagePath)) {
			setImageBitmap(null);
		} else {
			int angle = RCImageUtils.getImageAngle(mImagePath);
			Bitmap bitmap = RCImageUtils.decodeSampledBitmapFromFile(
					mImagePath, getMeasuredWidth(), getMeasuredHeight(), angle);
			setFitCenterBitmap(bitmap);

		}
	}

	/**
	 * The matrix is left as it is unless init position is on. In that case both ImageUtils calls
	 * receive mImageMatrix and refresh the two cached scales, and the fit-center call runs last.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		if (bitmap != null) {
			if (mInitPosition) {
				mCenterCropScale = ImageUtils.centerCrop(mImageMatrix, mBitmap,
						1080, 1080);
				mFitCenterScale = ImageUtils.fitCenter(mImageMatrix, mBitmap,
						1080, 1080);
			}

			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		postInvalidate();
	}

	/** Fits the bitmap again once the view has its size: a path set before layout is decoded then. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	public Bitmap getCurrentBitmap() {
		return mBitmap;
	}

	public int getBitmapWidth() {
		return mBitmap == null ? 0 : mBitmap.getWidth();
	}

	public int getBitmapHeight() {
		return mBitmap == null ? 0 : mBitmap.getHeight();
	}

	/**
	 * Fits the bitmap to the view's measured size without touching the cached crop and fit scales.
	 * A null bitmap only clears the drawing.
	 */
	public void setFitCenterBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		if (bitmap != null) {
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			fitCenter();

		}
		postInvalidate();

	}

	public void setFilterdBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		if (bitmap != null) {
			if (mInitPosition) {
				mCenterCropScale = ImageUtils.centerCrop(mImageMatrix, mBitmap,
						1080, 1080);
				mFitCenterScale = ImageUtils.fitCenter(mImageMatrix, mBitmap,
						1080, 1080);
			}
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

		}

		postInvalidate();
	}

	/**
	 * Decodes the stored path again at a 1080 by 1080 request with its rotation angle, instead of
	 * returning mBitmap, which setFilterdBitmap may have replaced. Returns null when no path is
	 * set.
	 */
	public Bitmap getOriginalBitmap() {
		Bitmap bmp = null;
		if (TextUtils.isEmpty(mImagePath)) {

		} else {

			int angle = RCImageUtils.getImageAngle(mImagePath);
			bmp = RCImageUtils.decodeSampledBitmapFromFile(mImagePath, 1080,
					1080, angle);
		}
		return bmp;
	}

	/**
	 * Only while this flag is true do the bitmap setters recompute the matrix and the cached
	 * scales for the 1080 area.
	 */
	private boolean mInitPosition = false;

	public void setInitPosition(boolean init) {
		mInitPosition = init;

		postInvalidate();
	}

	/**
	 * This flag gates drag, pinch and repositioning in onTouchEvent. When it is false, taps still
	 * reach the gesture detector.
	 */
	private boolean mSupportOperation = false;

	public void setSupportOperation(boolean oper) {
		mSupportOperation = oper;
		postInvalidate();
	}

	public void setImageMatrix(Matrix matrix) {
		mImageMatrix = matrix;
		postInvalidate();
	}

	public float[] getMatrixValues() {
		float[] mv = new float[9];
		mImageMatrix.getValues(mv);
		return mv;
	}

	/**
	 * Touch state: savedMatrix is the matrix at the last press, start is the first finger's press
	 * point, mid is the pinch center, and oldDist is the finger spacing when the pinch began.
	 */
	private Matrix savedMatrix = new Matrix();
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private float[] lastEvent = null;
	private GestureDetector mGestureDetector = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// handle touch events here

		if (mSupportOperation) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Each move applies to this snapshot, so a drag offset is measured from the press,
				// not added up per event.
				savedMatrix.set(mImageMatrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Zoom starts only if the fingers are more than 10 px apart, which keeps the later
				// newDist / oldDist away from a tiny divisor. Otherwise the mode stays DRAG.
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(mImageMatrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				break;
			// Lifting either finger ends the gesture, and the remaining finger does nothing until
			// a new press.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				lastEvent = null;
				break;

			case MotionEvent.ACTION_MOVE:

				if (mode == DRAG) {
					mImageMatrix.set(savedMatrix);
					float tdx = event.getX() - start.x;
					float tdy = event.getY() - start.y;
					mImageMatrix.postTranslate(tdx, tdy);
				} else if (mode == ZOOM) {
					float newDist = spacing(event);

					if (newDist > 10f) {
						mImageMatrix.set(savedMatrix);
						// Example: fingers 200 px apart at the start and 300 now give a factor of
						// 1.5. At a current scale of 0.5 that yields 0.75, but if mFitCenterScale
						// were 0.8 the factor becomes 0.8 / 0.5 = 1.6, landing exactly on the fit
						// scale.
						float scale = newDist / oldDist;
						float dx = getMatrixScale(mImageMatrix);
						float resultScale = dx * scale;
						if (resultScale < mFitCenterScale) {
							scale = mFitCenterScale / dx;
						}

						mImageMatrix.postScale(scale, scale, mid.x, mid.y);// 缩放
						mImageMatrix.getValues(matrixValues);

					}
				}

				break;
			}

			// Runs after every handled event, so the image is pulled back to the area edges during
			// a drag as well as after a zoom.
			rePosition();
			postInvalidate();
		}
		// The detector is called outside the gate, so taps reach the listener even when operations
		// are off. Returning true keeps the rest of the gesture coming to this view.
		mGestureDetector.onTouchEvent(event);

		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 求两个点的中点
	 * 
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Maps srcRect through the matrix into dstRect, then shifts the image according to its scale.
	 * At or above the crop scale, any gap at an edge is closed by moving that edge to 0 or 1080.
	 * Otherwise the longer side is pinned to both edges and the shorter side is kept inside the
	 * area. dstRect is not refreshed between shifts. Example: at crop scale, a rect spanning 40 to
	 * 1200 moves by -40 to span 0 to 1160.
	 */
	public void rePosition() {
		mImageMatrix.mapRect(dstRect, srcRect);
		float nowScale = getMatrixScale(mImageMatrix);
		if (nowScale >= mCenterCropScale) {
			if (dstRect.left > 0) {
				mImageMatrix.postTranslate(-dstRect.left, 0);
			}
			if (dstRect.top > 0) {
				System.out.println("top:" + -dstRect.top);
				mImageMatrix.postTranslate(0, -dstRect.top);
			}

			if (dstRect.right < 1080) {
				mImageMatrix.postTranslate(1080 - dstRect.right, 0);
			}
			if (dstRect.bottom < 1080) {
				System.out.println("bottom:" + (1080 - dstRect.bottom));
				mImageMatrix.postTranslate(0, 1080 - dstRect.bottom);
			}

		} else if (nowScale == mFitCenterScale) {

			if (dstRect.width() > dstRect.height()) {
				if (dstRect.left > 0) {
					mImageMatrix.postTranslate(-dstRect.left, 0);
				}
				if (dstRect.right < 1080) {

					mImageMatrix.postTranslate(1080 - dstRect.right, 0);
				}
				if (dstRect.top < 0) {
					mImageMatrix.postTranslate(0, -dstRect.top);
				}
				if (dstRect.bottom > 1080) {
					mImageMatrix.postTranslate(0, 1080 - dstRect.bottom);
				}
			} else {
				if (dstRect.top > 0) {
					mImageMatrix.postTranslate(0, -dstRect.top);
				}
				if (dstRect.bottom < 1080) {
					mImageMatrix.postTranslate(0, 1080 - dstRect.bottom);
				}
				if (dstRect.left < 0) {
					mImageMatrix.postTranslate(-dstRect.left, 0);
				}
				if (dstRect.right > 1080) {
					mImageMatrix.postTranslate(1080 - dstRect.right, 0);
				}
			}

		} else {
			if (dstRect.width() > dstRect.height()) {
				if (dstRect.left > 0) {
					mImageMatrix.postTranslate(-dstRect.left, 0);
				}
				if (dstRect.right < 1080) {

					mImageMatrix.postTranslate(1080 - dstRect.right, 0);
				}
				if (dstRect.top < 0) {
					mImageMatrix.postTranslate(0, -dstRect.top);
				}
				if (dstRect.bottom > 1080) {
					mImageMatrix.postTranslate(0, 1080 - dstRect.bottom);
				}
			} else {

				if (dstRect.left < 0) {
					mImageMatrix.postTranslate(-dstRect.left, 0);
				}
				if (dstRect.right > 1080) {
					mImageMatrix.postTranslate(1080 - dstRect.right, 0);
				}
				if (dstRect.top > 0) {
					mImageMatrix.postTranslate(0, -dstRect.top);
				}
				if (dstRect.bottom < 1080) {
					mImageMatrix.postTranslate(0, 1080 - dstRect.bottom);
				}
			}
		}

	}

	/**
	 * Takes the scale as the length of the matrix's first column, sqrt(scaleX² + skewY²), so it
	 * holds under rotation. An unrotated matrix with scaleX 0.5 gives 0.5.
	 */
	private float getMatrixScale(Matrix matrix) {
		float[] mv = new float[9];
		matrix.getValues(mv);
		float scalex = mv[Matrix.MSCALE_X];
		float skewy = mv[Matrix.MSKEW_Y];
		float scale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
		return scale;
	}

	/**
	 * Uses the view's measured size, unlike centerCrop and the init-position path, which both use
	 * the 1080 area.
	 */
	public void fitCenter() {
		if (mBitmap != null) {

			ImageUtils.fitCenter(mImageMatrix, mBitmap, getMeasuredWidth(),
					getMeasuredHeight());
			postInvalidate();
		}
	}

	public void centerCrop() {
		if (mBitmap != null) {

			ImageUtils.centerCrop(mImageMatrix, mBitmap, 1080, 1080);
			postInvalidate();
		}
	}

	/**
	 * The filter is set on mPaint, so it applies to every later draw of any bitmap. A null matrix
	 * leaves the current filter in place.
	 */
	public void effect(ColorMatrix colorMatrix) {
		if (colorMatrix != null) {
			mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			postInvalidate();
		}
	}
	
	public void setEditImageViewListener(EditImageViewListener listener){
		mListener=listener;
	}

	private int currentAlpha = 255;

	private int currentBrightness = 50;
	private int currentSaturation = 50;
	private int currentContrast = 50;

	public int getCurrentBrightness() {
		return currentBrightness;
	}

	public void setCurrentBrightness(int currentBrightness) {
		this.currentBrightness = currentBrightness;
	}

	public int getCurrentSaturation() {
		return currentSaturation;
	}

	public void setCurrentSaturation(int currentSaturation) {
		this.currentSaturation = currentSaturation;
	}

	public int getCurrentContrast() {
		return currentContrast;
	}

	public void setCurrentContrast(int currentContrast) {
		this.currentContrast = currentContrast;
	}

	public void release() {
		setImageBitmap(null);
	}

}

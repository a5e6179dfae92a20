/*
 * Hosts sticker child views (images, text and color stickers) and lets the user select, drag,
 * scale, rotate and delete them by touch. Each child is wrapped in the inner ViewImage, which
 * keeps the child's translation, scale and rotation in step with a ViewMatrixHelper matrix. That
 * matrix also maps a dashed border path and the delete and rotate handle boxes. Every touch goes
 * first to a single-pointer detector, whose onDown picks the topmost hit sticker; the double-tap,
 * rotate and scale detectors get the event only while a sticker is selected, and scroll, scale and
 * rotate callbacks act on mSelectedSticker according to its touch mode. The selected sticker's
 * border is painted over all children, and a listener is told of selection changes, delete taps
 * and double taps on text.
 */
package com.nordetix.nocrop.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gesture.GestureDetector;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.sticker.widget.StickerItem;
import com.nordetix.tattoo.view.ColorStickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the three detector listener interfaces itself, so each detector calls straight back
 * into this view.
 */
public class StickerView extends ViewGroup implements RotateGestureDetector.OnRotateGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    /**
     * Touch mode of one sticker, chosen in ViewImage.onDown and kept until onUp resets it to NONE;
     * onScroll drags on MOVE and turns the rotate handle on ROTATE, and onSingleTapUp reports
     * DELETE.
     */
    enum Mode {
        NONE,
        MOVE,
        DELETE,
        ROTATE,
        HV
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    private GestureDetector mSinglePointGestureDetector = new GestureDetector(getContext(), this);
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);
    private RotateGestureDetector mRotateGestureDetector = new RotateGestureDetector(getContext(), this);
    private Paint mPaint;
    private Drawable mDelDrawable;
    private Drawable mRotateDrawable;

    /**
     * The sticker gestures act on and whose border is drawn; null means nothing is selected.
     */
    public ViewImage mSelectedSticker;
    /**
     * Ordered back to front: onDown hit-tests from the end and moves the hit sticker to the end,
     * so the last entry is the one drawn and tested on top.
     */
    protected List<ViewImage> mStickers = new ArrayList<ViewImage>();
    private OnStickerClickListener mListener;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroup sets the will-not-draw flag by default; clearing it keeps this view's own
        // drawing pass, which paints the selection border.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDelDrawable = getResources().getDrawable(R.drawable.ic_ctrl_delete_selector);
        mRotateDrawable = getResources().getDrawable(R.drawable.ic_ctrl_rotation_selector);
        // Replaces the list with a synchronized wrapper so each single list call is synchronized.
        mStickers = Collections.synchronizedList(mStickers);

        // Long presses are not detected; onLongPress does nothing in any case.
        mSinglePointGestureDetector.setIsLongpressEnabled(false);
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Size reported by onMeasure; set only by addSticker, so it stays 0 by 0 until the first
     * sticker is added.
     */
    private int totalWidth;
    private int totalHeight;

    /**
     * Measures the view at its natural size and centers it in tw by th. For example, tw 1080, th
     * 1920 and a 300 by 100 view give left 390, top 910, right 690, bottom 1010. The new wrapper
     * becomes the selection, and the listener hears of it.
     */
    public ViewImage addSticker(View sticker, int tw, int th) {

        totalWidth = tw;
        totalHeight = th;

        // UNSPECIFIED mode lets the child pick its own size.
        sticker.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));

        int width = sticker.getMeasuredWidth();
        int height = sticker.getMeasuredHeight();

        int left = (tw - width) / 2;
        int top = (th - height) / 2;
        int right = left + width;
        int bottom = top + height;

        Rect dst = new Rect(left, top, right, bottom);
        // Laid out at once, so ViewImage gets the final rectangle before any layout pass runs.
        sticker.layout(dst.left, dst.top, dst.right, dst.bottom);

        StickerDst stickerDst = new StickerDst(dst, 0);
        ViewImage viewSticker = new ViewImage(sticker, stickerDst);
        addView(sticker);
        mStickers.add(viewSticker);
        // Resets the old selection's touch mode before it is replaced.
        clearSelected();
        mSelectedSticker = viewSticker;
        if (mListener != null)
            mListener.onStickerSelected(mSelectedSticker);

        invalidate();
        return viewSticker;
    }


    /**
     * Ignores the parent's specs and reports the last size given to addSticker; the children are
     * measured unbounded, as in addSticker.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(totalWidth, totalHeight);
        if (mStickers.size() > 0) {
            for (ViewImage viewSticker : mStickers) {
                View stickerView = viewSticker.getView();
                stickerView.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    /**
     * Re-centers every sticker in the measured size and hands it a new StickerDst; setStickerDst
     * calls init with reset false, so the existing matrix helper is updated through set rather
     * than recreated.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mStickers.size() > 0) {
            int centerW = getMeasuredWidth();
            int centerH = getMeasuredHeight();
            for (ViewImage viewSticker : mStickers) {
                View stickerView = viewSticker.getView();
                int width = stickerView.getMeasuredWidth();
                int height = stickerView.getMeasuredHeight();
                int left = (centerW - width) / 2;
                int top = (centerH - height) / 2;
                int right = left + width;
                int bottom = top + height;
                Rect dst = new Rect(left, top, right, bottom);
                stickerView.layout(dst.left, dst.top, dst.right, dst.bottom);
                viewSticker.setStickerDst(new StickerDst(dst, 0));
            }
        }
    }

    /**
     * super.draw paints the children first, so the border and handles of the selection lie on top
     * of every sticker.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mSelectedSticker != null)
            mSelectedSticker.drawBoarder(canvas, mPaint);
    }

    /**
     * The single-pointer detector goes first, so its onDown can change the selection before the
     * other detectors test for one. The result is true if any detector handled the event, and
     * every event schedules a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        handle |= mSinglePointGestureDetector.onTouchEvent(event);
        if (mSelectedSticker != null) {
            mTextGesture.onTouchEvent(event);
            handle |= mRotateGestureDetector.onTouchEvent(event);
            handle |= mScaleGestureDetector.onTouchEvent(event);
        }
        postInvalidate();
        return handle;
    }

    // Double tap on a selected text sticker
    private android.view.GestureDetector mTextGesture = new android.view.GestureDetector(getContext(),
            new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Only a selected sticker backed by a TextView, or a subclass of it, triggers
                    // the text double-click callback.
                    if (mListener != null && mSelectedSticker != null && mSelectedSticker.getView() instanceof TextView)
                        mListener.onTextDoubleClick(mSelectedSticker);
                    return super.onDoubleTap(e);
                }
            });

    /**
     * Tests stickers from top to bottom and takes the first one whose ViewImage.onDown accepts the
     * point. For list [A, B, C] with a touch over A and B, B is chosen and the list becomes [A, C,
     * B]. A touch that hits nothing clears the selection and reports null.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        boolean handle = false;

        for (int i = mStickers.size() - 1; i >= 0; i--) {
            ViewImage viewSticker = mStickers.get(i);
            if (viewSticker.onDown(e)) {
                // Moving the wrapper to the end keeps it first in line for the next hit test, and
                // bringToFront does the same for child drawing order.
                mStickers.remove(viewSticker);
                mStickers.add(viewSticker);
                if (mSelectedSticker != viewSticker) {
                    mSelectedSticker = viewSticker;
                    if (mListener != null) {
                        mListener.onStickerSelected(mSelectedSticker);
                    }
                }
                if (mSelectedSticker != null) {
                    mSelectedSticker.getView().bringToFront();
                }
                handle = true;
                break;
            }
        }
        // The listener hears null only if something was selected before, so repeated taps on empty
        // space report once.
        if (!handle && mSelectedSticker != null) {
            clearSelected();
            if (mListener != null) {
                mListener.onStickerSelected(null);
            }
        }
        return handle;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Reports a delete tap only; the sticker stays until the listener calls deleteSticker.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            handle = true;
            if (mSelectedSticker.getTouchMode() == Mode.DELETE) {
                if (mListener != null) {
                    mListener.onStickerDeletePressed(mSelectedSticker);
                }
            }
        }
        return handle;
    }

    /**
     * distanceX and distanceY are the previous position minus the current one, so they are negated
     * to move with the finger. A drag from x 100 to x 115 gives distanceX -15 and a translation of
     * +15.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            handle = true;
            Mode mode = mSelectedSticker.getTouchMode();
            if (mode == Mode.MOVE) {
                mSelectedSticker.translate(-distanceX, -distanceY);
            } else if (mode == Mode.ROTATE) {
                mSelectedSticker.scrollRotate(e2, distanceX, distanceY);
            }
        }
        return handle;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Resetting to NONE lets the next down choose a fresh mode.
     */
    @Override
    public boolean onUp(MotionEvent e) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            mSelectedSticker.resetTouchMode();
            handle = true;
        }
        return handle;
    }


    /**
     * Each event passes the detector's factor for the change since the previous scale event.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            Log.e("SCALE", detector.getScaleFactor() + ".......");
            mSelectedSticker.scale(detector.getScaleFactor());
            handle = true;
        }
        return handle;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            handle = true;
        }
        return handle;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * The detector's rotation delta is negated before it is applied to the selection.
     */
    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        boolean handle = false;
        Log.e("ROTATE", -detector.getRotationDegreesDelta() + "...");
        if (mSelectedSticker != null) {
            mSelectedSticker.rotate(-detector.getRotationDegreesDelta());
            handle = true;
        }
        return handle;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {
        boolean handle = false;
        if (mSelectedSticker != null) {
            handle = true;
        }
        return handle;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {
    }

    /**
     * Wraps one child view. Translation, scale and rotation go into the ViewMatrixHelper and are
     * then copied from it onto the view, and the same matrix maps the border path and handle
     * points, so view and border move together. As an inner class it uses the outer drawables,
     * invalidate and selection.
     */
    public class ViewImage implements StickerItem {
        private static final int DEFAULT_BOARDER_COLOR = 0xFF25AEF4;
        private static final int DEFAULT_BOARDER_WIDTH = 3;
        private final float BOARDER_DASH_WIDTH = 20;
        private Path mPathSrc;
        private Path mPathDst;
        /**
         * Two points, [left, bottom, right, top]: the border's bottom-left corner, where the
         * delete handle sits, and its top-right corner, where the rotate handle sits.
         */
        private float[] mBoarderPointsSrc;
        private float[] mBoarderPointsDst;
        /**
         * Border center; scrollRotate uses its mapped copy as the pivot for rotate-handle drags.
         */
        private float[] mCenterPointsSrc;
        private float[] mCenterPointsDst;
        private Mode mMode = Mode.NONE;
        private StickerDst mStickerDst;
        private View mView;
        /**
         * These defaults are overwritten in the constructor with half each handle drawable's
         * intrinsic width.
         */
        private int btnDelOffset = 30;
        private int btnRotateOffset = 40;
        private int btnHvOffset = 40;
        private ViewMatrixHelper mMatrixHelper;
        private PathEffect mBoarderPathEffect = new DashPathEffect(new float[]{BOARDER_DASH_WIDTH, BOARDER_DASH_WIDTH}, BOARDER_DASH_WIDTH);
        // 虚线间距
        private int dashGap = 3;
        // 虚线长度
        private int dashWidth = 9;
        // 图片虚线边框
        private PathEffect mCornerPathEffect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        // 虚线边框的宽度
        private float strokeWidth = 2;
        // 虚线边框的颜色
        private int strokeColor = Color.WHITE;

        /**
         * Handle hit boxes in view coordinates, recomputed by transformPath after every transform.
         */
        private Rect mDeleteBtnRect = new Rect();
        private Rect mRotateBtnRect = new Rect();
        private Rect mHvBtnRect = new Rect();

        /**
         * Caps so that the scaled border stays within 15000 pixels in each dimension; text
         * stickers have a lower cap.
         */
        private final float MAX_IMAGE_SCALE_WIDTH = 15000;
        private final float MAX_IMAGE_SCALE_HEIGHT = 15000;
        private final float MAX_SCALE_TEXT = 111.8f;

        public StickerDst getStickerDst() {
            return mStickerDst;
        }

        public void setStickerDst(StickerDst stickerDst) {
            init(stickerDst, false);
        }

        public View getView() {
            return mView;
        }

        public ViewMatrixHelper getMatrixHelper() {
            return mMatrixHelper;
        }

        public ViewImage(View view, StickerDst stickerDst) {
            // The offsets must be set before init, because initMatrix pads the border with them.
            btnDelOffset = mDelDrawable.getIntrinsicWidth() / 2;
            btnRotateOffset = mRotateDrawable.getIntrinsicWidth() / 2;
            this.mView = view;
            this.mStickerDst = stickerDst;
            init(stickerDst, true);
        }

        private void init(StickerDst stickerDst, boolean reset) {
            initMatrix(stickerDst, reset);
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        /**
         * The border is the layout rectangle grown by the delete offset at top-left and the rotate
         * offset at bottom-right. For dst (390, 910, 690, 1010) with offsets 30 and 40, the border
         * is (360, 880, 730, 1050), 370 by 170. sMax is then min(40.5, 88.2) = 40.5 and sMin is
         * max(0.19, 0.41) = 0.41.
         */
        private void initMatrix(StickerDst stickerDst, boolean reset) {
            Rect dst = stickerDst.getDst();
            int w = dst.width();
            int h = dst.height();
            // reset is true only from the constructor; layout passes reuse the helper.
            if (mMatrixHelper == null || reset) {
                mMatrixHelper = new ViewMatrixHelper(dst.left, dst.top, w, h);
            } else {
                mMatrixHelper.set(dst.left, dst.top, w, h);
            }

            RectF border = new RectF(dst.left - btnDelOffset, dst.top - btnDelOffset,
                    dst.right + btnRotateOffset, dst.bottom + btnRotateOffset);
            buildPath(border);

            float sMax = Math.min(MAX_IMAGE_SCALE_WIDTH / border.width(), MAX_IMAGE_SCALE_HEIGHT / border.height());
            boolean isText = mView instanceof TextView;

            if (isText && sMax > MAX_SCALE_TEXT) {
                sMax = MAX_SCALE_TEXT;
            }

            mMatrixHelper.setMaxScale(sMax, sMax);
            float temp = (btnDelOffset + btnRotateOffset);
            // The minimum keeps the scaled border at least as wide and as tall as the two handle
            // halves together, 70 pixels in the example.
            float sMin = Math.max(temp / border.width(), temp / border.height());
            mMatrixHelper.setMinScale(sMin, sMin);

            mMatrixHelper.setRotationAdsorption(true);

            // New text stickers start at 0.7 scale; later calls from layout do not scale again.
            if (reset && isText) {
                scale(0.7f);
            }

        }

        /**
         * mPathSrc holds the untransformed border; every transformPath maps it and the corner and
         * center points into their Dst copies.
         */
        private void buildPath(RectF border) {
            mPathSrc = new Path();
            mPathSrc.addRect(border, Path.Direction.CW);
            mPathDst = new Path();

            mBoarderPointsSrc = new float[]{border.left, border.bottom, border.right, border.top};
            mBoarderPointsDst = mBoarderPointsSrc.clone();
            mCenterPointsSrc = new float[]{border.left + border.width() / 2, border.top + border.height() / 2};
            mCenterPointsDst = mCenterPointsSrc.clone();
            transformPath();
        }

        /**
         * The Paint is shared with the outer view, so style, path effect, width and color are set
         * again on each call. The border is drawn in 9-on, 3-off dashes at alpha 76 of 255, then
         * the two handle drawables at the boxes from transformPath.
         */
        public void drawBoarder(Canvas canvas, Paint paint) {
            try {
                //虚线边框

                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(mCornerPathEffect);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                paint.setAlpha(76);
                canvas.drawPath(mPathDst, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                mDelDrawable.setBounds(mDeleteBtnRect);
                mRotateDrawable.setBounds(mRotateBtnRect);
                mDelDrawable.draw(canvas);
                mRotateDrawable.draw(canvas);
                if (mSelectedSticker.getView() instanceof TextView) {
                    TextView tt = (TextView) mSelectedSticker.getView();
                    String ss = (String) tt.getTag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds a Region from the transformed path, clipped to its integer bounds, so hits follow
         * the rotated outline rather than its axis-aligned box.
         */
        public boolean contain(int x, int y) {
            RectF rect = new RectF();
            mPathDst.computeBounds(rect, true);
            Region region = new Region();
            region.setPath(mPathDst, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
            return region.contains(x, y);
        }

        /**
         * The helper accumulates the offset, and the view receives the helper's totals, not the
         * delta.
         */
        public void translate(float dx, float dy) {
            mMatrixHelper.addTranslate(dx, dy);
            mView.setTranslationX(mMatrixHelper.getTranslateX());
            mView.setTranslationY(mMatrixHelper.getTranslateY());
            transformPath();
        }

        /**
         * The view's scale is read back from the helper after addScale, so whatever the helper
         * does with its min and max scale is what the view shows.
         */
        public void scale(float scale) {
            try {
                mMatrixHelper.addScale(scale, scale);
                Log.e("scale", String.valueOf(mMatrixHelper.getScaleX()));
                mView.setScaleX(mMatrixHelper.getScaleX());
                mView.setScaleY(mMatrixHelper.getScaleY());

                mView.getMatrix();

                transformPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
        }

        /**
         * Same pattern as scale: the helper's resulting rotation is copied onto the view.
         */
        public void rotate(float degrees) {
            mMatrixHelper.addRotation(degrees);
            mView.setRotation(mMatrixHelper.getRotationActual());
            transformPath();
        }

        /**
         * Re-maps the border through the current matrix and centers square handle boxes, each 2 ×
         * offset wide, on the mapped bottom-left and top-right corners. A mapped bottom-left of
         * (360.4, 1050.6) with offset 30 rounds to (360, 1051) and gives a delete box of (330,
         * 1021, 390, 1081).
         */
        public void transformPath() {
            mPathDst.reset();
            mPathSrc.transform(mMatrixHelper.getMatrix(), mPathDst);
            mMatrixHelper.getMatrix().mapPoints(mCenterPointsDst, mCenterPointsSrc);
            mMatrixHelper.getMatrix().mapPoints(mBoarderPointsDst, mBoarderPointsSrc);

            int deleteCenterX = Math.round(mBoarderPointsDst[0]);
            int deleteCenterY = Math.round(mBoarderPointsDst[1]);
            int hvCenterX = Math.round(mBoarderPointsDst[2]);
            int hvCenterY = Math.round(mBoarderPointsDst[3]);
            mDeleteBtnRect.set(deleteCenterX - btnDelOffset, deleteCenterY - btnDelOffset,
                    deleteCenterX + btnDelOffset, deleteCenterY + btnDelOffset);
            mRotateBtnRect.set(hvCenterX - btnRotateOffset, hvCenterY - btnRotateOffset,
                    hvCenterX + btnRotateOffset, hvCenterY + btnRotateOffset);
            invalidate();
        }

        /**
         * Handle boxes stick half outside the border path, so a handle hit counts even when
         * contain is false. The order of the tests makes the rotate handle win over delete, and
         * delete win over HV. MOVE is chosen only when no handle was hit and the mode was still
         * NONE.
         */
        public boolean onDown(MotionEvent event) {
            boolean handle = false;
            int eventX = Math.round(event.getX());
            int eventY = Math.round(event.getY());
            handle = contain(eventX, eventY);
            if (mRotateBtnRect.contains(eventX, eventY)) {
                mMode = Mode.ROTATE;
                handle = true;
            } else if (mDeleteBtnRect.contains(eventX, eventY)) {
                mMode = Mode.DELETE;
                handle = true;
            } else if (mHvBtnRect.contains(eventX, eventY)) {
                mMode = Mode.HV;
                handle = true;
            }
            if (mMode == Mode.NONE && handle) {
                mMode = Mode.MOVE;
            }
            return handle;
        }

        /**
         * Rebuilds the previous finger position as current plus distance, then rotates by the
         * change in angle around the mapped center and scales by the change in distance. With
         * center (500, 500), previous (600, 500) and current (500, 600), the angles are 0 and π/2,
         * so degreeDiff is -90 and the sticker turns +90. The 10-pixel offset keeps the ratio
         * finite at the center, and (10 + 200) / (10 + 100) ≈ 1.91 for a finger moving from 100 to
         * 200 pixels away.
         */
        public void scrollRotate(MotionEvent event, float distanceX, float distanceY) {
            float eX = event.getX();
            float eY = event.getY();
            float lX = eX + distanceX;
            float lY = eY + distanceY;

            float mCurrFingerDiffX = eX - mCenterPointsDst[0];
            float mCurrFingerDiffY = eY - mCenterPointsDst[1];
            float mPrevFingerDiffX = lX - mCenterPointsDst[0];
            float mPrevFingerDiffY = lY - mCenterPointsDst[1];

            float mPrevDistance = getDistance(mPrevFingerDiffX, mPrevFingerDiffY);
            double lastRadian = Math.atan2(mPrevFingerDiffY, mPrevFingerDiffX);
            double currentRadian = Math.atan2(mCurrFingerDiffY, mCurrFingerDiffX);
            double diffRadians = lastRadian - currentRadian;
            float degreeDiff = (float) (180 * diffRadians / Math.PI);

            float off = 10.f;
            float mCurrDistance = getDistance(mCurrFingerDiffX, mCurrFingerDiffY);
            float mScaleFactor = (off + mCurrDistance) / (off + mPrevDistance);
            rotate(-degreeDiff);
            scale(mScaleFactor);
        }


        public void resetTouchMode() {
            mMode = Mode.NONE;
        }

        private float getDistance(float x, float y) {
            return (float) Math.sqrt(x * x + y * y);
        }

        public Mode getTouchMode() {
            return mMode;
        }

        /**
         * The scale factor is 0.7 divided by the current scale, for example 0.5 at scale 1.4. The
         * helper's rotation gets 360 minus its current value, so 30 becomes 360, one full turn,
         * while the view's own rotation is set to 0 directly.
         */
        public void resetScaleRotate() {
            float cur = mMatrixHelper.getScaleX();
            float sx = 0.7f / cur;
            float sy = sx;
            mMatrixHelper.addScale(sx, sy);
            mView.setScaleX(mMatrixHelper.getScaleX());
            mView.setScaleY(mMatrixHelper.getScaleY());

            float rotation = mMatrixHelper.getRotationActual();
            mMatrixHelper.addRotation(360 - rotation);
            mView.setRotation(0);
            transformPath();

        }
    }

    /**
     * Called from this view's gesture handlers; onStickerSelected receives null when a touch
     * deselects.
     */
    public interface OnStickerClickListener {
        void onStickerDeletePressed(ViewImage viewSticker);

        void onStickerHvPressed(ViewImage viewSticker);

        void onStickerSelected(ViewImage viewSticker);

        void onTextDoubleClick(ViewImage viewSticker);
    }

    /**
     * Counts wrappers in the list, whatever kind of view each one holds.
     */
    public int getStickerCount() {
        return mStickers.size();
    }

    /**
     * Counts only wrappers whose view is an ImageView or a subclass of it.
     */
    public int getImageStickerCount() {
        int count = 0;
        if (mStickers.size() > 0) {
            for (ViewImage stickerView : mStickers) {
                if (stickerView.getView() instanceof ImageView)
                    count++;
            }
            return count;
        } else {
            return count;
        }
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Ignores a wrapper that is not in the list. The listener is not called; only the selection is
     * cleared if it pointed at this wrapper.
     */
    public void deleteSticker(ViewImage viewSticker) {
        if (mStickers.size() > 0 && mStickers.contains(viewSticker)) {
            mStickers.remove(viewSticker);
            removeView(viewSticker.getView());
            if (mSelectedSticker == viewSticker) {
                clearSelected();
            }
        }
    }

    /**
     * Does not notify the listener; callers such as onDown report the change themselves.
     */
    public void clearSelected() {
        if (mSelectedSticker != null) {
            mSelectedSticker.resetTouchMode();
            mSelectedSticker = null;
            postInvalidate();
        }
    }

    /**
     * Clears the selection first, so border drawing and gestures stop pointing at a removed
     * sticker.
     */
    public void clearStickers() {
        if (mStickers.size() > 0) {
            clearSelected();
            removeAllViews();
            mStickers.clear();
        }
    }

    /**
     * Does nothing when the list is empty; otherwise removes the children, empties the list and
     * sets the field to null.
     */
    public void recyle() {
        if (mStickers.size() > 0) {
            removeAllViews();
            mStickers.clear();
            mStickers = null;
        }
    }

    /**
     * Sets the selection directly, without a listener call, a touch-mode reset or a change in
     * drawing order.
     */
    public void setSelectedViewImage(ViewImage viewImage) {
        mSelectedSticker = viewImage;
        postInvalidate();
    }


    //获取贴纸数量
    public int getMyStickerCount() {
        // Counts child views, not list entries, that are ColorStickerView or ImageView instances.
        int stickerCount = 0;
        int stickerChildCount = getChildCount();
        if (stickerChildCount == 0) {
        } else {
            for (int i = 0; i < stickerChildCount; i++) {
                View stickerView = this.getChildAt(i);
                if (stickerView instanceof ColorStickerView || stickerView instanceof ImageView) {
                    stickerCount++;
                }
            }
        }
        return stickerCount;
    }

    //获取文字数量
    public int getTextCount() {
        // Any TextView subclass among the child views is counted.
        int textCount = 0;
        int childTextCount = getChildCount();
        if (childTextCount == 0) {
        } else {
            for (int i = 0; i < childTextCount; i++) {
                View stickerView = this.getChildAt(i);
                if (stickerView instanceof TextView) {
                    textCount++;
                }
            }
        }
        return textCount;
    }

    //获得最后一个添加的文字
    public TextView getLastText() {
        // Scans children from last to first; bringToFront in onDown moves touched views to the
        // end, so this finds the text drawn on top, which may not be the one added last.
        TextView text = null;
        int nowTextCount = getChildCount();
        if (nowTextCount == 0) {
        } else {
            for (int i = nowTextCount - 1; i >= 0; i--) {
                View stickerView = this.getChildAt(i);
                if (stickerView instanceof TextView) {
                    return (TextView) stickerView;
                }
            }
        }
        return text;
    }
    //获得最后一个添加的文字
    public ViewImage getLastTextSticker() {
        // The list is reordered on every hit in onDown, so the latest-touched text wrapper is
        // found before an older one.
        ViewImage text = null;
        int nowTextCount = mStickers.size();
        for (int i = nowTextCount - 1; i >= 0; i--) {
        text= mStickers.get(i);
            if (text.getView() instanceof TextView){
                return text;
            }
        }
        return null;
    }
    //获得最后一个添加贴纸
    public ViewImage getLastColorSticker() {
        // Same scan as getLastTextSticker, matching ColorStickerView instead.
        ViewImage text = null;
        int nowTextCount = mStickers.size();
        for (int i = nowTextCount - 1; i >= 0; i--) {
            text= mStickers.get(i);
            if (text.getView() instanceof ColorStickerView){
                return text;
            }
        }
        return null;
    }
    public List<ViewImage> getTextText() {
         // Returns a new list in back-to-front order, so callers can delete from mStickers while
         // looping over it.
         List<ViewImage> list = new ArrayList<>();
        ViewImage text = null;
        for (int i = 0; i < mStickers.size(); i++) {
            text= mStickers.get(i);
            if (text.getView() instanceof TextView){
                list.add(text);
            }
        }
        return list;
    }

    //删除空的Text
    public void deleteEmptyTexts(String EmptyText) {
        // A null marker is treated as empty. A text wrapper is deleted when its text equals the
        // marker or is empty, and because the loop walks a copy from getTextText, deleteSticker
        // can remove entries as it goes.
        if (EmptyText == null) {
            EmptyText = "";
        }
        if (!getTextText().isEmpty()) {
            if (getTextText().size()>0){
                for (ViewImage o : getTextText()){
                    String text = ((TextView) o.getView()).getText().toString();
                    if (text.equals(EmptyText) || TextUtils.isEmpty(text)) {
                        deleteSticker(o);
                    }
                }
            }
        }

    }

    public boolean isTextFocus() {
        // True only when the selection wraps a TextView.
        boolean isfocus = false;
        if (mSelectedSticker != null) {
            View view = mSelectedSticker.getView();
            if (view instanceof TextView) {
                isfocus = true;
            }
        }
        return isfocus;
    }

    public boolean isStickerFocus() {
        // True only when the selection wraps an ImageView or a ColorStickerView.
        boolean isfocus = false;
        if (mSelectedSticker != null) {
            View view = mSelectedSticker.getView();
            if (view instanceof ImageView || view instanceof ColorStickerView) {
                isfocus = true;
            }
        }
        return isfocus;
    }
}

/*
 * Shows a collage template of image blocks and turns touch gestures into edits on it. Every touch
 * event first updates a single- or multi-pointer mode, then goes to a single-point, a scale and a
 * rotate detector, whose callbacks pass hit tests, drag offsets, scale factors and rotation deltas
 * to the template. A long press on a non-empty selected block enters the SWITCH state. In that
 * state a translucent thumbnail of the block's bitmap follows the finger, and on release or tap
 * the images of the selected and touched blocks are exchanged before the state returns to NORMAL.
 * Setters keep their values on the view and forward them to the template when one is set, then
 * request a redraw.
 */
package com.nordetix.tattoo.jigsaw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nordetix.gesture.GestureDetector;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.tattoo.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.tattoo.jigsaw.bean.JigsawTemplate;
import com.nordetix.tattoo.jigsaw.bean.Line;

import java.util.List;

public class JigsawView extends View implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, RotateGestureDetector.OnRotateGestureListener {
    private JigsawTemplate mTemplate;
    /**
     * Factor passed to the template's scaleBlocks, both when a template is set and from
     * setBlockScale.
     */
    private float blockScale = 0.95f;
    private Paint mPaint;
    private float blockRectRound;
    /**
     * Bounds of the box the long-press thumbnail is fitted into, keeping the bitmap's aspect ratio
     * (see initSwitchBitmap).
     */
    private static final float SWITCH_BITMAP_MAX_WIDTH = 400f;
    private static final float SWITCH_BITMAP_MAX_HEIGHT = 400f;
    /**
     * Bitmap of the selected block, drawn as the dragged thumbnail while in SWITCH state; null
     * outside a drag.
     */
    private Bitmap mLongTouchedBitmap;
    /**
     * Where the thumbnail is drawn; an empty rect means there is no thumbnail to draw or move.
     */
    private RectF mLongTouchedBitmapDst = new RectF();
    /**
     * Checked in onLongPress, so turning it off keeps the view from entering SWITCH by a long
     * press.
     */
    private boolean mIsLongPressEnable = true;

    private OnJigsawBlockSelectedListener mListener;

    public JigsawView(Context context) {
        super(context);
        init();
    }

    public JigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JigsawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * These initializers run after super(context) and before init(), so getContext() already
     * returns the view's context here.
     */
    private GestureDetector mSinglePointGestureDetector = new GestureDetector(getContext(), this);
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);

    private RotateGestureDetector mRotateGestureDetector = new RotateGestureDetector(getContext(), this);

    private void init() {
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);

    }

    public JigsawTemplate getJigsawTemplate() {
        return mTemplate;
    }

    /**
     * Reapplies the stored corner rounding and block scale, so values set before any template
     * existed take effect on the new one.
     */
    public void setJigsawTemplate(JigsawTemplate mTemplate) {
        this.mTemplate = mTemplate;
        this.mTemplate.setRectJigsawBoarderRoundSize(blockRectRound);
        this.mTemplate.scaleBlocks(blockScale);
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is shared with drawIntersectLines and has its alpha changed below, so it is
        // reset and given its flags again on every frame.
        mPaint.reset();
        mPaint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (mTemplate != null) {
            mTemplate.draw(canvas, mPaint);
            // The thumbnail is drawn after the template so it stays on top; alpha 100 of 255 keeps
            // the blocks under it visible, and alpha is put back to 255 for the next user of the
            // paint.
            if (mState == JigsawState.SWITCH && mLongTouchedBitmap != null && !mLongTouchedBitmapDst.isEmpty()) {
                mPaint.setAlpha(100);
                canvas.drawBitmap(mLongTouchedBitmap, null, mLongTouchedBitmapDst, mPaint);
                mPaint.setAlpha(255);
            }

        }
    }

    /**
     * Draws each intersect line from the template as a 20-pixel red stroke, using the shared
     * paint.
     */
    private void drawIntersectLines(Canvas canvas) {
        List<Line> lines = mTemplate.getIntersectLines();
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(20);
        for (Line l : lines) {
            drawLine(canvas, mPaint, l);
        }

    }

    private void drawLine(Canvas canvas, Paint paint, Line line) {
        canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), paint);
    }

    /**
     * SINGLE is set on the first pointer and MULTI once a second pointer goes down; the mode then
     * stays until the next ACTION_DOWN.
     */
    private enum TouchMode {
        NONE, SINGLE, MULTI
    }

    private TouchMode mTouchMode = TouchMode.NONE;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (mTemplate != null) {
            // The mode is updated before the detectors run, so onScroll and onLongPress see the
            // mode for this very event.
            mTouchMode = getTouchMode(event);
            handled |= handleTouchEvent(event);
        }
        if (handled) {
            postInvalidate();
        }
        return handled;
    }

    private TouchMode getTouchMode(MotionEvent event) {
        // Starts from the current mode, so move, up and other actions keep the mode set by the
        // last down event.
        TouchMode mode = mTouchMode;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = TouchMode.SINGLE;
                // In SWITCH state the detector's long press is turned off, so a new press cannot
                // start a second switch drag.
                if(mState == JigsawState.SWITCH){
                    mSinglePointGestureDetector.setIsLongpressEnabled(false);
                }else {
                    mSinglePointGestureDetector.setIsLongpressEnabled(true);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = TouchMode.MULTI;
                // With a second finger down a long press is turned off, so a pinch or rotation
                // held in place does not enter SWITCH state.
                mSinglePointGestureDetector.setIsLongpressEnabled(false);
                break;
        }
        return mode;
    }

    private boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The |= operator evaluates its right side on every call, so all three detectors receive
        // each event even when an earlier one already handled it.
        handled |= mSinglePointGestureDetector.onTouchEvent(event);

        handled |= mScaleGestureDetector.onTouchEvent(event);

        handled |= mRotateGestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;
        // In NORMAL state a down event hit-tests the template; the listener hears of a selection
        // only when a block was hit.
        if (mState == JigsawState.NORMAL) {
            if (mTemplate != null) {
                handled = mTemplate.isTouchedBlock(e, true);
                if (handled && mListener != null) {
                    mListener.onJigsawBlockSelected(mTemplate.getSelectedJigsawBlock());
                }

            }
        } else if (mState == JigsawState.SWITCH) {
            // The event is claimed in SWITCH state so the rest of the drag keeps coming to this
            // view.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mTemplate != null) {
            AbsJigsawBlock selectBlock = mTemplate.getSelectedJigsawBlock();
            // A tap while switching swaps images only when it lands on a block other than the
            // selected one; either way the state returns to NORMAL.
            if (mState == JigsawState.SWITCH) {
                AbsJigsawBlock touchedBlock = mTemplate.getTouchedBlock(e);
                if (selectBlock != null && touchedBlock != null && touchedBlock != selectBlock) {
                    mTemplate.switchJigsawImage(selectBlock, touchedBlock);
                }
                setJigsawState(JigsawState.NORMAL);
            } else if (mState == JigsawState.NORMAL) {
                if (mListener != null && selectBlock != null) {
                    mListener.onJigsawBlockClick(selectBlock, e.getRawX(), e.getRawY());
                }
            }

        }

        return true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mTemplate != null) {
            if (mState == JigsawState.NORMAL) {
                // Only a one-finger drag moves content; during a pinch the scale and rotate
                // detectors handle the motion.
                if (mTouchMode == TouchMode.SINGLE) {
                    mTemplate.onMove(-distanceX, -distanceY);
                }
            } else if (mState == JigsawState.SWITCH) {
                // Both branches apply the negated distances, so the template and the thumbnail are
                // moved by the same offsets.
                if (mLongTouchedBitmap != null && !mLongTouchedBitmapDst.isEmpty()) {
                    mLongTouchedBitmapDst.offset(-distanceX, -distanceY);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        // Needs a single pointer, a selected block that is not empty and long press enabled; the
        // state is set first, so onDraw and onScroll treat the following events as a switch drag.
        if (mTouchMode == TouchMode.SINGLE && mTemplate != null && mTemplate.getSelectedJigsawBlock() != null && !mTemplate.getSelectedJigsawBlock().isEmpty() && mIsLongPressEnable) {
            // 显示切换拼图界面
            setJigsawState(JigsawState.SWITCH);
            initSwitchBitmap(e);
            postInvalidate();
        }
    }

    @Override
    public boolean onUp(MotionEvent e) {
        // Lifting the finger ends a switch drag: the thumbnail is cleared first, then the block
        // under the finger is compared with the selected one.
        if (mState == JigsawState.SWITCH) {
            clearSwitchBitmap();
            if (mTemplate != null) {
                AbsJigsawBlock touchedBlock = mTemplate.getTouchedBlock(e);
                AbsJigsawBlock selectBlock = mTemplate.getSelectedJigsawBlock();
                if (selectBlock != null && touchedBlock != null && touchedBlock != selectBlock) {
                    mTemplate.switchJigsawImage(selectBlock, touchedBlock);
                }
                // setJigsawState only changes the state when a template is set, which this branch
                // has already checked.
                setJigsawState(JigsawState.NORMAL);
            }
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (mTemplate != null) {
            // Each callback passes the detector's scale factor for that step straight to the
            // template.
            mTemplate.onScale(detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        if (mTemplate != null) {
            // The rotation delta is negated before being handed to the template.
            mTemplate.onRotate(-detector.getRotationDegreesDelta());
        }
        return true;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {
        return true;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {
    }

    public void setJigsawBoarderWidth(int widthPixel) {
        if (mTemplate != null) {
            mTemplate.setJigsawBoarderWidth(widthPixel);
            postInvalidate();
        }
    }

    public void setJigsawBoarderColor(int color) {
        if (mTemplate != null) {
            mTemplate.setJigsawBoarderColor(color);
            postInvalidate();
        }
    }

    /**
     * The value is kept even without a template, so setJigsawTemplate can apply it later.
     */
    public void setBlockRectRound(float pixel) {
        blockRectRound = pixel;
        if (mTemplate != null) {
            mTemplate.setRectJigsawBoarderRoundSize(pixel);
            postInvalidate();
        }
    }

    public void setSelectedJigsawImage(final String path) {
        if (mTemplate != null) {
            mTemplate.setSelectedJigsawImage(path);
            postInvalidate();
        }
    }

    public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap) {
        if (mTemplate != null) {
            mTemplate.setSelectedJigsawBlockBitmapOnly(bitmap);
            postInvalidate();
        }
    }

    public Bitmap getSelectedJigsawBlockBitmap() {
        Bitmap bitmap = null;
        if (mTemplate != null) {
            bitmap = mTemplate.getSelectedJigsawBlockBitmap();
        }
        return bitmap;
    }

    public String getSelectedJigsawBlockImagePath() {
        String path = null;
        if (mTemplate != null) {
            path = mTemplate.getSelectedJigsawBlockImagePath();
        }
        return path;
    }

    public void setSelectJigsawBlockBitmapOnly(Bitmap bitmap) {

    }

    private void initSwitchBitmap(MotionEvent e) {
        Bitmap bitmap = mTemplate.getSelectedJigsawBlockBitmap();
        if (bitmap != null) {
            float sx = SWITCH_BITMAP_MAX_WIDTH / bitmap.getWidth();
            float sy = SWITCH_BITMAP_MAX_HEIGHT / bitmap.getHeight();
            // The smaller ratio fits the whole bitmap inside the 400 by 400 box; an 800x400 bitmap
            // gives sx 0.5 and sy 1.0, so scale 0.5 and a 400x200 thumbnail, while a 100x50 bitmap
            // is enlarged by 4 to 400x200.
            float scale = Math.min(sx, sy);
            mLongTouchedBitmap = bitmap;
            float x = e.getX();
            float y = e.getY();
            int width = (int) (mLongTouchedBitmap.getWidth() * scale);
            int height = (int) (mLongTouchedBitmap.getHeight() * scale);
            // The rect is centred on the touch point; width and height are ints, so width / 2 is
            // integer division and an odd width of 201 spans 100 on each side, 200 pixels in all.
            mLongTouchedBitmapDst.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
        }

    }

    /**
     * Emptying the rect as well as dropping the bitmap makes the checks in onDraw and onScroll
     * skip the thumbnail.
     */
    private void clearSwitchBitmap() {
        mLongTouchedBitmap = null;
        mLongTouchedBitmapDst.setEmpty();
    }

    /**
     * Stored first so a template set later gets the same scale.
     */
    public void setBlockScale(float scale) {
        blockScale = scale;
        if (mTemplate != null) {
            mTemplate.scaleBlocks(blockScale);
            postInvalidate();
        }
    }

    public float getBlockRectRound() {
        return blockRectRound;
    }

    public float getBlockScale() {
        return blockScale;
    }

    public void setOnJigsawBlockSelectedListener(OnJigsawBlockSelectedListener listener) {
        this.mListener = listener;
    }


    public void clearSelectedJigsawBlock() {
        if (mTemplate != null) {
            mTemplate.clearSelectedJigsawBlock();
            postInvalidate();
        }
    }

    /**
     * 编辑状态：
     * Switch 长按将出现一个当前拼图照片的缩略图，滑动时跟随手指移动，
     * 抬起手指后，找到手指所在的Block，然后与被选中的Block交换图片。
     */

    private JigsawState mState = JigsawState.NORMAL;

    /**
     * Changes nothing when no template is set; the view state is mirrored to the blocks, with EDIT
     * and NORMAL both mapped to the blocks' NORMAL state.
     */
    public void setJigsawState(JigsawState state) {
        if (mTemplate != null) {
            mState = state;
            AbsJigsawBlock.BlockState blockState = AbsJigsawBlock.BlockState.NORMAL;
            if (mState == JigsawState.SWITCH) {
                blockState = AbsJigsawBlock.BlockState.SWITCH;
            } else if (mState == JigsawState.SAVE) {
                blockState = AbsJigsawBlock.BlockState.SAVE;
            }
            mTemplate.setBlockState(blockState);
            postInvalidate();
        }
    }

    public JigsawState getJigsawState() {
        return mState;
    }

    public enum JigsawState {
        NORMAL, SWITCH, SAVE, EDIT
    }

    /**
     * Kept so getImageRound can report the last value passed to setImageRound.
     */
    private float mImageRound = 0;

    public void setImageRound(float rount) {
        mImageRound = rount;
        if (mTemplate != null) {
            mTemplate.setImageRound(rount);
            postInvalidate();
        }
    }

    public float getImageRound() {
        return mImageRound;
    }

    /**
     * 获取Block块个数
     */
    public int getJigsawBlockCount() {
        int count = 0;
        if (mTemplate != null) {
            count = mTemplate.getBlockCount();
        }
        return count;
    }

    public AbsJigsawBlock getJigsawBlock(int index) {
        AbsJigsawBlock block = null;
        if (mTemplate != null) {
            block = mTemplate.getBlockAt(index);
        }
        return block;
    }

    public void resetAllLocation() {
        if (mTemplate != null) {
            mTemplate.resetAllLocation();
            // invalidate, unlike postInvalidate in the other setters, has to be called on the UI
            // thread.
            invalidate();
        }
    }

    /**
     * 清除被选项目
     */
    public void clearSelected() {
        if (mTemplate != null) {
            mTemplate.setSelectedJigsawBlock(null);
            postInvalidate();
        }
    }

    public void recyle() {
        if (mTemplate != null) {
            mTemplate.recyle();
        }
    }

    public void setLongPressEnable(boolean enable) {
        mIsLongPressEnable = enable;
    }

    /**
     * Receives onJigsawBlockSelected when a down event hits a block in NORMAL state, and
     * onJigsawBlockClick on a tap in NORMAL state with a block selected, with the tap's raw screen
     * coordinates.
     */
    public interface OnJigsawBlockSelectedListener {
        void onJigsawBlockSelected(AbsJigsawBlock block);

        void onJigsawBlockClick(AbsJigsawBlock block, float rawx, float rawy);
    }

    /**
     * Turns raw touch events into drag deltas and a drop callback, tracking the last pointer
     * position between moves.
     */
    public static class SwitchGestrueDetector {
        private PointF mLastPoint;
        private OnSwitchGestureListener listener;

        public interface OnSwitchGestureListener {
            void onMove(MotionEvent e, float distanceX, float distanceY);

            void onDrop(MotionEvent e);
        }

        public SwitchGestrueDetector(OnSwitchGestureListener l) {
            listener = l;

        }

        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = false;
            if (listener != null) {
                float x = 0;
                float y = 0;
                // ACTION_DOWN leaves handled false and records no point, so tracking starts with
                // the first move.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                    // UP falls through to CANCEL, so both clear the last point and report a drop.
                    case MotionEvent.ACTION_CANCEL:
                        handled = true;
                        mLastPoint = null;
                        listener.onDrop(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handled = true;
                        x = event.getX();
                        y = event.getY();
                        // The first move only stores the point and reports nothing; later moves
                        // report the change since the last one, e.g. from (10,10) to (15,8) gives
                        // onMove(5,-2).
                        if (mLastPoint == null) {
                            mLastPoint = new PointF(x, y);
                        } else {
                            listener.onMove(event, x - mLastPoint.x, y - mLastPoint.y);
                            mLastPoint.set(x, y);
                        }
                        break;

                    default:
                        break;
                }
            }
            return handled;
        }

    }

}

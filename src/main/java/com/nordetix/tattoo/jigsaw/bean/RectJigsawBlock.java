/*
 * One rectangular collage cell that loads, scales and draws one image inside a fixed rectangle.
 * The constructor sets the decode size from the cell size, loads the bitmap and caps how far the
 * image may be enlarged. onDraw draws inside a layer bounded by an inner draw rect and picks what
 * to draw from the block state. The EMPTY state shows a dashed placeholder with a centred add
 * icon. The NORMAL, SAVE and SWITCH states show the image, plus a cover or border while switching.
 * scaleBlock shrinks the draw rect toward the cell centre and scales the image by the same ratio.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.jigsaw.utils.ImageDstUtils;

import java.util.ArrayList;
import java.util.List;

public class RectJigsawBlock extends AbsJigsawBlock {

    /**
     * Multipliers on the cell size that give the decode target; at 1.5, a 400x300 cell requests a
     * 600x450 bitmap.
     */
    private static final float           BITMAP_QUALITY_COEFFICIENT_HIGH      = 2f;
    private static final float           BITMAP_QUALITY_COEFFICIENT_NORMAL    = 1.5f;
    private static final float           BITMAP_QUALITY_COEFFICIENT_LOW       = 1f;
    /**
     * Length in pixels of each dash and of each gap in the empty placeholder's border.
     */
    private static final int EMPTY_DASH_BOARDER_DASH_WIDTH = 20;
    /**
     * Together with MAX_IMAGE_HEIGHT, this caps the size in pixels that the bitmap may be enlarged
     * to.
     */
    private static final float           MAX_IMAGE_WIDTH                      = 1500f;
    private static final float           MAX_IMAGE_HEIGHT                     = 1500f;
    /**
     * Fixed cell bounds, used for hit testing, the empty placeholder, the switch cover and the
     * outline lines.
     */
    private Rect  mBlockRect;
    /**
     * Inner copy of the cell that scaleBlock shrinks; it bounds the drawing layer and the border.
     */
    private RectF mDrawRect;
    private float rectRound = 0;
    /**
     * Half of the cell's shorter side, which is the largest corner radius that fits.
     */
    private float mMaxRound = 100f;
    private Xfermode mXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private float mBitmapQulityCofficient = BITMAP_QUALITY_COEFFICIENT_NORMAL;
    /**
     * The bitmap is drawn with this separate paint, so the colour and style changes made on the
     * caller's paint don't tint it.
     */
    private Paint mTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int mEmptyColor;
    private int mEmptyDashLineColor;
    private PathEffect mEmptyBoarderPathEffect = new DashPathEffect(new float[]{EMPTY_DASH_BOARDER_DASH_WIDTH, EMPTY_DASH_BOARDER_DASH_WIDTH}, 0);
    /**
     * Bounds of the centred add icon, worked out on the first empty draw and then reused.
     */
    private Rect                         mEmptyAddImageRect;

    public RectJigsawBlock(Context context, String imagePath, Rect blockRect) {
        super(context, imagePath);
        mEmptyColor = context.getResources().getColor(R.color.com_nordetix_jigsaw_bg_template_jigsaw_empty);
        mEmptyDashLineColor = context.getResources().getColor(R.color.com_nordetix_jigsaw_dash_line_color_template_jigsaw_empty);
        // Copies the rect, so later changes to the caller's Rect don't move this block.
        mBlockRect = new Rect(blockRect);
        // Must follow the mBlockRect assignment, because the radius is derived from it.
        mMaxRound = getMaxRectRound();
        mDrawRect = new RectF(blockRect);
        super.setExpectImageSize((int)(mBlockRect.width() * mBitmapQulityCofficient), (int)(mBlockRect.height() * mBitmapQulityCofficient));
        initBitmap();
        if (getImageBitmap() != null) {
            // Example: a 3000x2000 bitmap gets min(0.5, 0.75) = 0.5 as its maximum scale.
            setMaxImageScale(Math.min(MAX_IMAGE_WIDTH / getImageBitmap().getWidth(), MAX_IMAGE_HEIGHT
                    / getImageBitmap().getHeight()));
        }
    }

    private float getMaxRectRound() {
        // Example: a 400x300 cell gives 150.
        return mBlockRect.width() > mBlockRect.height() ? mBlockRect.height() / 2f : mBlockRect.width() / 2f;
    }

    @Override
    protected Matrix getSourceMatrix() {
        return ImageDstUtils.getBitmapCenterInsideMatrix(getImageBitmap(), mBlockRect, 0);
    }

    @Override
    public boolean contains(float x, float y) {
        // Coordinates are truncated to int, and Rect.contains excludes the right and bottom edges.
        return mBlockRect.contains((int)x, (int)y);
    }

    @Override
    protected void onDraw(BlockState state, Canvas canvas, Paint p) {
        super.onDraw(state, canvas, p);
        // Drawing into a layer clipped to the draw rect keeps the image and border inside the
        // inset area; restoreToCount composites it back.
        int layID = canvas.saveLayer(mDrawRect.left, mDrawRect.top, mDrawRect.right, mDrawRect.bottom, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        drawBitmapByState(state, canvas, p);

        if (isHasBoarder()) {
            drawBoarder(canvas, p);
        }

        canvas.restoreToCount(layID);
    }

    private void drawBoarder(Canvas canvas, Paint p) {
        setPaintBoarderMode(p);
        canvas.drawRect(mDrawRect.left, mDrawRect.top, mDrawRect.right, mDrawRect.bottom, p);
    }

    private void drawBitmapByState(BlockState state, Canvas canvas, Paint p) {
        switch (state) {
            case EMPTY:
                drawEmpty(canvas, p);
                break;
            case SWITCH:
                drawSwitch(canvas, p);
                break;
            case NORMAL:
                drawNormal(canvas, p);
                break;
            case SAVE:
                drawSave(canvas, p);
                break;

            default:
                break;
        }
    }

    private void drawNormal(Canvas canvas, Paint p) {
        // These settings go on the shared paint p, while the bitmap itself is drawn with
        // mTempPaint.
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        drawBitmap(canvas, mTempPaint);

    }

    private void drawSave(Canvas canvas, Paint p) {
        // Empty cells draw nothing in the SAVE state, so the saved output has no placeholder.
        if (!isEmpty()) {
            drawNormal(canvas, p);
        }
    }

    private void drawSwitch(Canvas canvas, Paint p) {
        if (!isEmpty()) {
            drawNormal(canvas, p);
        }
        // The selected block gets a translucent cover, and every other block gets a border.
        if (isSelected()) {
            drawSwitchStateCover(canvas, p);
        } else {
            drawBoarder(canvas, p);
        }
    }

    private void drawSwitchStateCover(Canvas canvas, Paint p) {
        p.setColor(SWITCH_STATE_COVER_COLOR);
        p.setAlpha(SWITCH_STATE_COVER_ALPHA);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(mBlockRect, p);
        // Alpha is reset to opaque so that later draws with the shared paint are not translucent.
        p.setAlpha(255);
    }

    private void drawEmpty(Canvas canvas, Paint p) {
        p.setStyle(Paint.Style.FILL);
        p.setColor(mEmptyColor);
        canvas.drawRect(mBlockRect, p);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(mEmptyDashLineColor);
        p.setStrokeWidth(getBoarderWidth());
        p.setPathEffect(mEmptyBoarderPathEffect);
        canvas.drawRect(mBlockRect, p);
        // The dash effect is cleared so it doesn't carry over to later strokes made with the same
        // paint.
        p.setPathEffect(null);
        Drawable addDrawable = getEmptyAddDrawable();
        if (mEmptyAddImageRect == null) {
            int drawableWidth = addDrawable.getIntrinsicWidth();
            int drawableHeight = addDrawable.getIntrinsicHeight();
            // Centres the icon; for example, a block left of 0, a width of 300 and a 60 px icon
            // give a left of 120.
            int left = mBlockRect.left + (mBlockRect.width() - drawableWidth) / 2;
            int top = mBlockRect.top + (mBlockRect.height() - drawableHeight) / 2;
            int right = left + drawableWidth;
            int bottom = top + drawableHeight;
            mEmptyAddImageRect = new Rect(left, top, right, bottom);
        }
        addDrawable.setBounds(mEmptyAddImageRect);
        addDrawable.draw(canvas);
    }

    public float getRectRound() {
        return rectRound;
    }

    public void setRectRound(float rectRound) {
        // Takes a fraction of the largest radius: 0.5 with a max of 150 stores 75, and
        // getRectRound returns that absolute value.
        this.rectRound = mMaxRound * rectRound;
    }

    @Override
    public void setJigsawBitmap(String resource) {
        super.setJigsawBitmap(resource);
    }

    @Override
    public void scaleBlock(float scale) {
        float rectWidthBefore = mDrawRect.width();
        // Example: width 400, minScale 0.8 and scale 0 give 400 * 0.2 * 1 / 2 = 40 per side, so
        // the width becomes 320; scale 1 gives no inset.
        float offsetWidth = mBlockRect.width() * (1 - getMinScale()) * (1 - scale) / 2;
        float offsetHeight = mBlockRect.height() * (1 - getMinScale()) * (1 - scale) / 2;
        // Starting again from the cell rect on each call keeps the insets from building up over
        // repeated calls.
        mDrawRect.set(mBlockRect);
        mDrawRect.left += offsetWidth;
        mDrawRect.right -= offsetWidth;
        mDrawRect.top += offsetHeight;
        mDrawRect.bottom -= offsetHeight;
        float rectWidthAfter = mDrawRect.width();
        // scale the image by the same ratio the draw rect changed
        scaleByCenter(rectWidthAfter / rectWidthBefore, mBlockRect.left + mBlockRect.width() / 2f, mBlockRect.top + mBlockRect.height() / 2f);
    }

    @Override
    public List<Line> getPathLines() {
        // The block's outline: top, right, bottom and left.
        List<Line> lines = new ArrayList<Line>();
        lines.add(new Line(mBlockRect.left, mBlockRect.top, mBlockRect.right, mBlockRect.top));
        lines.add(new Line(mBlockRect.right, mBlockRect.top, mBlockRect.right, mBlockRect.bottom));
        lines.add(new Line(mBlockRect.left, mBlockRect.bottom, mBlockRect.right, mBlockRect.bottom));
        lines.add(new Line(mBlockRect.left, mBlockRect.top, mBlockRect.left, mBlockRect.bottom));
        return lines;
    }

    @Override
    protected Path getSourceImagePath() {
        Path p = new Path();
        // The path covers the whole bitmap in its own pixel coordinates.
        p.addRect(0, 0, getImageBitmap().getWidth(), getImageBitmap().getHeight(), Path.Direction.CCW);
        return p;
    }

    @Override
    protected Bitmap decodeBitmap(String imagePath) {
        // Decodes at roughly the expected size and passes the angle that getImageAngle reads for
        // the file.
        return RCImageUtils.decodeSampledBitmapFromFile(imagePath, getExpectImageWidth(),
                getExpectImageHeight(), RCImageUtils.getImageAngle(imagePath));
    }

}

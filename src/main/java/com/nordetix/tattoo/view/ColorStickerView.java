package com.nordetix.tattoo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * A single-colour tattoo sticker. It shows the sticker image as it is until setColor tints it:
 * then every pixel takes the colour and keeps its own opacity.
 */
public class ColorStickerView extends View {
    private Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();
    private int mStickerWidth;
    private int mStickerHeight;

    public ColorStickerView(Context context) {
        super(context);
    }

    /**
     * The path is an asset path (packaged stickers, e.g. "sticker/00/01.png") or an absolute file
     * path (downloaded stickers). The view takes the image's size, scaled down to fit maxWidth x
     * maxHeight.
     */
    public void setSticker(String path, int maxWidth, int maxHeight) {
        mBitmap = decode(path);
        mStickerWidth = 0;
        mStickerHeight = 0;
        if (mBitmap != null) {
            float scale = Math.min(1f, Math.min((float) maxWidth / mBitmap.getWidth(),
                    (float) maxHeight / mBitmap.getHeight()));
            mStickerWidth = Math.round(mBitmap.getWidth() * scale);
            mStickerHeight = Math.round(mBitmap.getHeight() * scale);
        }
        requestLayout();
        invalidate();
    }

    private Bitmap decode(String path) {
        if (path.startsWith("/")) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void setColor(int color) {
        mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mStickerWidth, widthMeasureSpec),
                resolveSize(mStickerHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            mDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBitmap, null, mDst, mPaint);
        }
    }
}

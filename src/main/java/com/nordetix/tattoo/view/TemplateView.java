/*
 * Keeps decoded template bitmaps in a list and shows one at a time. setAssetImageUrls appends to
 * the list and shows the first. start schedules a Runnable that advances the index every INTERVAL
 * and reschedules itself, and stop removes it. A click reports the index currently shown. release
 * stops the cycle, clears the image and recycles every bitmap, leaving the list empty, so start
 * does nothing until new images are set.
 */
package com.nordetix.tattoo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's template carousel: shows the templates one after another while started, and
 * reports a tap on the one shown.
 */
public class TemplateView extends ImageView {

    /**
     * Milliseconds between template changes, as passed to postDelayed.
     */
    private static final long INTERVAL = 3000;

    private final List<Bitmap> mImages = new ArrayList<Bitmap>();
    private int mCurrent;
    private TemplateListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // The index wraps around: with three templates it goes 0, 1, 2, 0.
            setCurrent((mCurrent + 1) % mImages.size());
            postDelayed(this, INTERVAL);
        }
    };

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImages.isEmpty()) {
                    mListener.onTemplateChoose(mCurrent);
                }
            }
        });
    }

    public void setTemplateListener(TemplateListener listener) {
        mListener = listener;
    }

    /**
     * The templates, as paths in the assets; one that can't be read is left out.
     */
    public void setAssetImageUrls(List<String> urls) {
        // Each call adds to the images already held, so two calls show both sets in turn.
        for (String url : urls) {
            try {
                InputStream in = getContext().getAssets().open(url);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    mImages.add(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!mImages.isEmpty()) {
            setCurrent(0);
        }
    }

    public void start() {
        // Removing any pending callback first keeps repeated start calls from running two cycles
        // at once.
        stop();
        if (!mImages.isEmpty()) {
            postDelayed(mNext, INTERVAL);
        }
    }

    public void stop() {
        removeCallbacks(mNext);
    }

    public void setCurrent(int position) {
        mCurrent = position;
        setImageBitmap(mImages.get(position));
    }

    public void release() {
        stop();
        // The image is cleared before the bitmaps are recycled, so the view never draws a recycled
        // bitmap.
        setImageBitmap(null);
        for (Bitmap bitmap : mImages) {
            bitmap.recycle();
        }
        mImages.clear();
    }

    public interface TemplateListener {
        void onTemplateChoose(int position);
    }
}

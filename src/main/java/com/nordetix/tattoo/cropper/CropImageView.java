package com.nordetix.tattoo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.util.ImageViewUtil;

/**
 * The edmodo cropper with edge keep: while it is on, a free crop frame starts on the edges of
 * the picture instead of inside them, so a crop confirmed at once keeps the whole picture.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {
	private boolean edgeKeep;
	private boolean fixedAspectRatio;
	private Bitmap bitmap;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEdgeKeep(boolean edgeKeep) {
		this.edgeKeep = edgeKeep;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		keepEdges();
	}

	@Override
	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		this.fixedAspectRatio = fixedAspectRatio;
		super.setFixedAspectRatio(fixedAspectRatio);
		keepEdges();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			keepEdges();
		}
	}

	private void keepEdges() {
		if (edgeKeep && !fixedAspectRatio && bitmap != null && getWidth() > 0) {
			// The first child is the cropper's image view; the second its crop frame
			Rect rect = ImageViewUtil.getBitmapRectCenterInside(bitmap, getChildAt(0));
			Edge.LEFT.setCoordinate(rect.left);
			Edge.TOP.setCoordinate(rect.top);
			Edge.RIGHT.setCoordinate(rect.right);
			Edge.BOTTOM.setCoordinate(rect.bottom);
			getChildAt(1).invalidate();
		}
	}
}

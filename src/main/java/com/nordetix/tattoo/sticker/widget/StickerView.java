package com.nordetix.tattoo.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The second editor's sticker layer: the nocrop StickerView, sized by its layout parameters
 * (the editor gives it the picture's shape), its stickers seen as StickerItems and its events
 * told to a StickerEventListener.
 */
public class StickerView extends com.nordetix.nocrop.sticker.widget.StickerView {
	/** The width of a nocrop sticker frame. */
	private static final float STROKE_WIDTH = 2;
	private StickerEventListener listener;
	private float customScale = 1;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public ViewImage addSticker(View sticker, int tw, int th) {
		ViewImage item = super.addSticker(sticker, tw, th);
		item.setStrokeWidth(STROKE_WIDTH * customScale);
		return item;
	}

	/** Stickers in the order they are drawn, the topmost last. */
	public List<StickerItem> getAllViewImage() {
		return new ArrayList<StickerItem>(mStickers);
	}

	/** With refresh the layer is drawn again at once. */
	public void unselectSticker(StickerItem item, boolean refresh) {
		if (mSelectedSticker == item) {
			clearSelected();
		}
		if (refresh) {
			invalidate();
		}
	}

	public void removeSticker(StickerItem item) {
		deleteSticker((ViewImage) item);
	}

	/**
	 * The layer's size over the screen's: the layer is shown shrunk by about its inverse, so the
	 * frames are drawn that much thicker to show as thick as at screen size.
	 */
	public void setCustomScale(float scale) {
		customScale = scale;
		for (ViewImage item : mStickers) {
			item.setStrokeWidth(STROKE_WIDTH * scale);
		}
	}

	public void setOnStickerClickListener(final StickerEventListener listener) {
		this.listener = listener;
		setOnStickerClickListener(new OnStickerClickListener() {
			@Override
			public void onStickerDeletePressed(ViewImage viewSticker) {
				listener.onStickerDeleted(viewSticker);
			}

			@Override
			public void onStickerHvPressed(ViewImage viewSticker) {
			}

			@Override
			public void onStickerSelected(ViewImage viewSticker) {
				listener.onStickerSelected(viewSticker);
			}

			@Override
			public void onTextDoubleClick(ViewImage viewSticker) {
				listener.onTextDoubleClick(viewSticker);
			}
		});
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean handle = super.onScroll(e1, e2, distanceX, distanceY);
		if (handle && listener != null) {
			listener.onStickerMoved(mSelectedSticker);
		}
		return handle;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		boolean handle = super.onUp(e);
		if (handle && listener != null) {
			listener.onStickerReleased(mSelectedSticker);
		}
		return handle;
	}

	public void release() {
		recyle();
	}
}

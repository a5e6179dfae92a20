/*
 * Takes the android:button drawable from the layout and clears the standard button, so RadioButton
 * does not draw it at the start. The view then draws the saved drawable itself, at its intrinsic
 * size and centred, after the normal content.
 */
package com.nordetix.tattoo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button that draws its button image in its middle instead of at its start.
 */
public class CenteredRadioImageButton extends RadioButton {
	private Drawable image;

	public CenteredRadioImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.button });
		image = a.getDrawable(0);
		a.recycle();
		setButtonDrawable(null);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (image != null) {
			// Passing the view's state on lets a selector drawable switch to its checked or
			// pressed image.
			image.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			// For example, a view 100 wide with a drawable 40 wide gives left 30, so the drawable
			// spans 30 to 70.
			int left = (getWidth() - image.getIntrinsicWidth()) / 2;
			int top = (getHeight() - image.getIntrinsicHeight()) / 2;
			image.setBounds(left, top, left + image.getIntrinsicWidth(), top + image.getIntrinsicHeight());
			image.draw(canvas);
		}
	}
}

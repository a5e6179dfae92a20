/*
 * Stand-in for the HListView library's AbsHListView (it.sephiroth.android.library.widget), which
 * no registry serves: the items in one scrolling row, a single checked item (shown activated, with
 * the selector drawn behind it) and a selected position the list scrolls to.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {
	public static final int INVALID_POSITION = -1;
	public static final int CHOICE_MODE_SINGLE = 1;

	protected final LinearLayout mRow;
	private int mChoiceMode;
	private int mCheckedPosition = INVALID_POSITION;
	private int mSelectedPosition = INVALID_POSITION;
	private Drawable mSelector;

	public AbsHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(context);
		mRow.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setChoiceMode(int choiceMode) {
		mChoiceMode = choiceMode;
	}

	public void setSelector(int resId) {
		mSelector = getResources().getDrawable(resId);
		invalidate();
	}

	public void setItemChecked(int position, boolean value) {
		// Only single choice is kept: in this stub, setItemChecked does nothing in any other mode,
		// unlike the library's AbsHListView, which also records checks in multiple-choice mode.
		if (mChoiceMode != CHOICE_MODE_SINGLE) {
			return;
		}
		if (value) {
			mCheckedPosition = position;
		} else if (position == mCheckedPosition) {
			mCheckedPosition = INVALID_POSITION;
		}
		showChecked();
	}

	public void clearChoices() {
		mCheckedPosition = INVALID_POSITION;
		showChecked();
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public void setSelection(int position) {
		mSelectedPosition = position;
		View item = mRow.getChildAt(position);
		scrollTo(item == null ? 0 : item.getLeft(), 0);
	}

	protected void showChecked() {
		for (int i = 0; i < mRow.getChildCount(); i++) {
			mRow.getChildAt(i).setActivated(i == mCheckedPosition);
		}
		invalidate();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		setItemChecked(position, true);
		return super.performItemClick(view, position, id);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		View checked = mRow.getChildAt(mCheckedPosition);
		if (mSelector != null && checked != null) {
			mSelector.setBounds(mRow.getLeft() + checked.getLeft(), mRow.getTop() + checked.getTop(),
					mRow.getLeft() + checked.getRight(), mRow.getTop() + checked.getBottom());
			mSelector.setState(checked.getDrawableState());
			mSelector.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}

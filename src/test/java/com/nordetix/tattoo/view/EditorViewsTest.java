/*
 * Drives ColorPickerView and ColorBoardView with hand-made MotionEvents after laying each out at a
 * fixed size. Every callback is logged as a string in calls, and the log is compared with the
 * expected sequence. The colour grid must report the swatch under the finger, select on release
 * over a swatch and cancel on release elsewhere, and after refresh border only the current colour.
 * The adapter's item size must reach the swatches. The text colour board must report exactly one
 * colour over its whole sequence of touches.
 */
package com.nordetix.tattoo.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.adapter.ColorPickerAdapter;
import com.nordetix.tattoo.constant.ColorResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty log.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * EXACTLY specs followed by layout at the origin give children real positions without
	 * attaching the view to a window.
	 */
	static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are 0. Dispatching rather than calling onTouchEvent
		// runs the view's full touch path.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void shadowColourGridReportsTheSwatchesUnderTheFingerAndBordersTheCurrentColour() {
		ColorPickerView picker = new ColorPickerView(context, null);
		picker.setColorCallback(new ColorPickerView.ColorGridCallback() {
			public void onGridColorMove(int index) { calls.add("move " + index); }
			public void onGridColorSelected(int index) { calls.add("selected " + index); }
			public void onGridMoveCancelled() { calls.add("cancelled"); }
		});
		layout(picker, 1100, 600);
		View swatch13 = picker.getChildAt(13);
		float x = swatch13.getLeft() + 5, y = swatch13.getTop() + 5;
		// The down at (5,5) lands on swatch 0. The move over swatch 13 reports it, and the up
		// there selects it.
		touch(picker, MotionEvent.ACTION_DOWN, 5, 5);
		touch(picker, MotionEvent.ACTION_MOVE, x, y);
		touch(picker, MotionEvent.ACTION_UP, x, y);
		touch(picker, MotionEvent.ACTION_DOWN, x, y);
		// A new down on 13 reports a move; releasing at the far corner, where no swatch is hit,
		// cancels instead of selecting.
		touch(picker, MotionEvent.ACTION_UP, 1099, 599);
		assertEquals("[move 0, move 13, selected 13, move 13, cancelled]", calls.toString());

		// With the current colour set to entry 13 of the colour table, refresh and a fresh layout
		// rebuild the swatches. Only index 13 may carry a bitmap border background.
		picker.setCurrentColor(ColorResource.COLOR_RESOURCE[13]);
		picker.refresh();
		layout(picker, 1100, 600);
		String bordered = "";
		for (int i = 0; i < picker.getChildCount(); i++) {
			if (picker.getChildAt(i).findViewById(R.id.color_boarder).getBackground() instanceof BitmapDrawable) {
				bordered += i + " ";
			}
		}
		assertEquals("13 ", bordered);
	}

	/** A swatch size set on the grid's adapter reaches the swatches. */
	@Test
	public void swatchesTakeTheSizeSetOnTheirAdapter() {
		// The adapter's size is set before layout, so the measured swatches come out 40 wide and
		// 50 high.
		ColorPickerView picker = new ColorPickerView(context, null);
		((ColorPickerAdapter) picker.getAdapter()).setItemSize(40, 50);
		layout(picker, 1100, 600);
		assertEquals(40, picker.getChildAt(13).getWidth());
		assertEquals(50, picker.getChildAt(13).getHeight());
	}

	@Test
	public void textColourBoardReportsThePixelUnderTheFingerUntilReleased() {
		ColorBoardView board = new ColorBoardView(context, null);
		board.setColorBoardListener(new ColorBoardView.ColorBoardListener() {
			public void onColorChange(int color) { calls.add(Integer.toHexString(color)); }
		});
		layout(board, 200, 100);
		touch(board, MotionEvent.ACTION_DOWN, 50, 50);
		touch(board, MotionEvent.ACTION_MOVE, 0, 50);
		touch(board, MotionEvent.ACTION_UP, 60, 50);
		touch(board, MotionEvent.ACTION_MOVE, 70, 50);
		// The expected colour is the top-left pixel of the ic_edit_font_color_board resource. The
		// move after the up must add nothing to the log.
		Bitmap art = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_edit_font_color_board);
		assertEquals("[" + Integer.toHexString(art.getPixel(0, 0)) + "]", calls.toString());
	}
}

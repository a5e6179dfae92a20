/*
 * Robolectric tests of EditActivity's tools, run on a 300x200 photo with or without one tattoo
 * sticker. open writes the photo to a temp file, starts the editor with imagePath and
 * tattoo_stickers extras and opens the tattoo tool. All later taps go through click, which idles
 * the main looper so posted UI work has run before any assertion. The tattoo is reached as the
 * first view in the StickerView. slide, touch, adjust and windowBottom drive the slider, finger
 * input, the adjust buttons and the visible window height.
 */
package com.nordetix.tattoo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.model.ImageItem;
import com.nordetix.tattoo.sticker.widget.StickerView;
import com.nordetix.tattoo.view.EditImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	/**
	 * Set by open at the start of each test.
	 */
	private EditActivity editor;

	@Test
	public void theTattooGoesOnTheLightChangesItAndDoneSharesThePicture() throws Exception {
		open(true);
		// before is a reference to the tattoo's current bitmap. The check below passes only if the
		// light tool installs a different bitmap rather than drawing into this one.
		Bitmap before = tattooBitmap();
		tool(R.id.secu_begin);
		slide(60);
		assertNotEquals(before.getPixel(60, 60), tattooBitmap().getPixel(60, 60));

		click(R.id.doneView);
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Uri saveUri = share.getParcelableExtra("saveUri");
		// The saved picture keeps the photo's 300 px width.
		assertEquals(300, BitmapFactory.decodeFile(saveUri.getPath()).getWidth());
		ShareActivity sharer = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		DetailsActivityTest.assertOwnTitleBarOnly(editor);
		DetailsActivityTest.assertOwnTitleBarOnly(sharer);
		Intent chooser = shadowOf(sharer).getNextStartedActivity();
		// The share screen starts a chooser whose wrapped intent streams the same uri that the
		// editor saved.
		assertEquals(saveUri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void cancelUndoesTheZoomAndConfirmKeepsTheOpacity() throws Exception {
		open(true);
		View tattoo = tattooView();
		// The scale before zooming. Ten zoom_in taps followed by Cancel must bring it back.
		float scale = tattoo.getScaleX();
		tool(R.id.secu_secukringwide);
		for (int i = 0; i < 10; i++) {
			editor.findViewById(R.id.tool_list).findViewWithTag("zoom_in").performClick();
		}
		click(R.id.cancel_button);
		assertEquals(scale, tattoo.getScaleX(), 0.001f);

		tool(R.id.secu_secukring);
		slide(30);
		click(R.id.confirm_button);
		// The slider value 30, once confirmed, must show as alpha 0.7, and reopening the tool must
		// put the slider back at 30.
		assertEquals(0.7f, tattoo.getAlpha(), 0.001f);
		tool(R.id.secu_secukring);
		assertEquals(30, ((SeekBar) editor.findViewById(R.id.tool_seekbar)).getProgress());
	}

	/** On a narrow window every adjust button can be tapped; one turn shows 5 degrees; a later Cancel keeps a confirmed move. */
	@Test
	@Config(qualifiers = "w320dp-h640dp")
	public void theAdjustRowTurnsByFiveAndALaterCancelKeepsAConfirmedMove() throws Exception {
		open(true);
		View tattoo = tattooView();
		tool(R.id.secu_secukringwide);
		// The qualifier forces a 320dp-wide window, and even there the right button must be 48 px
		// wide.
		assertEquals(48, adjust("right").getWidth());
		adjust("rotate_right").performClick();
		// abs lets the check hold whichever sign the turn uses.
		assertEquals(5, Math.abs(tattoo.getRotation()), 0.001f);
		adjust("right").performClick();
		float moved = tattoo.getTranslationX();
		click(R.id.confirm_button);

		// Switching to another tool and back starts a new adjust session. Its Cancel may undo only
		// the up tap, keeping the earlier confirmed move and turn.
		tool(R.id.secu_secukring);
		tool(R.id.secu_secukringwide);
		adjust("up").performClick();
		click(R.id.cancel_button);
		// moved must be non-zero, so the equality below cannot pass just because the view never
		// moved.
		assertNotEquals(0, moved, 0.001f);
		assertEquals(moved, tattoo.getTranslationX(), 0.001f);
		assertEquals(5, Math.abs(tattoo.getRotation()), 0.001f);
	}

	@Test
	public void choosingTheTattooAgainPutsOneFreshTattooOn() throws Exception {
		open(true);
		((ViewGroup) editor.findViewById(R.id.tool_list)).getChildAt(0).performClick();
		// The click above picks tool_list child 0, the tattoo, again. Exactly one sticker must
		// remain, and the bitmap it shows must not be recycled.
		assertEquals(1, stickers().getAllViewImage().size());
		assertFalse(tattooBitmap().isRecycled());
	}

	@Test
	public void theEraserErasesInItsToolOnly() throws Exception {
		open(true);
		// In the eraser tool, a drag along y 60 from x 10 to x 110 passes over (60, 60), which
		// must end up fully transparent.
		tool(R.id.secu_radialButton);
		ImageView tattoo = (ImageView) tattooView();
		touch(tattoo, MotionEvent.ACTION_DOWN, 10, 60);
		touch(tattoo, MotionEvent.ACTION_MOVE, 110, 60);
		assertEquals(0, Color.alpha(tattooBitmap().getPixel(60, 60)));

		tool(R.id.secu_secukringwide);
		// In the adjust tool the tattoo view must not consume a touch, so dispatch returns false.
		assertFalse(touch(tattoo, MotionEvent.ACTION_DOWN, 60, 60));
	}

	@Test
	public void aFilterWithoutATattooCanBeCancelledAndACancelledCropIsNotDone() throws Exception {
		open(false);
		EditImageView photo = (EditImageView) editor.findViewById(R.id.editImage);
		Bitmap original = photo.getCurrentBitmap();
		tool(R.id.filterButton);
		((ViewGroup) editor.findViewById(R.id.tool_list)).getChildAt(1).performClick();
		// Filter child 1 runs off the main thread. The loop polls up to 200 times, 10 ms apart,
		// until the editor shows a new bitmap.
		for (int i = 0; i < 200 && photo.getCurrentBitmap() == original; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotEquals(original.getPixel(5, 5), photo.getCurrentBitmap().getPixel(5, 5));
		// The filter's progress dialog must be closed by the time the result is shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.cancel_button);
		// Cancel must restore the very bitmap object that was shown before the filter.
		assertSame(original, photo.getCurrentBitmap());

		// A crop opened and then cancelled leaves nothing to save, so Done must not finish the
		// editor.
		tool(R.id.secu_secukring1);
		click(R.id.cancel_button);
		click(R.id.doneView);
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aCropConfirmedAfterACancelledOneIsSavedWithTheTattooOnceAndShared() throws Exception {
		open(true);
		tool(R.id.secu_secukring1);
		click(R.id.cancel_button);
		// The 1:1 ratio is picked after the first crop was cancelled. Confirming it must save,
		// start sharing and finish the editor in one step.
		editor.findViewById(R.id.tool_list).findViewWithTag("1:1").performClick();
		click(R.id.confirm_button);
		Bitmap saved = BitmapFactory.decodeFile(((Uri) shadowOf(editor).getNextStartedActivity()
				.getParcelableExtra("saveUri")).getPath());
		// A 1:1 crop yields a square picture.
		assertEquals(saved.getWidth(), saved.getHeight());
		// The tattoo is merged into the saved picture and removed from the sticker layer, so it is
		// not saved a second time.
		assertTrue(stickers().getAllViewImage().isEmpty());
		assertEquals(View.GONE, editor.findViewById(R.id.cropView).getVisibility());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aDoubleTapOnTheTextOpensTheKeyboard() throws Exception {
		open(false);
		tool(R.id.textButton);
		// Called directly with the text sticker that the text tool added as the first sticker.
		editor.onTextDoubleClick(stickers().getAllViewImage().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_input).getVisibility());
		assertTrue(shadowOf((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE))
				.isSoftInputVisible());
	}

	/** Above a navigation bar, the keyboard closing hides the text field again. */
	@Test
	public void theTextFieldGoesWhenTheKeyboardClosesAboveANavigationBar() throws Exception {
		open(false);
		tool(R.id.textButton);
		editor.onTextDoubleClick(stickers().getAllViewImage().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		// Using the decor height as the display's real height leaves no screen below the window.
		// Bottoms passed to windowBottom are then measured from the screen's lower edge.
		int height = editor.getWindow().getDecorView().getHeight();
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(height);
		// A bottom 300 px above the screen edge stands for an open keyboard, so the field stays
		// visible.
		windowBottom(height - 300);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_input).getVisibility());
		// A gap equal to the navigation bar's height counts as the keyboard being closed, so the
		// field must hide.
		windowBottom(height - bar("navigation_bar_height"));
		assertEquals(View.GONE, editor.findViewById(R.id.text_input).getVisibility());
	}

	/** The editor on a grey-blue 300x200 photo, with the tattoo tool open. */
	private void open(boolean withTattoo) throws Exception {
		// The photo is written as a PNG to a temp file because the editor reads it by path.
		File photo = File.createTempFile("photo", ".png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(90, 120, 150));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		ArrayList<ImageItem> tattoos = new ArrayList<ImageItem>();
		if (withTattoo) {
			// A tattoo with a null url and the default_image resource id as its path.
			tattoos.add(new ImageItem(null, String.valueOf(R.drawable.default_image)));
		}
		editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("imagePath", photo.getPath())
				.putExtra("tattoo_stickers", tattoos)).setup().get();
		// After open, each test starts in the tattoo tool with its tool list built.
		tool(R.id.secumberButton);
	}

	/** The window is seen down to this height, below the status bar; the rest is bar or keyboard. */
	private void windowBottom(int bottom) {
		// setHeight takes the visible height below the status bar, so the status bar's height is
		// subtracted from the requested bottom.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(bottom - bar("status_bar_height"));
		// requestLayout followed by idle makes the new height reach layout before the next
		// assertion.
		editor.getWindow().getDecorView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int bar(String name) {
		// Looks up the platform's own dimen resource by name in the android package.
		return editor.getResources().getDimensionPixelSize(editor.getResources().getIdentifier(name, "dimen", "android"));
	}

	private View adjust(String button) {
		return editor.findViewById(R.id.tool_list).findViewWithTag(button);
	}

	private void tool(int id) {
		click(id);
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the tool's slider and lets it go. */
	private void slide(int progress) {
		SeekBar seekBar = (SeekBar) editor.findViewById(R.id.tool_seekbar);
		seekBar.setProgress(progress);
		// setProgress by itself reports no end of touch, so the release is delivered to the
		// slider's listener directly.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	private boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0. The result is whether the view
		// consumed the event.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private StickerView stickers() {
		return (StickerView) editor.findViewById(R.id.stickerView);
	}

	private View tattooView() {
		// open adds at most one sticker, so index 0 is the tattoo whenever there is one.
		return stickers().getAllViewImage().get(0).getView();
	}

	private Bitmap tattooBitmap() {
		return ((BitmapDrawable) ((ImageView) tattooView()).getDrawable()).getBitmap();
	}
}

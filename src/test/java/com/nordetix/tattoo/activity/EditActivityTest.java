/*
 * Drives the photo editor under Robolectric on a 360x640 dp screen, with one test at 360x800.
 * Photos are PNGs written into a temporary folder, and open builds the activity with the uri extra
 * and idles the main looper. Helpers click views and list items, build drags, pinches and double
 * taps from MotionEvents, and wait on conditions while idling. Results are read from the jigsaw
 * container, whose child 0 is the photo and child 1 the sticker layer. Colours are compared per
 * channel within 8.
 */
package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.nocrop.manager.FontCacheManager;
import com.nordetix.nocrop.sticker.widget.StickerView;
import com.nordetix.sticker.activity.CatePreviewActivity;
import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.sticker.db.DatabaseHelper;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.ColorResource;
import com.nordetix.tattoo.constant.TypefaceResource;
import com.nordetix.tattoo.util.PrefsUtil;
import com.nordetix.tattoo.view.ColorStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import it.sephiroth.android.library.widget.HListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditActivityTest {

	/**
	 * A mid grey fills the photos whose filtered pixel must differ from the original.
	 */
	static final int GREY = Color.rgb(128, 128, 128);
	/**
	 * The colour expected at the watermark's sample point near the bottom right corner of a shared
	 * picture.
	 */
	static final int WATERMARK = Color.rgb(189, 189, 189);

	/**
	 * Each test gets a fresh folder for its photo files, which JUnit removes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The font list and the sticker database are the application's, which outlive a test. */
	@After
	public void forgetFontsAndStickers() {
		FontCacheManager.getInstance().clearFontList();
		// Deletes only the type-0 sticker rows, the type the store test downloads into.
		DatabaseHelper.getStickerDatabase(RuntimeEnvironment.getApplication()).deleteAllByType(0);
	}

	/** The photo of the launch extra fills the frame's width, keeping its ratio. */
	@Test
	public void aPhotoOpensFittedInTheFrame() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, Color.WHITE)));
		ImageView photo = photo(edit);
		// At density 1, 360 dp is 360 px, and 200 * 360 / 300 = 240 keeps the photo's 3:2 ratio.
		assertEquals(360, photo.getWidth());
		assertEquals(240, photo.getHeight());
	}

	/** A portrait photo almost as wide as tall, on a tall screen, fits the frame's width instead of overflowing it; so do its stickers. */
	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void aNearlySquarePortraitPhotoStaysInsideTheFrame() throws Exception {
		// 320 * 360 / 300 = 384 px tall, which fits within the 800 dp height; the sticker layer is
		// given the same 360 width.
		EditActivity edit = open(Uri.fromFile(photo(300, 320, Color.WHITE)));
		assertEquals(360, photo(edit).getWidth());
		assertEquals(384, photo(edit).getHeight());
		assertEquals(360, stickers(edit).getLayoutParams().width);
	}

	/** A photo that can't be read: the unsupported-image toast, and the editor closes. */
	@Test
	public void anUnreadablePhotoIsRefused() {
		// The file is never created, so decoding it fails.
		EditActivity edit = open(Uri.fromFile(new File(folder.getRoot(), "missing.jpg")));
		assertEquals(edit.getString(R.string.rc_unsupport_image), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
	}

	/** A packaged tattoo is added, recoloured, made opaque, dragged aside and saved into the photo; of the next two one is deleted, Cancel drops the other. */
	@Test
	public void aTattooIsAddedRecolouredMovedAndSaved() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, Color.WHITE)));
		final ImageView photo = photo(edit);
		StickerView stickers = stickers(edit);
		click(edit, R.id.edit_menu_sticker);
		addPackagedTattoo(edit);
		// A packaged tattoo arrives as a ColorStickerView at 0.6 alpha.
		assertTrue(stickers.getChildAt(0) instanceof ColorStickerView);
		assertEquals(0.6f, stickers.getChildAt(0).getAlpha(), 0.01);
		// Colour item 2 maps to ColorResource.COLOR_RESOURCE[2], which the saved pixel is checked
		// against below.
		clickItem((HListView) edit.findViewById(R.id.hlist_sticker_color), 2);
		// A drag that starts and ends at the same point is a tap, here at the opacity bar's left
		// end.
		drag(edit.findViewById(R.id.tattoo_opacity), 0, 10, 0, 10);
		// The tattoo starts at the centre of the 360x240 photo, (180,120), and is moved 100 px to
		// the right.
		drag(stickers, 180, 120, 280, 120);
		// The reference is kept so the wait ends when saving swaps in a new bitmap object.
		final Bitmap before = bitmap(photo);
		click(edit, R.id.iv_save);
		await(() -> bitmap(photo) != before);

		Bitmap saved = bitmap(photo);
		// The recoloured tattoo now covers (280,120), and its old place is white again.
		assertColor(ColorResource.COLOR_RESOURCE[2], saved.getPixel(280, 120));
		assertColor(Color.WHITE, saved.getPixel(180, 120));
		// Saving draws the stickers into the photo and empties the layer.
		assertEquals(0, stickers.getChildCount());

		click(edit, R.id.edit_menu_sticker);
		addPackagedTattoo(edit);
		drag(stickers, 20, 20, 20, 20); // off the tattoo: the categories come back
		addPackagedTattoo(edit);
		drag(stickers, 108, 192, 108, 192); // the delete button, on the border's bottom left corner
		assertEquals(1, stickers.getChildCount());
		click(edit, R.id.iv_cancel);
		assertEquals(0, stickers.getChildCount());
		// Cancel leaves the photo's bitmap object exactly as saved.
		assertSame(saved, bitmap(photo));
	}

	/** Two fingers on a tattoo pinch apart while turning 30 degrees clockwise: the tattoo grows and turns with them. */
	@Test
	public void aTattooIsPinchedLargerAndTurned() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, Color.WHITE)));
		StickerView stickers = stickers(edit);
		click(edit, R.id.edit_menu_sticker);
		addPackagedTattoo(edit);
		View tattoo = stickers.getChildAt(0);
		// Two pointers: a new PointerProperties has id 0, and the second is given id 1.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		// Encodes pointer index 1 in the action bits for the second finger's down and up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long time = SystemClock.uptimeMillis();
		// Builds 14 events: i=0 first finger down, 1 second finger down, 2 to 11 moves, 12 second
		// finger up, 13 last finger up; step clamps i-1 to 0..10, so the moves run steps 1 to 10.
		for (int i = 0; i < 14; i++) {
			int step = Math.max(0, Math.min(10, i - 1));
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
					: i == 12 ? MotionEvent.ACTION_POINTER_UP | second : i == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int count = i == 0 || i == 13 ? 1 : 2;
			// The fingers stay opposite each other about (180,120), with the radius growing from
			// 30 to 120 (9 per step) and the angle turning to 30 degrees (3 per step), which
			// spreads them four times wider.
			double radius = 30 + 9 * step, angle = Math.toRadians(3 * step);
			MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
			for (int f = 0; f < count; f++) {
				at[f] = new MotionEvent.PointerCoords();
				// (2*f - 1) is -1 for finger 0 and +1 for finger 1, placing them on opposite sides
				// of the centre.
				at[f].x = (float) (180 + (2 * f - 1) * radius * Math.cos(angle));
				at[f].y = (float) (120 + (2 * f - 1) * radius * Math.sin(angle));
			}
			// Events are 10 ms apart; the trailing arguments are meta state, button state, x and y
			// precision 1, then device id, edge flags, source and flags all 0.
			stickers.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		idle();
		assertTrue(tattoo.getScaleX() > 1.2f);
		assertEquals(30, tattoo.getRotation(), 1);
		// The pinched tattoo remains the selected sticker.
		assertSame(tattoo, stickers.mSelectedSticker.getView());
	}

	/** A filter of the list is previewed on the photo, and Save keeps it in the photo. */
	@Test
	public void aFilterIsPreviewedAndSaved() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		final ImageView photo = photo(edit);
		final Bitmap original = bitmap(photo);
		click(edit, R.id.edit_menu_filter);
		// Item 1 is a real filter, while item 0 is the Original entry used in the next test.
		clickItem((HListView) edit.findViewById(R.id.hlist_filter), 1);
		await(() -> bitmap(photo) != original);
		final Bitmap preview = bitmap(photo);
		// The centre pixel of the 300x200 bitmap.
		int filtered = preview.getPixel(150, 100);
		assertNotEquals(GREY, filtered);

		click(edit, R.id.iv_save);
		// Save replaces the preview with a new bitmap object.
		await(() -> bitmap(photo) != preview);
		assertColor(filtered, bitmap(photo).getPixel(150, 100));
		// The processing overlay is hidden again once the save is done.
		assertEquals(View.GONE, edit.findViewById(R.id.processing).getVisibility());
	}

	/** "Original" after a filter, then Save, keeps the photo as it was; so does Cancel. */
	@Test
	public void theOriginalFilterSavesThePhotoAsItWas() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		final ImageView photo = photo(edit);
		final Bitmap original = bitmap(photo);
		click(edit, R.id.edit_menu_filter);
		HListView filters = (HListView) edit.findViewById(R.id.hlist_filter);
		clickItem(filters, 1);
		await(() -> bitmap(photo) != original);
		clickItem(filters, 0);
		// Choosing Original brings back the very same bitmap object rather than a copy.
		assertSame(original, bitmap(photo));
		click(edit, R.id.iv_save);
		// Save still swaps in a new bitmap even though its pixels stay grey.
		await(() -> bitmap(photo) != original);
		assertColor(GREY, bitmap(photo).getPixel(150, 100));
		assertEquals(View.GONE, edit.findViewById(R.id.processing).getVisibility());

		final Bitmap saved = bitmap(photo);
		click(edit, R.id.edit_menu_filter);
		clickItem((HListView) edit.findViewById(R.id.hlist_filter), 1);
		await(() -> bitmap(photo) != saved);
		click(edit, R.id.iv_cancel);
		assertSame(saved, bitmap(photo));
	}

	/** Filters chosen one after another leave no idle thread behind each. */
	@Test
	public void filtersChosenAgainLeaveNoThreadsBehind() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		final ImageView photo = photo(edit);
		click(edit, R.id.edit_menu_filter);
		HListView filters = (HListView) edit.findViewById(R.id.hlist_filter);
		// Counts executor pool threads before any filter runs.
		long threads = poolThreads();
		for (int i = 0; i < 4; i++) {
			final Bitmap shown = bitmap(photo);
			// Alternates 1, 2, 1, 2 so that each click changes the preview and the wait has
			// something to see.
			clickItem(filters, 1 + i % 2);
			await(() -> bitmap(photo) != shown);
		}
		assertEquals(threads, poolThreads());
	}

	/**
	 * Threads from Executors' default thread factory are named pool-N-thread-M, which this prefix
	 * matches.
	 */
	static long poolThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
	}

	/** The crop panel cuts a 1:1 square out of the photo, which the editor then shows instead. */
	@Test
	public void aSquareIsCroppedOutOfThePhoto() throws Exception {
		final EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		final ImageView photo = photo(edit);
		final Bitmap original = bitmap(photo);
		click(edit, R.id.edit_menu_crop);
		// The crop panel gets ready behind the processing overlay; the wait lasts until the
		// overlay is gone.
		await(() -> edit.findViewById(R.id.processing).getVisibility() == View.GONE);
		click(edit, R.id.bt_ratio_1_1);
		click(edit, R.id.iv_save);
		await(() -> bitmap(photo) != original);

		// A 1:1 cut from 300x200 gives the largest square, 200x200.
		assertEquals(200, bitmap(photo).getWidth());
		assertEquals(200, bitmap(photo).getHeight());
		// The photo view is laid out square as well.
		assertEquals(photo.getLayoutParams().width, photo.getLayoutParams().height);
		// The crop view is no longer in the hierarchy once the cut is applied.
		assertNull(edit.findViewById(R.id.civ_image));
	}

	/** The crop panel still cuts after the editor was left and came back to. */
	@Test
	public void aCropAfterLeavingTheEditorAndComingBackIsDone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
		intent.putExtra(EditActivity.IMAGE_URI, Uri.fromFile(photo(300, 200, GREY)));
		ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
		final EditActivity edit = controller.get();
		final ImageView photo = photo(edit);
		final Bitmap original = bitmap(photo);
		click(edit, R.id.edit_menu_crop);
		await(() -> edit.findViewById(R.id.processing).getVisibility() == View.GONE);
		// Pauses and resumes between opening the panel and cutting.
		controller.pause().resume();
		click(edit, R.id.bt_ratio_1_1);
		click(edit, R.id.iv_save);
		await(() -> bitmap(photo) != original);
		assertEquals(200, bitmap(photo).getWidth());
	}

	/** Share saves the picture, watermarked, to the album, shares it by the chooser and WeChat from a menu below the action bar; with the watermark switch off the next save is the photo alone; back then leaves. */
	@Test
	public void theShareMenuSavesSharesAndLeaves() throws Exception {
		final EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		shadowOf(edit).clickMenuItem(R.id.action_share);
		final ImageView thumbnail = (ImageView) edit.findViewById(R.id.share_tattoo_iv);
		// Share saves the picture first; a drawable in the thumbnail marks that save as done.
		await(() -> thumbnail.getDrawable() != null);
		int[] at = new int[2];
		edit.findViewById(R.id.watermark_switch).getLocationInWindow(at);
		// The switch's top in window coordinates is no higher than the action bar's bottom, so the
		// bar does not cover it.
		assertTrue(at[1] >= edit.getSupportActionBar().getHeight());

		click(edit, R.id.share_more);
		await(() -> shadowOf(edit).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose EXTRA_STREAM is the uri of the saved picture.
		Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		// The album is a folder named after the app inside the public Pictures directory.
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				edit.getString(R.string.app_name));
		assertEquals(album, new File(shared.getPath()).getParentFile());
		Bitmap picture = BitmapFactory.decodeFile(shared.getPath());
		assertColor(GREY, picture.getPixel(150, 100));
		// Samples 10 px from the right edge and 8 px from the bottom, where the watermark is
		// expected.
		assertColor(WATERMARK, picture.getPixel(picture.getWidth() - 10, picture.getHeight() - 8));
		Thread.sleep(800);
		click(edit, R.id.share_to_weixin);
		Intent wechat = shadowOf(edit).getNextStartedActivity();
		// The direct share intent targets that app's package and carries the same uri as the
		// chooser.
		assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
		assertEquals(shared, wechat.getParcelableExtra(Intent.EXTRA_STREAM));
		click(edit, R.id.watermark_switch);
		// The switch stores false under add_watermark in the prefs file; true is the value when
		// nothing is stored.
		assertFalse(PrefsUtil.getBoolean(edit, "prefs", "add_watermark", true));
		// A fresh editor reads the stored setting when it saves.
		final EditActivity plain = open(Uri.fromFile(photo(300, 200, GREY)));
		shadowOf(plain).clickMenuItem(R.id.action_share);
		final ImageView saved = (ImageView) plain.findViewById(R.id.share_tattoo_iv);
		await(() -> saved.getDrawable() != null);
		// The album now holds the watermarked picture and the plain one.
		assertEquals(2, album.list().length);
		// Picks the file that is not the shared one, which is the plain save.
		for (File file : album.listFiles()) {
			if (!file.getPath().equals(shared.getPath())) {
				picture = BitmapFactory.decodeFile(file.getPath());
			}
		}
		// The watermark's sample point shows plain grey this time.
		assertColor(GREY, picture.getPixel(picture.getWidth() - 10, picture.getHeight() - 8));

		// Home and then back are both sent, and together they must end with the activity
		// finishing.
		shadowOf(edit).clickMenuItem(android.R.id.home);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
	}

	/** The store, opened from the tattoo panel, downloads a category of the server's, which then heads the category strip. */
	@Test
	public void aStoreCategoryIsDownloadedIntoTheStrip() throws Exception {
		// The path stickers/0/12_rose_c is served as a category; 12 is the id the strip is
		// expected to show first.
		File cate = folder.newFolder("stickers", "0", "12_rose_c");
		for (String name : new String[] { "preview.png", "01.png", "02.png" }) {
			// All three files are copies of one 8x8 red PNG; the grid below counts only 01 and 02,
			// not the preview.
			Files.copy(photo(8, 8, Color.RED).toPath(), new File(cate, name).toPath());
		}
		// Passes the folder two levels up, the root that holds the type folders.
		ExploreServer server = new ExploreServer().stickers(cate.getParentFile().getParentFile());
		// Started by hand rather than as a rule, so only this test serves stickers; after runs in
		// the finally.
		server.before();
		try {
			EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
			click(edit, R.id.edit_menu_sticker);
			click(edit, R.id.ib_store);
			// Each screen is built from the intent the previous one started for a result.
			Intent toStore = shadowOf(edit).getNextStartedActivityForResult().intent;
			final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, toStore).setup().get();
			final ListView list = (ListView) store.findViewById(R.id.lv_store);
			// Waits until the store's request to the in-process server has filled the list.
			await(() -> list.getAdapter().getCount() == 1);
			shadowOf(list).performItemClick(0);
			Intent toPreview = shadowOf(store).getNextStartedActivityForResult().intent;
			final CatePreviewActivity preview = Robolectric.buildActivity(CatePreviewActivity.class, toPreview).setup().get();
			preview.findViewById(R.id.tv_download).performClick();
			await(() -> preview.isFinishing());
			// Results are handed back by hand, innermost first: preview to store, then store to
			// editor.
			shadowOf(store).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
			shadowOf(edit).receiveResult(toStore, Activity.RESULT_OK, shadowOf(store).getResultIntent());
			idle();

			HListView cates = (HListView) edit.findViewById(R.id.hlv_cates);
			// The downloaded category heads the strip.
			assertEquals(12, cates.getAdapter().getItemId(0));
			clickItem(cates, 0);
			GridView grid = (GridView) edit.findViewById(R.id.gv_stickers);
			// The category's two stickers, 01 and 02.
			assertEquals(2, grid.getCount());
			shadowOf(grid).performItemClick(1);
			StickerView stickers = stickers(edit);
			// A store sticker is added as a plain ImageView, not the ColorStickerView that
			// packaged tattoos get.
			assertEquals(ImageView.class, stickers.getChildAt(0).getClass());
		} finally {
			server.after();
		}
	}

	/** A key other than back, here volume up, leaves the tattoo being placed where it is. */
	@Test
	public void aVolumeKeyKeepsTheTattooPanel() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, GREY)));
		click(edit, R.id.edit_menu_sticker);
		addPackagedTattoo(edit);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		idle();
		assertEquals(1, stickers(edit).getChildCount());
		// The sticker is still there and the colour strip is still shown.
		assertTrue(edit.findViewById(R.id.hlist_sticker_color).isShown());
	}

	/** A text is added and edited: typed, set in a bundled typeface, coloured, shadowed and faded; Done applies it. */
	@Test
	public void aTextIsAddedEditedAndApplied() throws Exception {
		EditActivity edit = open(Uri.fromFile(photo(300, 200, Color.WHITE)));
		StickerView stickers = stickers(edit);
		click(edit, R.id.edit_menu_text);
		click(edit, R.id.rl_fonttools_add);
		TextView text = (TextView) stickers.getChildAt(0);
		assertEquals(edit.getString(R.string.default_text), text.getText().toString());
		// A double tap on the text at the photo's centre opens the editing field.
		doubleTap(stickers, 180, 120);
		// A 300 px keyboard leaves a 340 px display.
		keyboard(edit, 300);
		EditText field = (EditText) edit.findViewById(R.id.edit_text);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_font_menu).getVisibility());
		// The field starts empty rather than holding the default text.
		assertEquals("", field.getText().toString());
		field.setText("Ink");

		click(edit, R.id.edit_font_typespace);
		// Closing the keyboard restores the full 640 height.
		keyboard(edit, 0);
		final GridView fonts = (GridView) edit.findViewById(R.id.text_font_list);
		// One entry more than the bundled typefaces.
		assertEquals(1 + TypefaceResource.DEFAULT_TYPEFACES.length, fonts.getCount());
		// Typefaces load asynchronously, so the wait lasts until entry 1 shows a typeface other
		// than the default.
		await(() -> fonts.getChildCount() > 1 && ((TextView) fonts.getChildAt(1)).getTypeface() != Typeface.DEFAULT);
		Typeface typeface = ((TextView) fonts.getChildAt(1)).getTypeface();
		shadowOf(fonts).performItemClick(1);

		click(edit, R.id.edit_font_color);
		View board = edit.findViewById(R.id.colorboard);
		// A snapshot of the board gives the colour at (5,5), which the text is expected to take.
		Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(shown));
		drag(board, 5, 5, 5, 5);
		View shadows = edit.findViewById(R.id.color_picker);
		// A tap at (5,5) on the shadow picker is expected to pick COLOR_RESOURCE[0].
		drag(shadows, 5, 5, 5, 5);
		SeekBar opacity = (SeekBar) edit.findViewById(R.id.font_opacity);
		// A tap in the middle of the opacity bar.
		drag(opacity, opacity.getWidth() / 2, opacity.getHeight() / 2, opacity.getWidth() / 2, opacity.getHeight() / 2);
		click(edit, R.id.edit_font_done);

		assertEquals("Ink", text.getText().toString());
		assertSame(typeface, text.getTypeface());
		assertEquals(shown.getPixel(5, 5), text.getCurrentTextColor());
		assertEquals(ColorResource.COLOR_RESOURCE[0], text.getShadowColor());
		// Alpha is 1 minus progress / 255; a progress near 128 gives about 0.5.
		assertEquals(1 - opacity.getProgress() / 255f, text.getAlpha(), 0.01);
		assertTrue(opacity.getProgress() > 0 && opacity.getProgress() != 102);
		assertEquals(View.VISIBLE, stickers.getVisibility());
	}

	/**
	 * Clicks each category whose item id is -1, the id the packaged tattoos use here, then adds
	 * the first sticker of the grid.
	 */
	private static void addPackagedTattoo(EditActivity edit) {
		HListView cates = (HListView) edit.findViewById(R.id.hlv_cates);
		for (int i = 0; i < cates.getAdapter().getCount(); i++) {
			// If several categories have id -1, each is clicked in turn and the grid shows the
			// last one's stickers.
			if (cates.getAdapter().getItemId(i) == -1) {
				clickItem(cates, i);
			}
		}
		shadowOf((GridView) edit.findViewById(R.id.gv_stickers)).performItemClick(0);
		idle();
	}

	/**
	 * Writes a fresh file per call in the temporary folder; PNG is lossless, so the colour reads
	 * back exactly.
	 */
	File photo(int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static ImageView photo(EditActivity edit) {
		// Depends on the photo being the jigsaw's first child.
		return (ImageView) ((ViewGroup) edit.findViewById(R.id.jigsaw)).getChildAt(0);
	}

	static StickerView stickers(EditActivity edit) {
		return (StickerView) ((ViewGroup) edit.findViewById(R.id.jigsaw)).getChildAt(1);
	}

	static Bitmap bitmap(ImageView view) {
		// Returns the bitmap object itself, so tests can compare identities with != and
		// assertSame.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static void assertColor(int expected, int actual) {
		// Checks each 8-bit channel in turn, from blue at shift 0 to alpha at shift 24, within 8;
		// 0xFF808080 against 0xFF858080 passes with red 5 apart, and a failure shows the actual
		// colour in hex.
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(Integer.toHexString(actual), expected >>> shift & 0xff, actual >>> shift & 0xff, 8);
		}
	}

	static void click(EditActivity edit, int id) {
		edit.findViewById(id).performClick();
		idle();
	}

	/**
	 * Clicks the position-th child of the HListView's first child, which requires that item to be
	 * laid out.
	 */
	static void clickItem(HListView list, int position) {
		((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
		idle();
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long time = SystemClock.uptimeMillis();
		// DOWN at the start, ten MOVEs 10 ms apart interpolated in equal steps, then UP at 110 ms;
		// equal end points make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, toY, 0));
		idle();
	}

	static void doubleTap(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		// Two taps 150 ms apart, each held 50 ms, which is within the platform's default 300 ms
		// double-tap timeout.
		for (long at : new long[] { time, time + 150 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		idle();
	}

	/** The soft keyboard, which the host has none of, hides the window's bottom (0: closed). */
	static void keyboard(EditActivity edit, int height) {
		// 640 is the configured height in dp, which is the same in px at density 1.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(640 - height);
		// Asks for a new layout so the window reacts to the changed display height.
		edit.getWindow().getDecorView().requestLayout();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditActivity open(Uri photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
		intent.putExtra(EditActivity.IMAGE_URI, photo);
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		// Runs what setup posted, such as loading the photo, before the editor is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return edit;
	}

	static void await(BooleanSupplier condition) {
		// Up to 500 rounds 20 ms apart, about ten seconds, then asserts so that a timeout fails
		// the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt while waiting is reported as a test failure.
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}

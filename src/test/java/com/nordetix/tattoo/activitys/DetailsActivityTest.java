/*
 * Robolectric tests that follow a tattoo from DetailsActivity through the photo source screens
 * into EditActivity, and from the camera tab into the editor. At each hop the test clicks the
 * screen, takes its next started intent with next and builds the following activity from that
 * intent. Each screen therefore sees exactly the extras the previous one sent.
 * assertOwnTitleBarOnly is package-visible and is also used by other tests.
 */
package com.nordetix.tattoo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.nordetix.tattoo.MediaStorePhotos;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	/**
	 * The tattoo used in both flows. Its image path is the default_image resource id written as
	 * text, and the editor must receive that same path.
	 */
	private final ImageItem tattoo = new ImageItem("http://api.example/img/7.jpg", String.valueOf(R.drawable.default_image));

	@Test
	public void theTattooGoesFromDetailsThroughTheGalleryToTheEditor() {
		// Installs two photos in one Camera folder. The image picker's position 1 is then expected
		// to be a.jpg.
		MediaStorePhotos.install("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg");

		Activity details = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("tattpp_main_type", tattoo).putExtra("isLocal", 2)).setup().get();
		details.findViewById(R.id.do_tattoo_now).performClick();
		Activity camera = Robolectric.buildActivity(LocalPhotoCameraActivity.class, next(details)).setup().get();
		assertOwnTitleBarOnly(details);
		assertOwnTitleBarOnly(camera);
		// Runs posted main-thread work before the source button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		camera.findViewById(R.id.source_button).performClick();

		LocalPhotoActivity folders = Robolectric.buildActivity(LocalPhotoActivity.class, next(camera)).setup().get();
		// The folder list fills asynchronously. The loop idles up to 100 times until the adapter
		// holds a folder, so the click at position 0 has a target.
		for (int i = 0; i < 100 && folders.folderAdapter.getCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		GridView grid = (GridView) folders.findViewById(R.id.local_gridview);
		grid.performItemClick(null, 0, 0);
		Intent pick = next(folders);
		// The picker's title extra carries the folder name, taken from the photos' path.
		assertEquals("Camera", pick.getStringExtra("localiamges_title_key"));

		Activity images = Robolectric.buildActivity(LocalImagesPickActivity.class, pick).setup().get();
		((GridView) images.findViewById(R.id.local_images_gridview)).performItemClick(null, 1, 1);
		Intent edit = next(images);
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The picked photo travels as imagePath, and the tattoo goes with it as the first entry of
		// tattoo_stickers.
		assertEquals("/sdcard/DCIM/Camera/a.jpg", edit.getStringExtra("imagePath"));
		ArrayList<ImageItem> stickers = (ArrayList<ImageItem>) edit.getSerializableExtra("tattoo_stickers");
		assertEquals(tattoo.getImagePath(), stickers.get(0).getImagePath());
	}

	@Test
	public void theCameraTabOpensThePhotoTakenInTheEditor() {
		Activity camera = Robolectric.buildActivity(LocalPhotoCameraActivity.class,
				new Intent().putExtra("tattpp_main_type", tattoo)).setup().get();
		// tab_2 switches to the camera source. After that, the source button starts an image
		// capture instead of the gallery.
		camera.findViewById(R.id.tab_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		camera.findViewById(R.id.source_button).performClick();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// The result carries only a 40x30 bitmap in the "data" extra. The screen must write it to
		// a file and pass that file's path on.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		Intent edit = next(camera);
		assertTrue(new File(edit.getStringExtra("imagePath")).isFile());
		// Only the one tattoo given to the camera screen reaches the editor.
		assertEquals(1, ((ArrayList<?>) edit.getSerializableExtra("tattoo_stickers")).size());
	}

	/** The screen draws its own title bar: the window adds no action bar above it. */
	static void assertOwnTitleBarOnly(Activity activity) {
		// action_bar_container belongs to the appcompat window decor, so null means the window
		// added no action bar.
		assertNull(activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container));
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

/*
 * Checks that BitmapFile.loadPublicPicture decodes a picture from a content uri and closes every
 * input stream it opens. The shadow content resolver hands out a new stream of one encoded 40x30
 * PNG on each open. Each open increments a shared counter and each close decrements it.
 */
package com.nordetix.tattoo.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapFileTest {

	@Test
	public void aPictureFromAContentUriClosesEveryStreamItOpens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://com.nordetix.tattoo.photos/1");
		// An array, so the lambda and the anonymous class can change it. Ending at 0 means opens
		// and closes balanced, however many times the loader opened the uri.
		int[] open = {0};
		shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
			open[0]++;
			// close is overridden only to count. A ByteArrayInputStream holds no resource.
			return new ByteArrayInputStream(png.toByteArray()) {
				@Override
				public void close() {
					open[0]--;
				}
			};
		});
		// A non-null bmp shows the picture was decoded through the supplied stream.
		assertNotNull(BitmapFile.loadPublicPicture(context, uri, 0).bmp);
		assertEquals(0, open[0]);
	}
}

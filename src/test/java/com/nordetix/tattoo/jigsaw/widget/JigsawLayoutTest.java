package com.nordetix.tattoo.jigsaw.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.tattoo.view.ColorStickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawLayoutTest {

	@Test
	public void savedPictureIsThePhotoWithTheTattooTintedOverItsCentre() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap photoBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		photoBitmap.eraseColor(Color.BLUE);
		File tattoo = new File(context.getCacheDir(), "tattoo.png");
		Bitmap tattooBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		tattooBitmap.eraseColor(Color.BLACK);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tattooBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		try (FileOutputStream out = new FileOutputStream(tattoo)) {
			out.write(png.toByteArray());
		}

		JigsawLayout frame = new JigsawLayout(context, null);
		ImageView photo = new ImageView(context);
		photo.setScaleType(ImageView.ScaleType.FIT_XY);
		photo.setImageBitmap(photoBitmap);
		frame.addView(photo, new FrameLayout.LayoutParams(200, 100));
		ColorStickerView sticker = new ColorStickerView(context);
		sticker.setSticker(tattoo.getPath(), 200, 60);
		sticker.setColor(Color.RED);
		frame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		frame.layout(0, 0, 300, 300);

		Bitmap saved = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		frame.drawOnCanvas(new Canvas(saved));
		assertEquals(Color.BLUE, saved.getPixel(5, 50));
		assertEquals(Color.RED, saved.getPixel(71, 21));
		assertEquals(Color.RED, saved.getPixel(128, 78));
		assertEquals(Color.BLUE, saved.getPixel(131, 50));
	}
}

/*
 * Replacement for the maker's image utilities: on a worker thread, copies a picture
 * to a file of the app's and decodes it upright at about the asked size, then hands
 * the bitmap to the handler (successWhat, obj = the bitmap) or reports failWhat.
 */
package com.nordetix.moreapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapDecoder {

	private final Context mContext;
	private final Handler mHandler;
	private final int mSuccessWhat;
	private final int mFailWhat;

	public BitmapDecoder(Context context, Handler handler, int successWhat, int failWhat) {
		mContext = context.getApplicationContext();
		mHandler = handler;
		mSuccessWhat = successWhat;
		mFailWhat = failWhat;
	}

	public void decoderBitmapFromUriAsync(final Uri uri, final String destPath,
			final int reqWidth, final int reqHeight) {
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					copy(uri, destPath);
					bitmap = RCImageUtils.decodeSampledBitmapFromFile(destPath, reqWidth, reqHeight,
							RCImageUtils.getImageAngle(destPath));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					mHandler.obtainMessage(mSuccessWhat, bitmap).sendToTarget();
				} else {
					mHandler.sendEmptyMessage(mFailWhat);
				}
			}
		}.start();
	}

	private void copy(Uri uri, String destPath) throws Exception {
		new File(destPath).getParentFile().mkdirs();
		InputStream in = mContext.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(destPath);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}

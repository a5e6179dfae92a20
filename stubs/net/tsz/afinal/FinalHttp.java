/*
 * Stand-in for afinal's HTTP client (no registry serves it): post sends the params as
 * multipart/form-data on a thread of its own, to the URL as the host setting (ServerHost) maps
 * it, and answers the callback on the main thread: onSuccess with the body of a 2xx reply, else
 * onFailure.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.nordetix.tattoo.util.ServerHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private static final String BOUNDARY = "----afinal-stand-in-boundary";

	private int mRetryCount;

	private int mTimeout = 10000;

	public void configRequestExecutionRetryCount(int count) {
		mRetryCount = count;
	}

	public void configTimeout(int timeout) {
		mTimeout = timeout;
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<Object> callBack) {
		new Thread() {
			@Override
			public void run() {
				IOException error = null;
				int code = 0;
				String body = null;
				for (int i = 0; i <= mRetryCount && code == 0; i++) {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(ServerHost.url(url)).openConnection();
						conn.setConnectTimeout(mTimeout);
						conn.setReadTimeout(mTimeout);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
						OutputStream out = conn.getOutputStream();
						params.writeTo(out, BOUNDARY);
						out.close();
						code = conn.getResponseCode();
						body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					} catch (IOException e) {
						error = e;
					}
				}
				deliver(callBack, code, body, code == 0 ? error : new IOException("HTTP " + code));
			}
		}.start();
	}

	private static void deliver(final AjaxCallBack<Object> callBack, final int code, final String body,
			final IOException error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (code / 100 == 2) {
					callBack.onSuccess(body);
				} else {
					callBack.onFailure(error, code, body == null ? error.getMessage() : body);
				}
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		return bytes.toString("UTF-8");
	}
}

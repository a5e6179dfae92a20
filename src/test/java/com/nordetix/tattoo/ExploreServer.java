package com.nordetix.tattoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.ServerHost;
import com.nordetix.tattoo.volley.VolleyRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.TattooServer;

/** A test's rule: the replacement server started in-process, with the tattoo.server setting pointing at it. */
public class ExploreServer extends ExternalResource {

	private TattooServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@Override
	protected void before() throws Exception {
		server = new TattooServer(0, null);
		System.setProperty(ServerHost.SETTING, server.url());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty(ServerHost.SETTING);
	}

	/** Signs openId in on the server: {stat, uid, token}. */
	public JSONObject login(String openId) throws Exception {
		Reply reply = new Reply();
		RequestUtils.getInstance().setTattooLogin(context, reply, Arrays.asList(openId, "男", "", openId, "qq"), "", 1, 6);
		return new JSONObject(reply.await());
	}

	/** login, kept in the "score" preferences as the app keeps a QQ user. */
	public JSONObject signIn(String openId) throws Exception {
		JSONObject user = login(openId);
		context.getSharedPreferences("score", Context.MODE_PRIVATE).edit().putInt("logintype", 6)
				.putInt("id", user.getInt("uid")).putString("token", user.getString("token"))
				.putString("nickname", openId).commit();
		return user;
	}

	/** Posts a small JPEG as the user's upload. */
	public void upload(JSONObject user) throws Exception {
		File jpeg = File.createTempFile("upload", ".jpg");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(jpeg));
		AjaxParams params = new AjaxParams();
		params.put("token", user.getString("token"));
		params.put("uid", user.getInt("uid") + "");
		params.put("pic", jpeg);
		final boolean[] done = new boolean[1];
		new FinalHttp().post("https://upload.example/StickerWeb/tattoo/uploadPic.do", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				done[0] = true;
			}
		});
		idleUntil(() -> done[0]);
	}

	public static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the main looper, its clock 10 ms on at each turn, until done holds (at most ten seconds). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			Thread.sleep(2);
		}
	}

	/** A request's reply body. */
	public static class Reply implements VolleyRequestListener {
		public String body;

		@Override
		public void onSuccess(String response, int flag) {
			body = response;
		}

		@Override
		public void onFail(String response, int flag) {
			body = response;
		}

		@Override
		public void onError(VolleyError error, int flag) {
			body = "{}";
		}

		public String await() throws InterruptedException {
			idleUntil(() -> body != null);
			return body;
		}
	}
}

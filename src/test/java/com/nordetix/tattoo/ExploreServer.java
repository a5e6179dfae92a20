package com.nordetix.tattoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.nordetix.tattoo.listener.ResponseListener;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.ServerHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.TattooServer;

/**
 * A test's rule: the replacement server started in-process, with the tattoo.server setting pointing at it.
 * before and after are public for a test that starts it itself.
 */
public class ExploreServer extends ExternalResource {

	private TattooServer server;
	private final Context context = RuntimeEnvironment.getApplication();
	private String font;
	private File stickers;

	/** The server also serves a font file of this name, a few bytes long. */
	public ExploreServer font(String fileName) {
		font = fileName;
		return this;
	}

	/** The server also serves the sticker categories of this folder. */
	public ExploreServer stickers(File folder) {
		stickers = folder;
		return this;
	}

	@Override
	public void before() throws Exception {
		File fonts = null;
		if (font != null) {
			fonts = Files.createTempDirectory("fonts").toFile();
			FileOutputStream out = new FileOutputStream(new File(fonts, font));
			out.write("a font".getBytes("UTF-8"));
			out.close();
		}
		server = new TattooServer(0, fonts, stickers);
		System.setProperty(ServerHost.SETTING, server.url());
	}

	@Override
	public void after() {
		server.stop();
		System.clearProperty(ServerHost.SETTING);
	}

	/** Signs openId in on the server, named "openId's name": {stat, uid, token}. */
	public JSONObject login(String openId) throws Exception {
		Reply reply = new Reply();
		RequestUtils.getInstance().setTattooLogin(context, reply, Arrays.asList(openId + "'s name", "男", "icon", openId, "qq"), "", 1, 6);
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

	/** Posts a small JPEG as UploadingActivity does: "success" or "failure". */
	public String upload(JSONObject user) throws Exception {
		File jpeg = File.createTempFile("upload", ".jpg");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(jpeg));
		AjaxParams params = new AjaxParams();
		params.put("token", user.getString("token"));
		params.put("uid", user.getInt("uid") + "");
		params.put("pic", jpeg);
		final String[] result = new String[1];
		new FinalHttp().post("https://upload.example/StickerWeb/tattoo/uploadPic.do", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				result[0] = "success";
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				result[0] = "failure";
			}
		});
		idleUntil(() -> result[0] != null);
		return result[0];
	}

	public static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the main looper, its clock 10 ms on at each turn, until done holds (at most ten seconds); whether it does. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	/** A request's reply body. */
	public static class Reply implements ResponseListener {
		public String body;

		@Override
		public void onSuccess(String response, int flag) {
			body = response;
		}

		@Override
		public void onFailure(String response, int flag) {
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

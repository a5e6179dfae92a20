package com.nordetix.tattoo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.VolleyError;
import com.nordetix.Constants;
import com.nordetix.tattoo.listener.ResponseListener;
import com.nordetix.tattoo.util.RequestManager;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.ServerHost;
import com.nordetix.tattoo.util.UserLikeTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TattooServer;

@RunWith(RobolectricTestRunner.class)
public class LikeMessageActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private TattooServer server;
	private JSONObject alice;

	@Before
	public void aliceHasElevenPicturesBobLikes() throws Exception {
		server = new TattooServer(0, null);
		System.setProperty(ServerHost.SETTING, server.url());
		alice = login("alice");
		JSONObject bob = login("bob");
		for (int i = 1; i <= 11; i++) {
			upload(alice);
			UserLikeTask.sendLike(context, i, bob.getInt("uid"), bob.getString("token"), alice.getInt("uid"), 0);
		}
		for (int i = 0; i < 100 && likesOnPage(1) < 1; i++) {
			Thread.sleep(10);
		}
		context.getSharedPreferences("score", Context.MODE_PRIVATE).edit().putInt("id", alice.getInt("uid"))
				.putString("token", alice.getString("token")).commit();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(ServerHost.SETTING);
	}

	@Test
	public void listsTheLikesAPageAtATime() {
		final LikeMessageActivity activity = Robolectric.buildActivity(LikeMessageActivity.class).setup().get();
		idleUntil(() -> activity.adapter.getItemCount() == 10);
		assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
		assertEquals(View.GONE, activity.emptyView.getVisibility());

		activity.swipeToLoadLayout.setLoadingMore(true);
		idleUntil(() -> activity.adapter.getItemCount() > 10);
		assertEquals(11, activity.adapter.getItemCount());
		assertEquals(1, activity.messages.get(10).getImgId());
	}

	@Test
	public void theBroadcastOfASignInReloadsTheList() throws Exception {
		final LikeMessageActivity activity = Robolectric.buildActivity(LikeMessageActivity.class).setup().get();
		idleUntil(() -> activity.adapter.getItemCount() == 10);
		JSONObject carol = login("carol");
		UserLikeTask.sendLike(context, 2, carol.getInt("uid"), carol.getString("token"), alice.getInt("uid"), 0);
		for (int i = 0; i < 100 && likesOnPage(1) < 2; i++) {
			Thread.sleep(10);
		}

		context.sendBroadcast(new Intent("com.nordetix.tattoo.MESSAGE_RECEIVED_ACTION"));
		idleUntil(() -> !activity.messages.isEmpty() && "carol's name".equals(activity.messages.get(0).getName()));
		assertEquals(10, activity.adapter.getItemCount());
	}

	private JSONObject login(String openId) throws Exception {
		Reply reply = new Reply();
		RequestUtils.getInstance().setTattooLogin(context, reply,
				Arrays.asList(openId + "'s name", "", "icon", openId, "qq"), "", 1, 0);
		return new JSONObject(reply.await());
	}

	private int likesOnPage(int page) throws Exception {
		Reply reply = new Reply();
		RequestManager.getInstance().requestLikeMessages(context, reply, alice.getInt("uid"),
				alice.getString("token"), page, 10015);
		return new JSONObject(reply.await()).getJSONArray("list").length();
	}

	private void upload(JSONObject user) throws Exception {
		File jpeg = File.createTempFile("image", ".jpg");
		new FileOutputStream(jpeg).write(new byte[] {(byte) 0xff, (byte) 0xd8});
		AjaxParams params = new AjaxParams();
		params.put("token", user.getString("token"));
		params.put("uid", user.getInt("uid") + "");
		params.put("pic", jpeg);
		final boolean[] done = new boolean[1];
		new FinalHttp().post(Constants.UPLOAD_WALLPAPER, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				done[0] = true;
			}
		});
		idleUntil(() -> done[0]);
	}

	private static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private static class Reply implements ResponseListener {
		String body;

		@Override
		public void onSuccess(String response, int requestCode) {
			body = response;
		}

		@Override
		public void onFailure(String response, int requestCode) {
			body = response;
		}

		@Override
		public void onError(VolleyError error, int requestCode) {
			body = "{}";
		}

		String await() {
			idleUntil(() -> body != null);
			return body;
		}
	}
}

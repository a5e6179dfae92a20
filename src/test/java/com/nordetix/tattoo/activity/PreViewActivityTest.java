package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.UserPicList;
import com.nordetix.tattoo.util.JSONStringUtils;
import com.nordetix.tattoo.util.RequestUtils;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ExploreServer server;

	@Before
	public void startServer() throws Exception {
		server = new ExploreServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aLikeIsCountedSentAndKeptAndAReportIsSent() throws Exception {
		server.upload(server.login("alice"));
		JSONObject bob = server.signIn("bob");
		UserPicList picture = feed(bob);
		DatabaseHelper.getInstance(context).saveHotExplores(Collections.singletonList(picture));

		PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, new Intent(context, PreViewActivity.class)
				.putExtra("imageType", picture).putExtra("eventType", 4)).setup().get();
		preview.findViewById(R.id.preview_user_like).performClick();

		assertEquals("1", ((TextView) preview.findViewById(R.id.tv_preview_likenumber)).getText().toString());
		UserPicList kept = new UserPicList();
		kept.setImgId(picture.getImgId());
		DatabaseHelper.getInstance(context).getExploreLikeInfo(kept);
		assertTrue(kept.isLikeState());
		for (int i = 0; i < 50 && feed(bob).getLikeCount() == 0; i++) {
			Thread.sleep(20);
		}
		assertTrue(feed(bob).isLikeState());

		shadowOf(preview).clickMenuItem(R.id.mian_report);
		ExploreServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	private UserPicList feed(JSONObject viewer) throws Exception {
		ExploreServer.Reply reply = new ExploreServer.Reply();
		RequestUtils.getInstance().setAllUserImgList(context, reply, 0, viewer.getInt("uid"), viewer.getString("token"), 0, 1);
		return JSONStringUtils.getInstance().getAllUserPic(reply.await(), 0).get(0);
	}
}

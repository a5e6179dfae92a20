/*
 * Robolectric tests of LikeMessageActivity's paged list of likes, served by ExploreServer. Before
 * each test, alice uploads eleven pictures and bob likes each one. The setup polls the server
 * until the likes appear, then stores alice's id and token in "score" so the activity loads as
 * alice. likesOnPage asks the server directly through RequestManager and blocks on a Reply, which
 * tells when server-side likes have landed.
 */
package com.nordetix.tattoo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.ExploreServer.Reply;
import com.nordetix.tattoo.util.RequestManager;
import com.nordetix.tattoo.util.UserLikeTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikeMessageActivityTest {

	@Rule
	public final ExploreServer server = new ExploreServer();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * alice's login reply. Its uid and token are used by the setup and by likesOnPage.
	 */
	private JSONObject alice;

	@Before
	public void aliceHasElevenPicturesBobLikes() throws Exception {
		alice = server.login("alice");
		JSONObject bob = server.login("bob");
		for (int i = 1; i <= 11; i++) {
			server.upload(alice);
			// Picture i is liked right after its upload. The polling below waits until the server
			// reports the likes.
			UserLikeTask.sendLike(context, i, bob.getInt("uid"), bob.getString("token"), alice.getInt("uid"), 0);
		}
		// Polls up to 100 times, 10 ms apart.
		for (int i = 0; i < 100 && likesOnPage(1) < 1; i++) {
			Thread.sleep(10);
		}
		// commit writes synchronously, so the stored id and token are in place before the activity
		// reads them.
		context.getSharedPreferences("score", Context.MODE_PRIVATE).edit().putInt("id", alice.getInt("uid"))
				.putString("token", alice.getString("token")).commit();
	}

	@Test
	public void listsTheLikesAPageAtATime() throws Exception {
		final LikeMessageActivity activity = Robolectric.buildActivity(LikeMessageActivity.class).setup().get();
		// The first load shows one page of 10 out of the 11 likes.
		assertTrue(ExploreServer.idleUntil(() -> activity.adapter.getItemCount() == 10));
		DetailsActivityTest.assertOwnTitleBarOnly(activity);
		assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
		assertEquals(View.GONE, activity.emptyView.getVisibility());

		// Loading more adds the eleventh like. Its picture id is 1, so the list runs from the
		// newest like to the oldest.
		activity.swipeToLoadLayout.setLoadingMore(true);
		assertTrue(ExploreServer.idleUntil(() -> activity.adapter.getItemCount() > 10));
		assertEquals(11, activity.adapter.getItemCount());
		assertEquals(1, activity.messages.get(10).getImgId());
	}

	@Test
	public void theBroadcastOfASignInReloadsTheList() throws Exception {
		final LikeMessageActivity activity = Robolectric.buildActivity(LikeMessageActivity.class).setup().get();
		assertTrue(ExploreServer.idleUntil(() -> activity.adapter.getItemCount() == 10));
		JSONObject carol = server.login("carol");
		// carol likes picture 2. The loop waits until the server counts that like before the
		// broadcast triggers a reload.
		UserLikeTask.sendLike(context, 2, carol.getInt("uid"), carol.getString("token"), alice.getInt("uid"), 0);
		for (int i = 0; i < 100 && likesOnPage(1) < 2; i++) {
			Thread.sleep(10);
		}

		// The broadcast must reload the list from the start: carol's like comes first and the list
		// is back to one page of 10.
		context.sendBroadcast(new Intent("com.nordetix.tattoo.MESSAGE_RECEIVED_ACTION"));
		assertTrue(ExploreServer.idleUntil(() -> !activity.messages.isEmpty() && "carol's name".equals(activity.messages.get(0).getName())));
		assertEquals(10, activity.adapter.getItemCount());
	}

	private int likesOnPage(int page) throws Exception {
		Reply reply = new Reply();
		// reply.await blocks until the server's body arrives. The length of its list is the count
		// on that page.
		RequestManager.getInstance().requestLikeMessages(context, reply, alice.getInt("uid"),
				alice.getString("token"), page, 10015);
		return new JSONObject(reply.await()).getJSONArray("list").length();
	}
}

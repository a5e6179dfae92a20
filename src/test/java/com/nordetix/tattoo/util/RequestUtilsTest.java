/*
 * Runs RequestUtils, RequestManager and UserLikeTask against an in-process ExploreServer rule that
 * registers users, takes uploads and answers the app's requests. Each request reports through an
 * ExploreServer.Reply whose await() yields the raw JSON body, which JSONStringUtils parses or stat
 * reads. The first test follows one user's uploads into another user's feed, then a like, the like
 * message, the upload list and the like's withdrawal. The second checks that a superseded or empty
 * token is refused with stat 10008 while the current one gets 10000.
 */
package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.ExploreServer.Reply;
import com.nordetix.tattoo.bean.TattooImg;
import com.nordetix.tattoo.bean.UserPicList;

import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

	@Rule
	public final ExploreServer server = new ExploreServer();
	private final Context context = RuntimeEnvironment.getApplication();
	private final RequestUtils requests = RequestUtils.getInstance();

	@Test
	public void aUserSignsInSeesTheFeedLikesAPictureAndListsHisUploads() throws Exception {
		JSONObject alice = server.login("alice");
		assertEquals(10000, alice.getInt("stat"));
		server.upload(alice);
		server.upload(alice);
		JSONObject bob = server.login("bob");

		List<UserPicList> feed = feed(0, 0, bob);
		assertEquals(2, feed.size());
		assertEquals("alice's name", feed.get(0).getName());
		assertEquals(alice.getInt("uid"), feed.get(0).getUid());
		assertEquals(0, feed.get(0).getLikeCount());
		// The last argument 0 sends a like; the same call with 1 further down withdraws it.
		UserLikeTask.sendLike(context, feed.get(0).getImgId(), bob.getInt("uid"), bob.getString("token"),
				feed.get(0).getUid(), 0);
		// The like reaches the server asynchronously, so the feed is polled until the first
		// picture shows one like.
		feed = feedWhen(0, bob, f -> f.get(0).getLikeCount() == 1);
		assertTrue(feed.get(0).isLikeState());
		assertFalse(feed.get(1).isLikeState());
		Reply messages = new Reply();
		// The uploader's like messages must list the liker's name and the liked image id in their
		// first entry.
		RequestManager.getInstance().requestLikeMessages(context, messages, alice.getInt("uid"), alice.getString("token"), 0, 10015);
		JSONObject message = new JSONObject(messages.await()).getJSONArray("list").getJSONObject(0);
		assertEquals("bob's name", message.getString("name"));
		assertEquals(feed.get(0).getImgId(), message.getInt("imgId"));

		Reply reply = new Reply();
		// Lists the first user's own uploads: two images, one of them liked.
		requests.setUploadImageListTattoo(context, reply, 0, alice.getInt("uid"), 7);
		TattooImg mine = JSONStringUtils.getInstance().getTattooImages(reply.await());
		assertEquals(2, mine.getImgCount());
		assertEquals(1, mine.getLikedCount());
		// Index 1 of both lists names the same picture, so the feed and the upload list order the
		// two uploads alike.
		assertEquals(feed.get(1).getImgUrl(), mine.getImageLists().get(1).getImg_url());

		UserLikeTask.sendLike(context, feed.get(0).getImgId(), bob.getInt("uid"), bob.getString("token"),
				feed.get(0).getUid(), 1);
		assertFalse(feedWhen(0, bob, f -> f.get(0).getLikeCount() == 0).get(0).isLikeState());
	}

	@Test
	public void aBadTokenIsRefusedAndANewerLoginTakesTheSession() throws Exception {
		JSONObject first = server.login("alice");
		server.upload(first);
		// A second login under the same name keeps the uid but issues a new token, which
		// supersedes the first.
		JSONObject second = server.login("alice");
		assertEquals(first.getInt("uid"), second.getInt("uid"));
		int imgId = feed(0, 0, second).get(0).getImgId();
		int uid = second.getInt("uid");
		String oldToken = first.getString("token"), token = second.getString("token");

		assertEquals(10008, stat(r -> requests.setLoginState(context, r, uid, oldToken, 1)));
		assertEquals(10000, stat(r -> requests.setLoginState(context, r, uid, token, 1)));
		assertEquals(10008, stat(r -> requests.setDeleteImg(context, r, uid, oldToken, imgId, 1)));
		// A report with uid 0 and an empty token is refused too. None of the refused calls removed
		// the picture, as the next feed count shows.
		assertEquals(10008, stat(r -> requests.setReportImg(context, r, 0, "", imgId, uid, "", 1)));
		assertEquals(1, feed(0, 0, second).size());
		assertEquals(10000, stat(r -> requests.setDeleteImg(context, r, uid, token, imgId, 1)));
		assertEquals(0, feed(0, 0, second).size());
		// After the session moved to the second token, an upload with the first login's
		// credentials reports failure.
		assertEquals("failure", server.upload(first));
	}

	/**
	 * Fetches one feed page of the given type from minId as the viewer and parses it; the trailing
	 * 1 and the 0 given to getAllUserPic are passed as they stand.
	 */
	private List<UserPicList> feed(int type, int minId, JSONObject viewer) throws Exception {
		Reply reply = new Reply();
		requests.setAllUserImgList(context, reply, minId, viewer.getInt("uid"), viewer.getString("token"), type, 1);
		return JSONStringUtils.getInstance().getAllUserPic(reply.await(), 0);
	}

	/** The first page once the likes sent have reached the server. */
	private List<UserPicList> feedWhen(int type, JSONObject viewer, Predicate<List<UserPicList>> ready) throws Exception {
		List<UserPicList> feed = feed(type, 0, viewer);
		// At most 101 fetches are made; if the predicate still fails, the assertion below fails
		// the test instead of looping on.
		for (int i = 0; i < 100 && !ready.test(feed); i++) {
			feed = feed(type, 0, viewer);
		}
		assertTrue(ready.test(feed));
		return feed;
	}

	/**
	 * Runs one request into a fresh Reply and returns the stat code of its JSON body; a body
	 * without stat makes getInt throw JSONException.
	 */
	private int stat(java.util.function.Consumer<Reply> request) throws Exception {
		Reply reply = new Reply();
		request.accept(reply);
		return new JSONObject(reply.await()).getInt("stat");
	}
}

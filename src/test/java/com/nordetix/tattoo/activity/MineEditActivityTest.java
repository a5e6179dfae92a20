package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.nordetix.db.TattooImageList;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.TattooImg;
import com.nordetix.tattoo.util.JSONStringUtils;
import com.nordetix.tattoo.util.RequestUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineEditActivityTest {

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
	public void myPictureIsSharedThenDeleted() throws Exception {
		JSONObject alice = server.signIn("alice");
		server.upload(alice);
		TattooImageList mine = uploads(alice).getImageLists().get(0);
		MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class, new Intent(context, MineEditActivity.class)
				.putExtra("uploadMessage", mine).putExtra("type", 0)).setup().get();

		edit.findViewById(R.id.id_edit_photo_share).performClick();
		ExploreServer.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
		Intent share = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		try (InputStream in = new URL(mine.getImg_url()).openStream()) {
			assertArrayEquals(readAll(in), Files.readAllBytes(shared.toPath()));
		}

		edit.findViewById(R.id.id_edit_photo_recommend).performClick();
		((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ExploreServer.idleUntil(edit::isFinishing);
		assertTrue(edit.isFinishing());
		assertEquals(0, uploads(alice).getImgCount());
	}

	private TattooImg uploads(JSONObject user) throws Exception {
		ExploreServer.Reply reply = new ExploreServer.Reply();
		RequestUtils.getInstance().setUploadImageListTattoo(context, reply, 0, user.getInt("uid"), 1);
		return JSONStringUtils.getInstance().getTattooImages(reply.await());
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}

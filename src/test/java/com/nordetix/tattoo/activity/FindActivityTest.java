/*
 * Drives FindActivity end to end under Robolectric against the ExploreServer rule. Each test signs
 * a user in, uploads images on that server, starts the activity, then clicks, swipes and asserts
 * on the RecyclerViews inside its Hot, New and Mine fragments. The static helpers at the bottom
 * find a fragment by class, its list, a bound row view or a row's data item, and wait through
 * ExploreServer.idleUntil while asynchronous loads settle. Screens that FindActivity launches
 * (preview, edit, picker, uploading) are built by hand from the Intent its shadow recorded,
 * because Robolectric records started activities without running them.
 */
package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.db.TattooImageList;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.MediaStorePhotos;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.UserPicList;
import com.nordetix.tattoo.fragment.HotFindFragment;
import com.nordetix.tattoo.fragment.MineFindFragment;
import com.nordetix.tattoo.fragment.NewFindFragment;
import com.nordetix.tattoo.imagepicker.LocalImagesPickActivity;
import com.nordetix.tattoo.util.EvenBusUtils;
import com.nordetix.tattoo.view.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {

	/**
	 * Application context used for string resources, the DatabaseHelper singleton and the "score"
	 * SharedPreferences.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Rule
	public final ExploreServer server = new ExploreServer();

	@Test
	public void hotPagesOnLoadMoreAndNewShowsANewUploadOnRefresh() throws Exception {
		JSONObject alice = server.signIn("alice");
		// Twelve uploads are more than the ten Hot shows at first, so reaching twelve proves a
		// second page was fetched.
		for (int i = 0; i < 12; i++) {
			server.upload(alice);
		}
		FindActivity find = start();
		RecyclerView hot = list(find, HotFindFragment.class);
		awaitItems(hot, 10);
		// Scrolls as far as the list allows so the load-more footer below it can take the upward
		// drag.
		hot.scrollBy(0, 100000);
		swipe(hot, -200);
		awaitItems(hot, 12);

		// The thirteenth upload is not in New until a downward swipe refreshes it; the test
		// expects it to come back as id 13 at the top.
		server.upload(alice);
		RecyclerView newest = list(find, NewFindFragment.class);
		awaitItems(newest, 10);
		swipe(newest, 200);
		// Waits on the top item rather than on the count, which can stay at ten after the refresh.
		ExploreServer.idleUntil(() -> item(newest, 0).getImgId() == 13);
		assertEquals(13, item(newest, 0).getImgId());
	}

	@Test
	public void aLikeInTheListIsKeptAndOneInThePreviewShowsThereButLeavesMineAndAReportIsSent() throws Exception {
		JSONObject alice = server.signIn("alice");
		server.upload(alice);
		server.upload(alice);
		FindActivity find = start();
		RecyclerView hot = list(find, HotFindFragment.class);
		RecyclerView mine = list(find, MineFindFragment.class);
		awaitItems(hot, 2);
		awaitItems(mine, 2);

		// Liking row 1 in the list updates its count at once, so the assert follows with no wait.
		row(hot, 1).findViewById(R.id.rl_like).performClick();
		assertEquals("1", ((TextView) row(hot, 1).findViewById(R.id.tv_like)).getText().toString());
		// A fresh UserPicList holding only the image id is filled from the local like table, so
		// its like state shows what was stored.
		UserPicList kept = new UserPicList();
		kept.setImgId(item(hot, 1).getImgId());
		DatabaseHelper.getInstance(context).getExploreLikeInfo(kept);
		assertTrue(kept.isLikeState());

		row(hot, 0).performClick();
		// getNextStartedActivity consumes the recorded intent, so the next click's intent is read
		// fresh.
		Intent open = shadowOf(find).getNextStartedActivity();
		assertEquals(PreViewActivity.class.getName(), open.getComponent().getClassName());
		PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, open).setup().get();
		preview.findViewById(R.id.preview_user_like).performClick();
		// The Hot row picks up the preview's like asynchronously, hence the wait on its text.
		TextView likes = (TextView) row(hot, 0).findViewById(R.id.tv_like);
		ExploreServer.idleUntil(() -> "1".equals(likes.getText().toString()));
		assertEquals("1", likes.getText().toString());
		shadowOf(preview).clickMenuItem(R.id.mian_report);
		// The report from the preview's menu is confirmed by the app's success toast.
		ExploreServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// Mine still lists both uploads and its header still counts 2: neither the likes nor the
		// report changed it.
		assertEquals(2, mine.getAdapter().getItemCount());
		assertEquals(context.getString(R.string.mine_open) + " 2",
				((TextView) fragment(find, MineFindFragment.class).getView().findViewById(R.id.tv_mine_user_open)).getText());
	}

	@Test
	public void mineCountsMyUploadsSharesOneAndEachDeleteDropsOne() throws Exception {
		JSONObject alice = server.signIn("alice");
		server.upload(alice);
		server.upload(alice);
		FindActivity find = start();
		RecyclerView mine = list(find, MineFindFragment.class);
		awaitItems(mine, 2);
		TextView uploads = (TextView) fragment(find, MineFindFragment.class).getView().findViewById(R.id.tv_mine_user_open);
		assertEquals(context.getString(R.string.mine_open) + " 2", uploads.getText());

		// left is the count expected after this pass's delete: 2 uploads become 1, then 0.
		for (int left = 1; left >= 0; left--) {
			row(mine, 0).performClick();
			Intent open = shadowOf(find).getNextStartedActivity();
			assertEquals(MineEditActivity.class.getName(), open.getComponent().getClassName());
			MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class, open).setup().get();
			edit.findViewById(R.id.id_edit_photo_share).performClick();
			ExploreServer.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
			// Sharing starts a chooser; its EXTRA_INTENT wraps the send intent whose EXTRA_STREAM
			// names the file handed over.
			Intent share = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			// The server copy is fetched from the img_url of the "uploadMessage" extra and must
			// match the shared file byte for byte.
			try (InputStream in = new URL(((TattooImageList) open.getSerializableExtra("uploadMessage")).getImg_url()).openStream()) {
				assertArrayEquals(ExploreServer.readAll(in), Files.readAllBytes(shared.toPath()));
			}
			// The recommend button opens a confirmation AlertDialog; its positive button deletes
			// the image, so Mine drops a row and its header count.
			edit.findViewById(R.id.id_edit_photo_recommend).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			awaitItems(mine, left);
			assertEquals(context.getString(R.string.mine_open) + " " + left, uploads.getText());
		}
	}

	@Test
	public void eachListBuiltAgainLoadsAgainAndATapInMineWhileItReloadsOpensThatImage() throws Exception {
		JSONObject alice = server.signIn("alice");
		server.upload(alice);
		FindActivity find = start();
		FragmentManager manager = find.getSupportFragmentManager();
		// Detaching and reattaching with commitNow tears down each fragment's view and builds it
		// again, so its list must load its one item a second time.
		for (Class<? extends Fragment> type : Arrays.asList(HotFindFragment.class, NewFindFragment.class, MineFindFragment.class)) {
			awaitItems(list(find, type), 1);
			Fragment fragment = fragment(find, type);
			manager.beginTransaction().detach(fragment).commitNow();
			manager.beginTransaction().attach(fragment).commitNow();
			// list() is looked up again on every poll because the reattached fragment has a new
			// RecyclerView.
			ExploreServer.idleUntil(() -> list(find, type).getAdapter().getItemCount() == 1);
			assertEquals(1, list(find, type).getAdapter().getItemCount());
		}

		RecyclerView mine = list(find, MineFindFragment.class);
		// As FindActivity posts it back from an upload: Mine reloads, its old rows still shown.
		EventBus.getDefault().post(new EvenBusUtils(0));
		// Tapped with no wait, so the tap lands while Mine's reload is still pending; it must
		// still open the single upload, id 1.
		row(mine, 0).performClick();
		Intent open = shadowOf(find).getNextStartedActivity();
		assertEquals(MineEditActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, ((TattooImageList) open.getSerializableExtra("uploadMessage")).getId());
	}

	@Test
	public void anUploadFromTheGalleryShowsInNew() throws Exception {
		server.signIn("alice");
		// The picker later lists exactly one folder, the one holding this photo.
		File photo = photo(context);
		MediaStorePhotos.install(photo.getPath());
		// The controller is kept because the result intent is later delivered through it with
		// newIntent.
		ActivityController<FindActivity> controller = Robolectric.buildActivity(FindActivity.class).setup();
		FindActivity find = controller.get();
		RecyclerView newest = list(find, NewFindFragment.class);

		find.findViewById(R.id.upload_img).performClick();
		ExploreServer.idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		LocalImagesPickActivity picker = Robolectric.buildActivity(LocalImagesPickActivity.class,
				shadowOf(find).getNextStartedActivity()).setup().get();
		GridView folders = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_image_dirs).getView();
		ExploreServer.idleUntil(() -> folders.getCount() == 1);
		// A null view at position 0 opens the first folder, then the first photo.
		folders.performItemClick(null, 0, 0);
		GridView photos = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_images).getView();
		photos.performItemClick(null, 0, 0);
		UploadingActivity uploading = Robolectric.buildActivity(UploadingActivity.class,
				shadowOf(picker).getNextStartedActivity()).setup().get();
		uploading.findViewById(R.id.tv_uploading).performClick();
		ExploreServer.idleUntil(() -> shadowOf(uploading).peekNextStartedActivity() != null);

		Intent back = shadowOf(uploading).getNextStartedActivity();
		// CLEAR_TOP with SINGLE_TOP routes the intent to the running FindActivity through
		// onNewIntent instead of a new instance.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
		controller.newIntent(back);
		awaitItems(newest, 1);
		// After the upload the activity switches its pager to page 1.
		assertEquals(1, ((ViewPager) find.findViewById(R.id.frame_wallpaper_fragment)).getCurrentItem());
	}

	@Test
	public void loginFromExploreKeepsTheUserAndShowsHimInMine() throws Exception {
		// No user is signed in, so the upload button shows the login dialog instead of the picker.
		FindActivity find = start();
		find.findViewById(R.id.upload_img).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof LoginDialog);
		login.findViewById(R.id.qq_login).performClick();
		SharedPreferences score = context.getSharedPreferences("score", Context.MODE_PRIVATE);
		// 0 is the default, so a nonzero id means the login has been stored.
		ExploreServer.idleUntil(() -> score.getInt("id", 0) != 0);
		assertEquals(6, score.getInt("logintype", 0));
		// Asking the server for the stored openId must return the same uid that was saved as id.
		assertEquals(server.login(score.getString("openId", null)).getInt("uid"), score.getInt("id", 0));
		TextView name = (TextView) fragment(find, MineFindFragment.class).getView().findViewById(R.id.tv_mine_user_name);
		// Mine's name field updates asynchronously to the stored nickname.
		ExploreServer.idleUntil(() -> name.getText().equals(score.getString("nickname", null)));
		assertEquals(score.getString("nickname", null), name.getText());
	}

	/** A photo on the device. */
	static File photo(Context context) throws Exception {
		File photo = new File(context.getCacheDir(), "DCIM/photo.jpg");
		// FileOutputStream cannot create missing folders, so DCIM is made first.
		photo.getParentFile().mkdirs();
		// A blank 40 by 30 bitmap compressed at quality 90 gives a small valid JPEG.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		return photo;
	}

	static FindActivity start() throws Exception {
		// setup() runs the create, start and resume steps, so the fragments exist on return.
		return Robolectric.buildActivity(FindActivity.class).setup().get();
	}

	static Fragment fragment(FindActivity find, Class<? extends Fragment> type) {
		// Only the activity's own fragments are searched; an absent type throws AssertionError
		// naming the class, failing the test there.
		for (Fragment fragment : find.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError(type);
	}

	static RecyclerView list(FindActivity find, Class<? extends Fragment> type) {
		Fragment fragment = fragment(find, type);
		// Mine nests its list in a child fragment in layout_content, so the lookup goes one level
		// down.
		if (fragment instanceof MineFindFragment) {
			fragment = fragment.getChildFragmentManager().findFragmentById(R.id.layout_content);
		}
		// Every tab's list has the id swipe_target; its parent is the layout swipe() drags.
		return (RecyclerView) fragment.getView().findViewById(R.id.swipe_target);
	}

	static void awaitItems(RecyclerView list, int count) throws Exception {
		// If the count still differs after idleUntil, the assert below fails showing expected and
		// actual counts.
		ExploreServer.idleUntil(() -> list.getAdapter().getItemCount() == count);
		assertEquals(count, list.getAdapter().getItemCount());
	}

	/** A finger drawn dy pixels down (up when negative) over the list. */
	static void swipe(RecyclerView list, int dy) {
		// Events go to the list's parent, the layout that handles the refresh and load-more drags;
		// for dy -200 the finger goes 300, 200, 100 over 100 ms.
		View layout = (View) list.getParent();
		long now = android.os.SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
		layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	static View row(RecyclerView list, int position) throws Exception {
		// findViewHolderForAdapterPosition is null until that position is laid out and bound, so
		// it is polled first.
		ExploreServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static UserPicList item(RecyclerView list, int position) {
		RecyclerView.Adapter<?> adapter = list.getAdapter();
		// Hot and New have their own adapter classes with the same getAllCates; any other adapter
		// fails the cast.
		return adapter instanceof HotFindFragment.MyTattooFindAdapter ? ((HotFindFragment.MyTattooFindAdapter) adapter).getAllCates(position)
				: ((NewFindFragment.MyTattooFindAdapter) adapter).getAllCates(position);
	}
}

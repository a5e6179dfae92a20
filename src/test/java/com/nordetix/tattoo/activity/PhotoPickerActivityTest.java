/*
 * Robolectric tests that start the home activity with the launcher's intent, backed by the
 * ExploreServer rule, and drive its function grid, template carousel, drawer, login and back key.
 * Every test first calls launch, which marks external storage as mounted, sets the activity up and
 * waits until the grid has laid out its children, because later steps look views up by child
 * index. grid and tap both reach the grid on the first page of the bottom ViewPager. The "score"
 * preferences are polled to tell when asynchronous login or logout work has finished.
 */
package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.MediaStorePhotos;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.imagepicker.LocalImagesPickActivity;
import com.nordetix.tattoo.login.QQLoginUtils;
import com.nordetix.tattoo.view.LoginDialog;
import com.nordetix.tattoo.view.TemplateView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The home screen, started as the launcher starts it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

	/**
	 * The Robolectric application context, used for preferences, strings and the package name.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The app writes login state here (id, logintype, nickname, token). Tests poll these keys
	 * because login and logout finish on later looper turns, not during the click.
	 */
	private final SharedPreferences score = context.getSharedPreferences("score", Context.MODE_PRIVATE);
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own ExploreServer.
	 * signIn and login seed it with accounts before launch.
	 */
	@Rule
	public final ExploreServer server = new ExploreServer();

	/** The README's start: the home screen with its function grid and template carousel, and no dialog over it. */
	@Test
	public void start() throws Exception {
		PhotoPickerActivity home = launch().get();
		// The six slots in grid order. Both the grid's count and each child's label must match
		// this list, so adding or reordering a function means changing it.
		String[] names = {"Gallery", "Camera", "Explore", "Store", "Font Studio", "Filter Grid"};
		GridView grid = grid(home);
		assertEquals(names.length, grid.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_pannel_item)).getText());
		}
		TemplateView templates = (TemplateView) home.findViewById(R.id.template_view);
		// A non-null drawable shows the carousel already had a template by the time launch saw the
		// grid.
		assertNotNull(templates.getDrawable());
		// Robolectric keeps the latest shown dialog, so null means no dialog opened at any point
		// during startup.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theGridOpensTheGalleryWhoseTapEditsThePhotoTheCameraExploreAndTheStore() throws Exception {
		PhotoPickerActivity home = launch().get();
		// Slot 0 starts the gallery picker. The picker is then built from that same intent, so its
		// extras are the ones the home screen sent.
		Intent gallery = tap(home, 0);
		assertEquals(LocalImagesPickActivity.class.getName(), gallery.getComponent().getClassName());
		LocalImagesPickActivity picker = Robolectric.buildActivity(LocalImagesPickActivity.class, gallery).setup().get();
		// showImageDir receives one folder that holds only the test photo, without going through
		// the media query. Clicking position 0 then has to pick that photo.
		picker.showImageDir("DCIM", java.util.Collections.singletonList(FindActivityTest.photo(context).getPath()));
		((GridView) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_images).getView()).performItemClick(null, 0, 0);
		Intent edit = shadowOf(picker).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The editor gets the photo as an "imageUri" extra whose path is the same file path.
		assertEquals(FindActivityTest.photo(context).getPath(), ((android.net.Uri) edit.getParcelableExtra("imageUri")).getPath());

		Intent camera = tap(home, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera returns RESULT_OK with no data intent. The home screen must still open the
		// editor with the EXTRA_OUTPUT uri it put into the capture request, which is why the two
		// uris are compared.
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		edit = shadowOf(home).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), edit.getParcelableExtra("imageUri"));

		// Each tap removes its intent from the shadow's queue, so the Explore and Store checks
		// only see their own start.
		assertEquals(FindActivity.class.getName(), tap(home, 2).getComponent().getClassName());
		assertEquals(StoreActivity.class.getName(), tap(home, 3).getComponent().getClassName());
	}

	@Test
	public void afterARelayoutTheExploreTapStillHidesItsBadge() throws Exception {
		PhotoPickerActivity home = launch().get();
		GridView grid = grid(home);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		// notifyDataSetChanged rebuilds the grid's children, and idling the main looper runs that
		// relayout. After this, the badge lookups hit the new child views.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_new).getVisibility());
		assertEquals(FindActivity.class.getName(), tap(home, 2).getComponent().getClassName());
		// The badge is checked on the child shown after the tap. Hiding it must therefore reach
		// the view the grid currently displays.
		assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.iv_new).getVisibility());
	}

	/** The folders' media query still running when the gallery is left. */
	@Test
	public void theGalleryLeftBeforeItsFoldersLoadDoesNotCrash() throws Exception {
		// Holds the thread that runs the provider query. It is captured inside query, so the test
		// can later install a handler on it and join it.
		Thread[] loader = new Thread[1];
		// asked opens once the query has begun. answer keeps the query blocked until the activity
		// has been destroyed.
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		// A media provider that serves the test photo but waits in query until answer is released.
		// This keeps the picker's folder load in flight.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStorePhotos(FindActivityTest.photo(context).getPath()) {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				loader[0] = Thread.currentThread();
				asked.countDown();
				try {
					answer.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return super.query(uri, projection, selection, args, order);
			}
		});
		ActivityController<LocalImagesPickActivity> picker = Robolectric.buildActivity(LocalImagesPickActivity.class,
				new Intent(context, LocalImagesPickActivity.class)).setup();
		// Returns only once the picker's loader is blocked inside query. Because loader[0] is
		// written before countDown, the thread reference is visible here.
		asked.await();
		picker.pause().stop().destroy();
		Throwable[] crash = new Throwable[1];
		// The handler is set before the query is released, so any exception the loader throws
		// afterwards is stored in crash and none is lost.
		loader[0].setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		answer.countDown();
		// join waits for everything the loader does after the query returns, so crash holds its
		// final value when it is checked.
		loader[0].join();
		assertNull(crash[0]);
	}

	@Test
	public void theLoginDialogMadeWithTheContextAloneShowsItsButtons() throws Exception {
		// The dialog gets nothing but the activity as its context. After show, its layout must be
		// inflated, with the login button present.
		LoginDialog login = new LoginDialog(launch().get());
		login.show();
		assertNotNull(login.findViewById(R.id.qq_login));
	}

	@Test
	public void aCancelledFailedOrProfilelessQQLoginIsReportedToTheCaller() throws Exception {
		launch();
		// Each callback is recorded as "kind code", so a single list comparison checks both the
		// order of callbacks and the code passed to login.
		List<String> heard = new ArrayList<String>();
		QQLoginUtils qq = QQLoginUtils.getInstence();
		qq.login(new QQLoginUtils.QQLoginListener() {
			@Override
			public void onComplete(List<String> info, int code, int logingCode) {
				heard.add("complete " + code);
			}

			@Override
			public void onCancel(int code) {
				heard.add("cancel " + code);
			}

			@Override
			public void onError(int code) {
				heard.add("error " + code);
			}
		}, 100);
		// Calling the listener that QQLoginUtils hands to the SDK directly simulates a cancel and
		// then an error, without the SDK's own UI.
		qq.getLoginListener().onCancel();
		qq.getLoginListener().onError(new UiError());
		// The profile listener is private, so it is read by reflection. A completion whose JSON
		// has only ret 0 and no profile fields must still reach the caller, and it arrives as an
		// error.
		Field profile = QQLoginUtils.class.getDeclaredField("mUserMessager");
		profile.setAccessible(true);
		((IUiListener) profile.get(qq)).onComplete(new JSONObject().put("ret", 0));
		// 100 is the code given to login, and it comes back unchanged in every callback.
		assertEquals(Arrays.asList("cancel 100", "error 100", "error 100"), heard);
	}

	@Test
	public void theCarouselMovesOnAndATapOpensItsTattoosInTheStoreOrTheGallery() throws Exception {
		PhotoPickerActivity home = launch().get();
		TemplateView templates = (TemplateView) home.findViewById(R.id.template_view);
		android.graphics.drawable.Drawable first = templates.getDrawable();
		// Waits until the drawable differs from the first one, which proves the carousel advanced
		// without any touch.
		ExploreServer.idleUntil(() -> templates.getDrawable() != first);
		// Position 0 leads to the store and position 2 to the gallery picker. Each start is
		// consumed before the next tap.
		templates.setCurrent(0);
		templates.performClick();
		assertEquals(StoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		templates.setCurrent(2);
		templates.performClick();
		assertEquals(LocalImagesPickActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginShowsTheUserInTheDrawerAndLogoutClearsHim() throws Exception {
		PhotoPickerActivity home = launch().get();
		// Tapping the avatar while logged out opens the LoginDialog. The QQ button in it then
		// signs in against ExploreServer.
		home.findViewById(R.id.user_cricleiv_icon).performClick();
		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		login.findViewById(R.id.qq_login).performClick();
		// Login counts as done once the stored id is non-zero. At that point logintype and
		// nickname are expected to be written as well.
		ExploreServer.idleUntil(() -> score.getInt("id", 0) != 0);
		assertEquals(6, score.getInt("logintype", 0));
		TextView name = (TextView) home.findViewById(R.id.user_name);
		assertEquals(score.getString("nickname", null), name.getText());

		// Tapping the avatar again while logged in shows an AlertDialog whose positive button logs
		// out.
		home.findViewById(R.id.user_cricleiv_icon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ExploreServer.idleUntil(() -> score.getInt("logintype", -1) == 0);
		assertEquals(0, score.getInt("logintype", -1));
		// Reading with a null default and expecting "" shows that logout writes an empty token
		// instead of removing the key. The drawer name returns to the mine_candy string.
		assertEquals("", score.getString("token", null));
		assertEquals(context.getString(R.string.mine_candy), name.getText());
	}

	@Test
	public void aSessionTakenOnAnotherPhoneLogsTheUserOutAtStart() throws Exception {
		// The server holds alice through signIn and then login before the home screen starts. The
		// check is that startup leaves the app logged out.
		server.signIn("alice");
		server.login("alice");
		launch();
		ExploreServer.idleUntil(() -> score.getInt("logintype", 0) == 0);
		// The default of -1 shows that id was written as 0, not removed.
		assertEquals(0, score.getInt("id", -1));
	}

	@Test
	public void theDrawerOpensThisAppInTheMarketAndSharesIt() throws Exception {
		PhotoPickerActivity home = launch().get();
		// The rate entry starts an intent whose data contains this package's name. The wait covers
		// starts that happen on a later looper turn.
		home.findViewById(R.id.rate).performClick();
		ExploreServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains(context.getPackageName()));
		home.findViewById(R.id.share).performClick();
		ExploreServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The share entry starts a chooser. The actual send intent sits in EXTRA_INTENT, and its
		// text must begin with share_msg.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(context.getString(R.string.share_msg)));
	}

	@Test
	public void backTwiceExits() throws Exception {
		PhotoPickerActivity home = launch().get();
		// A single back press must leave the activity running, and a second one straight after
		// must finish it.
		home.onBackPressed();
		assertTrue(!home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	private ActivityController<PhotoPickerActivity> launch() throws Exception {
		// Reports external storage as mounted before the activity is created, so startup takes the
		// path it takes on a phone with storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
		ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
		// Grid children exist only after layout, and the tests index them, so launch returns only
		// once at least one child is present.
		ExploreServer.idleUntil(() -> grid(controller.get()).getChildCount() > 0);
		return controller;
	}

	private static GridView grid(PhotoPickerActivity home) {
		// The function grid lives in page 0 of the bottom pager. The cast assumes that page is a
		// ViewGroup containing grid_pannel_container.
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_bottom_btn_container);
		return (GridView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.grid_pannel_container);
	}

	/** Taps slot of the grid's first page: what it starts. */
	private static Intent tap(PhotoPickerActivity home, int slot) throws Exception {
		// Clicks the slot's icon view rather than the grid item. peek leaves the started intent
		// queued, so getNextStartedActivity can then take it and clear it.
		grid(home).getChildAt(slot).findViewById(R.id.iv_pannel_item).performClick();
		ExploreServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}
}

/*
 * Runs the font store end to end against an in-process server rule that serves one font file. The
 * store tab lists that font, and a tap downloads it, moves it to the downloaded tab and marks it
 * in the font table. A confirmed tap in the downloaded tab removes both the file and the flag.
 * Async tasks run inline, and the main looper is idled after each step so that list updates land
 * before the assertions. The font table is emptied after the test because the database helper is
 * an application-wide singleton.
 */
package com.nordetix.nocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.fragment.FontAlreadyDownFragment;
import com.nordetix.nocrop.fragment.FontUnDownloadFragment;
import com.nordetix.tattoo.ExploreServer;
import com.nordetix.tattoo.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    /**
     * The rule starts the server before each test and stops it after; with one file served, the
     * store list is expected to hold exactly one entry.
     */
    @Rule
    public final ExploreServer server = new ExploreServer().font("Gothic.ttf");

    @Before
    public void runTasksAtOnce() {
        // Paused-looper AsyncTasks now do their background work at once on the calling thread;
        // only their result callbacks still wait for the main looper to be idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void forgetFonts() {
        // Rows written here would otherwise reach later tests through the shared helper; a null
        // where-clause deletes every row of the table.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("font", null, null);
    }

    /**
     * Looks through the attached fragments for an instance of the given class and returns its font
     * list, or null when no such fragment is attached.
     */
    private static ListView list(Activity activity, Class<?> fragmentClass) {
        for (Fragment fragment : ((FontActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.font_list);
            }
        }
        return null;
    }

    /** The store lists the server's font; a tap downloads it into the font table, a confirmed tap in the other tab deletes it. */
    @Test
    public void fontIsDownloadedThenDeleted() {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        // Lets the callbacks posted during setup run, so both lists are filled before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView store = list(activity, FontUnDownloadFragment.class);
        ListView downloaded = list(activity, FontAlreadyDownFragment.class);
        assertEquals(1, store.getAdapter().getCount());
        assertEquals(0, downloaded.getAdapter().getCount());

        // Position 0 is the one font listed; the idle after it delivers the download's result to
        // both tabs.
        store.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, store.getAdapter().getCount());
        FontBean font = (FontBean) downloaded.getAdapter().getItem(0);
        assertEquals("Gothic", font.getDisplayName());
        FontBean stored = DatabaseHelper.getInstance(activity).getFontById(font.getId());
        assertTrue(stored.isDownload());
        assertTrue(new File(stored.getFilePath()).isFile());

        downloaded.performItemClick(null, 0, 0);
        // The delete goes through an AlertDialog, and pressing its positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloaded.getAdapter().getCount());
        assertEquals(1, store.getAdapter().getCount());
        assertFalse(new File(stored.getFilePath()).exists());
        assertFalse(DatabaseHelper.getInstance(activity).getFontById(font.getId()).isDownload());

        // Leaving by back is expected to still report RESULT_OK to whichever screen started the
        // store.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Checks font loading when PhotoPickerActivity starts, against an ExploreServer rule set up to
 * offer one font file, Gothic.ttf. The test stores a downloaded text font before launch, then
 * waits until FontCacheManager holds a list and the font table's query returns one row.
 * forgetFonts empties both after each test.
 */
package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.manager.FontCacheManager;
import com.nordetix.nocrop.manager.LocalFontManager;
import com.nordetix.tattoo.ExploreServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityFontsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same DatabaseHelper singleton the activity uses, so the row written here is what it reads.
     */
    private final DatabaseHelper db = DatabaseHelper.getInstance(context);
    @Rule
    public final ExploreServer server = new ExploreServer().font("Gothic.ttf");

    @After
    public void forgetFonts() {
        FontCacheManager.getInstance().clearFontList();
        db.getWritableDatabase().delete("font", null, null);
    }

    /** At start the home screen reads the downloaded fonts for the text tool, and adds the font server's new ones to the font table. */
    @Test
    public void startReadsTheDownloadedFontsAndAsksTheFontServer() throws Exception {
        // Marked as a downloaded text font, the kind the text tool loads.
        FontBean downloaded = new FontBean();
        downloaded.setId(7001);
        downloaded.setTextFont(true);
        downloaded.setDownload(true);
        db.addFont(downloaded);

        // Launched with the package's launch intent, as the home screen would start it.
        Robolectric.buildActivity(PhotoPickerActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        ExploreServer.idleUntil(() -> FontCacheManager.getInstance().getFontList() != null
                && db.getFontList(LocalFontManager.STATUS_NORMAL, true, false).size() == 1);

        // The first cached font must be the one stored before launch.
        assertEquals(7001, FontCacheManager.getInstance().getFontList().getList().get(0).getId());
        assertEquals("Gothic", db.getFontList(LocalFontManager.STATUS_NORMAL, true, false).get(0).getName());
    }
}

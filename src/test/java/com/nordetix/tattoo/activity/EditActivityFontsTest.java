/*
 * Checks that the editor's text-font grid counts downloaded fonts alongside the default and
 * bundled ones. A font is recorded as downloaded before the editor opens on a 300x200 photo. After
 * the grid loads, the store is opened from the font title, a second download is recorded and
 * RESULT_OK is delivered, and the grid must grow by one. The font cache and font table are cleared
 * after the test.
 */
package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.manager.FontCacheManager;
import com.nordetix.tattoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Uses the same 360x640 dp screen as EditActivityTest, whose open and await helpers this test
 * reuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditActivityFontsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The font list and the font table are the application's, which outlive a test. */
    @After
    public void forgetFonts() {
        // Both the cached list and the table are cleared, so the next test reloads its fonts from
        // an empty table.
        FontCacheManager.getInstance().clearFontList();
        DatabaseHelper.getInstance(context).getWritableDatabase().delete("font", null, null);
    }

    /** A font the store has downloaded: its file and its row in the font table. */
    private void download(int id) throws Exception {
        File file = new File(context.getFilesDir(), id + ".ttf");
        // A bundled asset is copied so that the file holds a real font rather than placeholder
        // bytes.
        InputStream in = context.getAssets().open("typefaces/en_font/Blazed.ttf");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        FontBean font = new FontBean();
        font.setId(id);
        // These flags mark the row as a downloaded text font, the kind the grid is expected to
        // count.
        font.setTextFont(true);
        font.setDownload(true);
        font.setFilePath(file.getPath());
        DatabaseHelper.getInstance(context).addFont(font);
    }

    /** The text tool lists the default font, the downloaded ones and the 21 bundled; its title opens the font store, whose result reloads the list. */
    @Test
    public void downloadedFontsJoinTheBundledOnes() throws Exception {
        download(7001);
        File photo = new File(context.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        EditActivity edit = EditActivityTest.open(Uri.fromFile(photo));
        final GridView fonts = (GridView) edit.findViewById(R.id.text_font_list);
        // 1 default + 1 downloaded + 21 bundled = 23 entries, waited for because the grid fills
        // asynchronously.
        EditActivityTest.await(() -> fonts.getCount() == 1 + 1 + 21);
        assertEquals(1 + 1 + 21, fonts.getCount());

        edit.findViewById(R.id.font_title_layout).performClick();
        ShadowActivity.IntentForResult store = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(FontActivity.class.getName(), store.intent.getComponent().getClassName());
        // The second font is written before the result arrives, so the reload that the result
        // triggers can see it.
        download(7002);
        shadowOf(edit).receiveResult(store.intent, Activity.RESULT_OK, null);
        // One more downloaded font: 1 + 2 + 21 = 24.
        EditActivityTest.await(() -> fonts.getCount() == 1 + 2 + 21);
        assertEquals(1 + 2 + 21, fonts.getCount());
    }
}

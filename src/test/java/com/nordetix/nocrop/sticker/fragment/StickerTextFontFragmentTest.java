package com.nordetix.nocrop.sticker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.tattoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StickerTextFontFragmentTest {

    /** The editor's text tool, as EditActivity holds it. */
    public static class Host extends FragmentActivity implements StickerTextFontFragment.TypefaceListener {
        Typeface typeface;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StickerTextFontFragment()).commitNow();
        }

        @Override
        public void onTypefaceClick(Typeface typeface) {
            this.typeface = typeface;
        }
    }

    private static void download(Context context, int id) throws Exception {
        File file = new File(context.getFilesDir(), id + ".ttf");
        InputStream in = context.getAssets().open("typefaces/en_font/Blazed.ttf");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        FontBean font = new FontBean();
        font.setId(id);
        font.setTextFont(true);
        font.setDownload(true);
        font.setFilePath(file.getPath());
        DatabaseHelper.getInstance(context).addFont(font);
    }

    /** The grid holds the default font, the downloaded ones and the 21 bundled; the title opens the font store, whose result reloads the grid. */
    @Test
    public void downloadedFontsJoinTheBundledOnes() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        download(RuntimeEnvironment.getApplication(), 7001);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) host.findViewById(R.id.text_font_list);
        assertEquals(1 + 1 + 21, grid.getAdapter().getCount());

        grid.performItemClick(null, 2, 0);
        assertNotNull(host.typeface);
        grid.performItemClick(null, 0, 0);
        assertSame(Typeface.DEFAULT, host.typeface);

        host.findViewById(R.id.font_title_layout).performClick();
        ShadowActivity.IntentForResult store = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FontActivity.class.getName(), store.intent.getComponent().getClassName());
        download(host, 7002);
        shadowOf(host).receiveResult(store.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 2 + 21, grid.getAdapter().getCount());
    }
}

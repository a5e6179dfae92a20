/*
 * Starts the text editor with text, gravity and id extras, and checks that they are shown in the
 * edit field and the alignment radio group. After some text is appended and centre is picked, a
 * menu item with id 0 is dispatched as the confirm action. The result intent must then carry the
 * edited text, the centre gravity and the unchanged id.
 */
package com.nordetix.nocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nordetix.tattoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TextStickerActivityTest {

    /** The text and its alignment come in as extras, are edited, and go back with the id on confirm. */
    @Test
    public void editedTextGoesBack() {
        // Gravity.RIGHT must map to the gravity_right button; the id 4 is only passed through and
        // checked on the way back.
        Intent intent = new Intent().putExtra("text", "rose").putExtra("gravity", android.view.Gravity.RIGHT).putExtra("id", 4);
        TextStickerActivity activity = Robolectric.buildActivity(TextStickerActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.main_edit_text);
        RadioGroup gravity = (RadioGroup) activity.findViewById(R.id.bottom_tools_layout);
        assertEquals("rose", text.getText().toString());
        assertEquals(R.id.gravity_right, gravity.getCheckedRadioButtonId());

        text.append(" and thorn");
        gravity.check(R.id.gravity_center);
        // The test expects a menu item with id 0 to act as confirm, setting the result and
        // finishing.
        activity.onOptionsItemSelected(new RoboMenuItem(0));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("rose and thorn", result.getStringExtra("text"));
        // The centre button comes back as CENTER_HORIZONTAL rather than CENTER; 0 is only the
        // fallback for a missing extra.
        assertEquals(android.view.Gravity.CENTER_HORIZONTAL, result.getIntExtra("gravity", 0));
        assertEquals(4, result.getIntExtra("id", 0));
    }
}

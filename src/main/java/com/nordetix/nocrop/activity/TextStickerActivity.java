/*
 * Editor for a text watermark's words and alignment. The caller passes the text, an alignment int
 * and a watermark id as extras under the KEY_ constants. The confirm menu item returns the edited
 * text, the current alignment and the unchanged id under the same keys with RESULT_OK. Alignment
 * is held in the gravity field and set from the extra at start. The three buttons and the radio
 * group can both change it, and each updates the EditText gravity to match.
 */
package com.nordetix.nocrop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Selection;
import android.text.Spannable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nordetix.analytics.EventUtil;
import com.nordetix.nocrop.manager.TextWatermarkWrapperInterface.Gravity;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.BaseActivity;
import com.nordetix.tattoo.util.ActionbarTitleBuilder;
import com.nordetix.tattoo.util.CommonUtil;

public class TextStickerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The same keys are used for the incoming extras and for the result extras.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_GRAVITY = "gravity";
    public static final String KEY_WATERMARK_ID = "id";
    private EditText mainText;
    private Gravity gravity = Gravity.LEFT;
    private RadioGroup toolRadioGroup;
    /**
     * Returned to the caller exactly as received, -1 when the extra was absent.
     */
    private int watermarkId;

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller sees RESULT_CANCELED.
        finish();
        showPageFinishAnim();
    }

    private void finishPage() {
        // Closes the keyboard before the page finishes.
        hideSoftKeyboard();
        finish();
        showPageFinishAnim();
    }

    private void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes the layout shrink above the soft keyboard rather than sit under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_text_sticker);
        setup();
    }

    private void setup() {
        int gravityInt;
        String text;
        Intent intent = getIntent();
        text = intent.getStringExtra(KEY_TEXT);
        // A missing gravity falls back to LEFT before conversion by Gravity.getGravity. A missing id
        // becomes -1 and is returned as is.
        gravityInt = intent.getIntExtra(KEY_GRAVITY, android.view.Gravity.LEFT);
        watermarkId = intent.getIntExtra(KEY_WATERMARK_ID, -1);
        mainText = (EditText) findViewById(R.id.main_edit_text);
        mainText.setText(text);
        // Moves the cursor to the end of the prefilled text; an empty text puts it at position 0.
        CharSequence charSequence = mainText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
        ViewGroup toolGroup =
            (ViewGroup) findViewById(R.id.bottom_tools);
        View leftBtn = toolGroup.findViewById(R.id.btn_gravity_left);
        View centerBtn = toolGroup.findViewById(R.id.btn_gravity_center);
        View rightBtn = toolGroup.findViewById(R.id.btn_gravity_right);
        leftBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        toolRadioGroup = (RadioGroup) findViewById(R.id.bottom_tools_layout);
        // Runs before the listener is registered, so the initial check() call does not reach
        // onCheckedChanged.
        setGravity(gravityInt);
        toolRadioGroup.setOnCheckedChangeListener(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(ActionbarTitleBuilder.buildCommonTitle(getApplicationContext(),
            R.string.page_text_title));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added without an id, so onOptionsItemSelected treats every item other than
        // home as confirm.
        menu.add(getString(R.string.confirm)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finishPage();
            // After finishPage, the base class's answer for home becomes the return value.
            result = super.onOptionsItemSelected(item);

        } else {
            EventUtil.Edit.text_done(getApplicationContext());
            Intent intent = new Intent();
            // The result carries the trimmed-nothing text exactly as typed, the alignment as an
            // int from getGravity, and the id echoed back.
            intent.putExtra(KEY_TEXT, mainText.getText().toString());
            intent.putExtra(KEY_GRAVITY, getGravity());
            intent.putExtra(KEY_WATERMARK_ID, watermarkId);
            CommonUtil.setCustomSaveHintFlag(true);
            setResult(RESULT_OK, intent);
            finishPage();
        }
        return result;
    }

    private void showPageFinishAnim() {
        // No enter animation; the closing page uses the share_activity_down exit animation.
        overridePendingTransition(0, R.anim.share_activity_down);
    }

    private int getGravity() {
        // Gives the int form that setGravity turns back into a Gravity, so a value returned to the
        // caller can be passed in again.
        return gravity.getGravityInt();
    }

    private void setGravity(int gravityInt) {
        // Besides aligning the text, this checks the matching radio button so the toolbar shows
        // the starting alignment.
        gravity = Gravity.getGravity(gravityInt);
        switch (gravity) {
        case CENTER:
            mainText.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            toolRadioGroup.check(R.id.gravity_center);
            break;

        case LEFT:
            mainText.setGravity(android.view.Gravity.LEFT);
            toolRadioGroup.check(R.id.gravity_left);
            break;

        case RIGHT:
            mainText.setGravity(android.view.Gravity.RIGHT);
            toolRadioGroup.check(R.id.gravity_right);
            break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onClick(View v) {
        // These buttons set the field and the text gravity but leave the radio group's checked
        // state unchanged.
        switch (v.getId()) {
        case R.id.btn_gravity_left:
            mainText.setGravity(android.view.Gravity.LEFT);
            gravity = Gravity.LEFT;
            break;

        case R.id.btn_gravity_center:
            mainText.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            gravity = Gravity.CENTER;
            break;

        case R.id.btn_gravity_right:
            mainText.setGravity(android.view.Gravity.RIGHT);
            gravity = Gravity.RIGHT;
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mirrors onClick for the radio ids, so the selection in either control ends in the same
        // field and text gravity.
        switch (checkedId) {
        case R.id.gravity_left:
            mainText.setGravity(android.view.Gravity.LEFT);
            gravity = Gravity.LEFT;
            break;

        case R.id.gravity_center:
            mainText.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            gravity = Gravity.CENTER;
            break;

        case R.id.gravity_right:
            mainText.setGravity(android.view.Gravity.RIGHT);
            gravity = Gravity.RIGHT;
            break;
        }
    }

}

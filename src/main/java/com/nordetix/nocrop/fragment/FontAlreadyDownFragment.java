/*
 * Lists the fonts whose files are on the device, each row labelled with the delete action. After
 * confirmation, a tap deletes the font file, marks the font not downloaded in the font table,
 * drops it from this list and hands it to FontActivity for the other tab.
 */
package com.nordetix.nocrop.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.tattoo.R;

import java.io.File;

/**
 * The downloaded fonts; a tap, once confirmed, deletes one's file, and the font moves back to the
 * not downloaded tab.
 */
public class FontAlreadyDownFragment extends FontListFragment {

    public FontAlreadyDownFragment() {
        super(FontActivity.FONT_DOWNLOAD_FRAGMENT, true, R.string.rc_downloaded_font_none);
    }

    @Override
    protected int getAction(FontBean fontBean) {
        return R.string.rc_delete;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken before the dialog opens and later removed by object rather than by position, so
        // the list may change while the dialog is open.
        final FontBean fontBean = mFonts.get(position);
        new AlertDialog.Builder(getActivity()).setMessage(R.string.rc_delete_font_dialog_msg)
                .setNegativeButton(R.string.rc_custom_negitive, null)
                .setPositiveButton(R.string.rc_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only after the file is deleted and the path cleared is the row written,
                        // so the stored font keeps no path to the removed file.
                        new File(fontBean.getFilePath()).delete();
                        fontBean.setFilePath(null);
                        fontBean.setDownload(false);
                        DatabaseHelper.getInstance(getActivity()).updateDBFont(fontBean);
                        mFonts.remove(fontBean);
                        mAdapter.notifyDataSetChanged();
                        ((FontActivity) getActivity()).addFontUnDown(fontBean);
                    }
                }).show();
    }
}

/*
 * Base of both font store tabs. onAttach builds the adapter over mFonts and registers the fragment
 * with FontActivity under its key. onCreateView binds the list and loads it, and reload refills
 * mFonts with the STATUS_NORMAL fonts of the table, downloaded or not as the subclass chose.
 * Subclasses pick each row's action label and handle taps.
 */
package com.nordetix.nocrop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.db.DatabaseHelper;
import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.manager.LocalFontManager;
import com.nordetix.sticker.adapter.CommonAdapter;
import com.nordetix.sticker.adapter.ViewHolder;
import com.nordetix.tattoo.R;

import java.util.ArrayList;

/**
 * A tab of the font store: the text fonts of the font table, downloaded or not, one row each with
 * what a tap does. The fragment registers with FontActivity under its key.
 */
abstract class FontListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The adapter shares this list, so every change must be followed by notifyDataSetChanged.
     */
    protected final ArrayList<FontBean> mFonts = new ArrayList<FontBean>();
    protected BaseAdapter mAdapter;

    private final int mKey;
    private final boolean mDownloaded;
    private final int mEmptyText;

    FontListFragment(int key, boolean downloaded, int emptyText) {
        mKey = key;
        mDownloaded = downloaded;
        mEmptyText = emptyText;
    }

    protected abstract int getAction(FontBean fontBean);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built in onAttach, which runs before onCreateView, so mAdapter exists for any callback
        // after attach, whether or not a view exists.
        mAdapter = new CommonAdapter<FontBean>(activity, R.layout.listitem_font, mFonts) {
            @Override
            public long getItemId(int position) {
                // The row id is the font id, so the id passed to onItemClick is the font's id.
                return getItem(position).getId();
            }

            @Override
            public void inflateData(ViewHolder viewHolder, FontBean fontBean) {
                ((TextView) viewHolder.getView(R.id.font_name)).setText(fontBean.getDisplayName());
                ((TextView) viewHolder.getView(R.id.font_action)).setText(getAction(fontBean));
            }
        };
        ((FontActivity) activity).addFragment(mKey, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_font_list, container, false);
        ListView list = (ListView) v.findViewById(R.id.font_list);
        TextView empty = (TextView) v.findViewById(R.id.font_list_empty);
        empty.setText(mEmptyText);
        // Shows mEmptyText whenever mFonts is empty.
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // Runs for each new view, so a recreated tab reads the table afresh and replaces whatever
        // addFontBean had added in memory.
        reload();
        return v;
    }

    protected void reload() {
        mFonts.clear();
        mFonts.addAll(DatabaseHelper.getInstance(getActivity()).getFontList(LocalFontManager.STATUS_NORMAL, true, mDownloaded));
        mAdapter.notifyDataSetChanged();
    }

    public void addFontBean(FontBean fontBean) {
        // Inserted at the front, so a font that just moved here shows at the top until the next
        // reload.
        mFonts.add(0, fontBean);
        mAdapter.notifyDataSetChanged();
    }
}

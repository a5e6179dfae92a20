/*
 * Shows a two-column grid of fonts for styling a text sticker and reports the tapped font to the
 * host activity as a Typeface. The font list comes from FontCacheManager's cached list or, failing
 * that, from a background load through LocalFontManager. Either path ends in initData, which
 * builds the adapter once the list and the grid view both exist. Each row renders its name in its
 * own font, loading missing typefaces asynchronously into a path-keyed cache shared through
 * FontCacheManager. It also highlights the row whose name matches the selected text sticker's
 * typeface. Tapping the title area opens FontActivity, and a successful return invalidates the
 * cached list and reloads it.
 */
package com.nordetix.nocrop.sticker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetix.nocrop.activity.FontActivity;
import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.bean.FontList;
import com.nordetix.nocrop.manager.CustomPrefManager;
import com.nordetix.nocrop.manager.FontCacheManager;
import com.nordetix.nocrop.manager.LocalFontManager;
import com.nordetix.nocrop.sticker.bean.Sticker;
import com.nordetix.nocrop.sticker.bean.TextSticker;
import com.nordetix.nocrop.sticker.inf.StickerOperationInterface;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.TypefaceResource;
import com.nordetix.tattoo.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Map;

public class StickerTextFontFragment extends BaseFragment {
    private static final String EVENT_CATEGORY_TEXT = "text";
    /**
     * Request code that onActivityResult matches to recognise the return from FontActivity.
     */
    static final int REQ_FONT = 9999;

    private ViewGroup fontTitleParent;

    private TypefaceListener mFontListener;
    private GridView fontLisView;
    private ArrayList<FontBean> fontList = new ArrayList<FontBean>();
    /**
     * Built-in fonts, filled once in onCreate and appended after the custom fonts on every rebuild
     * of fontList.
     */
    private ArrayList<FontBean> defaultFonts = new ArrayList<FontBean>();
    private FontListAdapter adapter;
    private FontList data;

    private StickerOperationInterface mStickerInterface;

    private Context ctx = null;
    /**
     * Hands the container id to BaseFragment.passArgs, which records it in the arguments bundle
     * before the bundle is attached.
     */
    public static StickerTextFontFragment newInstance(int containerId) {
        StickerTextFontFragment f = new StickerTextFontFragment();
        Bundle b = new Bundle();
        f.passArgs(b, containerId);
        f.setArguments(b);
        return f;
    }

    public interface TypefaceListener {
        void onTypefaceClick(Typeface typeface);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each listener is set only if the host activity implements its interface; otherwise it
        // stays null, and clicks and the selected-row highlight quietly do nothing.
        if (activity instanceof StickerOperationInterface) {
            mStickerInterface = (StickerOperationInterface) activity;
        }
        if (activity instanceof TypefaceListener) {
            mFontListener = (TypefaceListener) activity;
        }
    }

    public void backDefault() {
        // Runs after every return from FontActivity, whatever the result code, passing -1 as the
        // checked position.
        fontLisView.setItemChecked(-1, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDefaultFont must run before loadFontList, because a cached font list makes
        // loadFontList reach buildFontList, which appends defaultFonts.
        ctx = getActivity();
        initDefaultFont();
        loadFontList();
    }

    @SuppressWarnings("deprecation")
    private void initDefaultFont() {
        // Walks backwards while inserting at index 0, so the original order is kept: for [A,B,C],
        // the list goes [C], then [B,C], then [A,B,C].
        for (int i = TypefaceResource.DEFAULT_TYPEFACES.length - 1; i >= 0; i--) {

            FontBean bean = new FontBean();
            bean.setDisplayName(TypefaceResource.DEFAULT_TYPEFACES[i]);
            // The path is the typeface directory joined directly to the file name, and it later
            // serves as the key into the typeface cache.
            bean.setFilePath(TypefaceResource.TYPEFACE_DIR+TypefaceResource.DEFAULT_TYPEFACES[i]);

            bean.setDownload(false);
            defaultFonts.add(0, bean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_text_tool_font, container,
                false);

        fontTitleParent = (ViewGroup) v.findViewById(R.id.font_title_layout);
        // Tapping the title area reaches onClick, which opens the font screen for a result.
        fontTitleParent.setOnClickListener(this);
        fontLisView = (GridView) v.findViewById(R.id.text_font_list);
        fontLisView.setNumColumns(2);
        fontLisView.setEmptyView(v.findViewById(R.id.text_font_list_empty));
        fontLisView.setVerticalSpacing(2);
        fontLisView.setHorizontalSpacing(2);
        // Needed because onCreate usually runs before this view exists, so an initData call made
        // there for a cached list returned early with no grid.
        initData();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the grid reference makes a late background load's initData return early instead
        // of touching a destroyed view.
        fontLisView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        data = null;
    }

    private void loadFontList() {
        FontCacheManager mgr = FontCacheManager.getInstance();
        FontList fontList = mgr.getFontList();
        // A null list means no cached copy, for example just after onActivityResult has cleared
        // it, so the list is read off the UI thread and initData runs in onPostExecute on the main
        // thread.
        if (fontList == null) {
            new AsyncTask<Void, Void, FontList>() {
                @Override
                protected FontList doInBackground(Void... params) {
                    LocalFontManager mgr = LocalFontManager.instance();
                    return mgr.getCustomFontList();
                }

                protected void onPostExecute(FontList result) {
                    data = result;
                    initData();
                };
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.data = fontList;
            initData();
        }
    }

    private void initData() {

        // Both the loaded list and the grid must exist, and this method is called from
        // onCreateView and from the loaders, so whichever arrives last builds the adapter.
        if (data == null) {
            return;
        }
        if (fontLisView == null) {
            return;
        }
        if (adapter == null) {
            buildFontList(data);
            adapter = new FontListAdapter();
        }
        // The adapter is attached only when the grid has none; if one is already attached, the
        // list is rebuilt from data and the grid is refreshed in place.
        if (fontLisView.getAdapter() == null
                && fontLisView.getAdapter() != adapter) {
            fontLisView.setAdapter(adapter);
        } else {
            buildFontList(data);
            adapter.notifyDataSetChanged();
        }
        fontLisView.setOnItemClickListener(this);
    }

    /**
     * Fixes the row order that onItemClick and loadFont depend on: index 0 is a synthetic default
     * entry with no file path, then the custom fonts from data, then the built-in defaultFonts.
     */
    private void buildFontList(FontList data) {
        fontList.clear();
        FontBean defaultFount = new FontBean();
        defaultFount.setName(getString(R.string.font_default_name));
        defaultFount.setDisplayName(getString(R.string.font_default_name));
        fontList.add(defaultFount);
        fontList.addAll(data.getList());
        fontList.addAll(defaultFonts);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FontBean item = fontList.get(position);
        String filePath = item.getFilePath();
        String name = item.getName();
        Typeface typeface;
        // Row 0 has no file path, so the system default typeface is used instead of a cache
        // lookup.
        if (position == 0) {
            typeface = Typeface.DEFAULT;
        } else {
            // Returns whatever the shared cache holds for this path, which is null if that row's
            // background load has not finished yet.
            typeface = adapter.getTypeface(filePath);
        }
        if (mFontListener != null) {
            mFontListener.onTypefaceClick(typeface);
        }
    }

    class FontListAdapter extends BaseAdapter {
        private Map<String, Typeface> fontCache = null;
        private Context context = getActivity();
        private FontCacheManager mgr;

        public FontListAdapter() {
            super();
            // The cache map comes from FontCacheManager, so typefaces stored here stay available
            // after this adapter is replaced.
            fontCache = FontCacheManager.getInstance().getFontCache();
            context = getActivity();
            mgr = FontCacheManager.getInstance();
            fontCache = mgr.getFontCache();
        }

        @Override
        public int getCount() {
            return fontList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FontBean f = fontList.get(position);
            if (convertView == null) {
                // Inflated with the context captured in onCreate and no parent; recycled rows
                // reuse convertView.
                convertView = LayoutInflater.from(ctx).inflate(R.layout.font_list_item,null);
            }
            TextView tv = (TextView) convertView
                    .findViewById(R.id.listview_item_font_name);
            tv.setText(f.getDisplayName());

            String filePath = f.getFilePath();

            loadFont(position, f, tv);
            String targetFontName = null;
            boolean isSelected = false;
            // The selected row is found by comparing the selected text sticker's typeface name
            // with each FontBean name; with no text sticker selected, every row uses the normal
            // colour.
            TextSticker sticker = getOperationTextView();
            if (sticker != null) {
                targetFontName = sticker.getTypefaceName();
            }
            if (targetFontName != null && targetFontName.equals(f.getName())) {
                Log.d("font list", "is selected");
                isSelected = true;
            }
            if (targetFontName != null && targetFontName.equals(f.getName())) {
                Log.d("font list", "is selected");
                isSelected = true;
            }

            if (isSelected) {
                tv.setTextColor(getResources().getColor(
                        R.color.listitem_text_font_selected));
            } else {
                tv.setTextColor(getResources().getColor(
                        R.color.tv_font_shample_normal));
            }

            return convertView;
        }

        public Typeface getTypeface(String path) {
            return fontCache.get(path);
        }

        public void clearCache() {
            fontCache.clear();
            fontCache = null;
        }

        private void loadFont(int position, final FontBean bean,
                final TextView tv) {
            Typeface typeface;
            // Mirrors onItemClick: row 0 always shows Typeface.DEFAULT, and other rows look up the
            // cache by file path, loading in the background on a miss.
            if (position == 0) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = fontCache.get(bean.getFilePath());
            }
            if (typeface != null) {
                tv.setTypeface(typeface);
            } else {
                new AsyncTask<Void, Void, Typeface>() {
                    String originalText = null;
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Records the row's text on the UI thread before loading starts, so
                        // onPostExecute can compare it with the text shown once the load finishes.
                        originalText = tv.getText().toString();
                    };
                    @Override
                    protected Typeface doInBackground(Void... params) {
                        return FontCacheManager.getTypeface(bean
                                .getFilePath());
                    }

                    @SuppressWarnings("deprecation")
                    protected void onPostExecute(Typeface result) {
                        if (result != null) {
                            // The typeface is cached even when it is not applied, so the next
                            // getView for this path finds it without another load.
                            fontCache.put(bean.getFilePath(), result);
                            // only apply if the row was not recycled for another font meanwhile
                            if(originalText.equals(tv.getText().toString())){
                                tv.setTypeface(result);
                            }
                        }
                    };

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(ctx, FontActivity.class), REQ_FONT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQ_FONT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                FontCacheManager mgr = FontCacheManager.getInstance();
                // Dropping the cached list forces loadFontList down the background path, so fonts
                // added in FontActivity are read afresh.
                mgr.clearFontList();
                loadFontList();
            }
            backDefault();
        }
    }


    private void saveTypeFace(String tfName, String path) {
        CustomPrefManager mgr = CustomPrefManager.getInstance();
        mgr.saveTypeFace(tfName, path);
    }

    private TextSticker getOperationTextView() {

        // Returns null unless a sticker interface is attached and its selected sticker is a
        // TextSticker.
        TextSticker textSticker = null;
        if(mStickerInterface != null){
            Sticker sticker = mStickerInterface.getSelectedSticker();
            if (sticker instanceof TextSticker) {
                textSticker = (TextSticker) sticker;
            }
        }
        return textSticker;
    }

}

/*
 * Shows a list of image paths as square thumbnails, each about a third of the screen width. Each
 * path is read either as an asset through AssetUtil or as a file path on disk, depending on
 * isPackage. setIcons swaps in a new list, and release empties the adapter; both tell the list
 * view to redraw.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.util.AssetUtil;
import com.nordetix.tattoo.util.SystemUtil;

import java.io.File;
import java.util.List;

public class IconAssetAdapter extends BaseAdapter {
    public static final int SHAPE = 1;

    private Context mContext;

    private List<String> mUrls;

    /**
     * Chooses both the row layout (the wrap-width one or the fixed one) and the scale type:
     * CENTER_INSIDE for wrap width, FIT_XY otherwise.
     */
    private boolean mWidthWrapContent;

    private boolean isPackage;

    public IconAssetAdapter(Context context, List<String> urls, boolean widthWrapContent, boolean isPackage) {
        mContext = context;
        mUrls = urls;
        mWidthWrapContent = widthWrapContent;
        this.isPackage = isPackage;
    }

    @Override
    public int getCount() {
        // After release() sets the list to null, the count reports 0, so the list view stops
        // asking for rows.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return mUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The layout is picked only when a row is first inflated. Recycled rows keep whichever
        // layout they were built with.
        if (view == null) {
            if (mWidthWrapContent) {
                view = View.inflate(mContext, R.layout.listitem_tools_icons_wrap_width, null);
            } else {
                view = View.inflate(mContext, R.layout.listitem_tools_icons, null);
            }
        }
        ImageView image = (ImageView) view.findViewById(R.id.tools_item_image);
        String url = mUrls.get(i);
        // With isPackage true, the string is passed to AssetUtil as an asset name; otherwise it is
        // turned into a file Uri.
        if (isPackage) {
            image.setImageBitmap(AssetUtil.getBitmap(mContext, url));
        } else {
            image.setImageURI(Uri.fromFile(new File(url)));
        }
        // The cast requires tools_item_image to sit directly inside a LinearLayout in both row
        // layouts.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
        // Each side is a third of the screen width minus 48 px. For example, on a 1080 px screen
        // each side is 1080 / 3 - 48 = 312 px.
        lp.width = SystemUtil.getScreenWidth(mContext) / 3 - 48;
        lp.height = SystemUtil.getScreenWidth(mContext) / 3 - 48;
        image.setLayoutParams(lp);
        if (mWidthWrapContent) {
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return view;
    }

    public void setIcons(List<String> icons) {
        mUrls = icons;
        notifyDataSetChanged();
    }

    public void release() {
        mUrls = null;
        notifyDataSetChanged();
    }

}

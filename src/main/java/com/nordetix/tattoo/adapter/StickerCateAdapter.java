/*
 * Shows sticker categories as preview tiles, each with a "new" badge that is visible while the
 * category is not marked as looked. The adapter keeps the caller's own list rather than a copy, so
 * changes made on either side are seen by both. Its add and remove methods do not call
 * notifyDataSetChanged; the caller must refresh the list.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.tattoo.R;

import java.util.List;

public class StickerCateAdapter extends BaseAdapter {
    private static final String TAG_IMAGE_VIEW_NOT_LOOKED = "imageview_not_looked_";
    private LayoutInflater mInflate;
    private Context mContext;

    private List<StickerCate> mCates;

    /**
     * Builds the tag put on each category's badge view, so other code can find that badge with
     * findViewWithTag by category id.
     */
    public static final String getNewImageViewTag(int cateId) {
        return TAG_IMAGE_VIEW_NOT_LOOKED + cateId;
    }

    public StickerCateAdapter(Context context, List<StickerCate> cates) {
        mInflate = LayoutInflater.from(context);
        mCates = cates;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; there is no null guard here.
        return mCates.size();
    }

    @Override
    public StickerCate getItem(int position) {
        return mCates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.listitem_stickeractivity_sticker_cate, parent, false);
        }
        StickerCate cate = getItem(position);
        ImageView ivPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
        // A category whose id is Integer.MAX_VALUE gets CENTER scaling; every other category is
        // center-cropped.
        if (cate.getId() == Integer.MAX_VALUE) {
            ivPreview.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ivPreview.setImageDrawable(cate.getLocalPreview(mContext));
        ImageView ivNew = (ImageView) convertView.findViewById(R.id.iv_new);
        ivNew.setTag(getNewImageViewTag(cate.getId()));
        ivNew.setVisibility(cate.isLooked() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public void addStickerCates(List<StickerCate> cates) {
        // New categories are inserted at index 1, after the existing first entry. This throws
        // IndexOutOfBoundsException if the list is empty, and the list must be mutable.
        mCates.addAll(1, cates);
    }

    public void removeStickerCates(List<StickerCate> cates) {
        // Removal matches categories with equals, so all equal entries are removed.
        mCates.removeAll(cates);
    }

    public int getStickerCatePosition(StickerCate cate) {
        // Returns -1 when the category is not in the list, matched with equals.
        return mCates.indexOf(cate);
    }
}

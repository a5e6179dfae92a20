package com.nordetix.sticker.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one list row, looked up once; kept as the row's tag.
 */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    View getConvertView() {
        return mConvertView;
    }
}

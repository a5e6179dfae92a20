/*
 * A generic BaseAdapter for one-layout lists. getView inflates a row only when there is no view to
 * recycle and wraps it in a ViewHolder, which stores itself as the view's tag. A recycled view
 * hands that same holder back, and the subclass's inflateData fills it for the item at that
 * position.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over datas: each row is the layout layoutId, filled by inflateData.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void inflateData(ViewHolder viewHolder, T item);

    @Override
    public int getCount() {
        // Reads the caller's list on each call without copying it, so changes to that list show up
        // once the view is notified.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only views this adapter created arrive as convertView, and each of them carries a
        // ViewHolder tag from the ViewHolder constructor; passing false inflates with the parent's
        // layout params without attaching the row.
        ViewHolder viewHolder = convertView == null
                ? new ViewHolder(mInflater.inflate(mLayoutId, parent, false)) : (ViewHolder) convertView.getTag();
        inflateData(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}

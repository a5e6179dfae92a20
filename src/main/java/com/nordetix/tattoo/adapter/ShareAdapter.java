/*
 * Binds a list of AndroidApp entries to rows of item_share_app, each showing the app's icon and
 * name. getView recycles or inflates a row and fills it from the list. refreshData swaps in a new
 * list and makes the list view redraw its rows.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.tattoo.R;

import java.util.List;

/**
 * The apps the share menu recommends: a row each, with the app's icon and name.
 */
public class ShareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AndroidApp> mApps;

    public ShareAdapter(Context context, List<AndroidApp> apps) {
        mInflater = LayoutInflater.from(context);
        mApps = apps;
    }

    /**
     * Replaces the list and notifies the list view, which then calls getCount and getView again;
     * apps must not be null, since getCount calls size on it.
     */
    public void refreshData(List<AndroidApp> apps) {
        mApps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after refreshData the same id can name a different app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row the list view recycles; a new row is inflated only when none is
        // offered, and it is not attached (false) because the list view adds it itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_share_app, parent, false);
        }
        AndroidApp app = mApps.get(position);
        // The icon loads in the background, and a recycled row's image view is pointed at the new
        // URL.
        ImageLoader.getInstance().displayImage(app.getIconUrl(), (ImageView) convertView.findViewById(R.id.iv_share_app_icon));
        ((TextView) convertView.findViewById(R.id.tv_share_app_name)).setText(app.getAppName());
        return convertView;
    }
}

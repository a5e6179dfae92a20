/*
 * Shows each kind of chartlet as one pager page, a three-column grid of the pictures
 * ChartletManager lists for that kind's type id. A tap passes the picture's uri to
 * ChartletManager.select, which hands it to its listener. Both the page count and each page's type
 * id come from the activity's chartlets list.
 */
package com.nordetix.nocrop.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.nocrop.chartlet.ChartletManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page a kind of chartlet: a grid of its pictures; a tap chooses one.
 */
public class ChartletsPagerAdapter extends PagerAdapter {
    private final ChartletsActivity mActivity;

    public ChartletsPagerAdapter(ChartletsActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mActivity.chartlets.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener can map a tapped position back to its uri. ChartletManager
        // caches the list per type id, so a page shown again reuses the first listing of the
        // assets.
        final List<String> uris = ChartletManager.getInstance().getChartlets(mActivity,
                mActivity.chartlets.get(position).typeId);
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(mActivity, 0, uris) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is, and adjustViewBounds keeps each picture's
                // aspect ratio inside the column.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(mActivity);
                image.setAdjustViewBounds(true);
                ImageLoader.getInstance().displayImage(getItem(position), image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChartletManager.getInstance().select(uris.get(position));
            }
        });
        // The grid is both the page's view and the key object returned to the pager, so
        // isViewFromObject compares by identity and destroyItem can cast it back to a View.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

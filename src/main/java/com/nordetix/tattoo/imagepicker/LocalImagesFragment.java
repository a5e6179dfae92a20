/*
 * Shows a three-column grid of file paths supplied through refreshImages and, on a tap, passes the
 * tapped path to the hosting LocalImagesPickActivity's selectSingleImage. The anonymous adapter
 * and the click handler both read mImagePaths, which refreshImages refills in place, so they
 * always agree. Cells are square, a third of the screen width wide, and images are decoded at that
 * size.
 */
package com.nordetix.tattoo.imagepicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one folder in a grid; a tap picks the photo through LocalImagesPickActivity.
 */
public class LocalImagesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final int COLUMNS = 3;

    /**
     * Final and refilled in place, so the adapter's reference never goes stale.
     */
    private final List<String> mImagePaths = new ArrayList<String>();
    private final BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mImagePaths.size();
        }

        @Override
        public String getItem(int position) {
            return mImagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            // On a screen 1080 pixels wide each cell is 360 by 360. The size is computed on every
            // call, but only new views take it as their layout size.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            // Scale type and layout params are set once per new view; recycled views keep theirs.
            if (iv == null) {
                iv = new ImageView(getActivity());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // The loading drawable shows while the file decodes, and the launcher icon shows on
            // failure or an empty path.
            ImageLoaderHelper.getInstance().displayLocalImage(getItem(position), iv, new ImageSize(size, size),
                    R.drawable.ic_local_image_loading, R.drawable.ic_launcher);
            return iv;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is built in code, and a new one is made on each onCreateView; the path list
        // outlives it because it is a field.
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        return grid;
    }

    /**
     * Copies the paths into the field, so later changes to the caller's list do not reach the
     * grid; a null list makes addAll throw.
     */
    public void refreshImages(List<String> imagePaths) {
        mImagePaths.clear();
        mImagePaths.addAll(imagePaths);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The position indexes mImagePaths directly, and the activity must be a
     * LocalImagesPickActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LocalImagesPickActivity) getActivity()).selectSingleImage(mImagePaths.get(position));
    }
}

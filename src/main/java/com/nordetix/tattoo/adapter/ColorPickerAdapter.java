/*
 * Fills a grid with one swatch for each entry of ColorResource.COLOR_RESOURCE and draws a selected
 * border around each swatch whose value equals the current color. setItemSize can override every
 * cell's size with one shared set of layout params.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.ColorResource;

public class ColorPickerAdapter extends BaseAdapter {
    private Context mContext;
    private AbsListView.LayoutParams params;

    /**
     * Starts at -1, so no swatch is marked before setCurrentColor is called unless a palette entry
     * has that exact int value.
     */
    private int mCurrentColor = -1;


    public ColorPickerAdapter(Context context) {
        mContext = context;
        // Holds the size given to setItemSize; both sides start at 0, which getView reads as "keep
        // the layout's own size".
        params = new AbsListView.LayoutParams(0, 0);

    }

    @Override
    public int getCount() {
        return ColorResource.COLOR_RESOURCE.length;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.color_picker_item, parent, false);
        }
        // A size set through setItemSize replaces the layout's; a 0 side means none was set.
        if (params.width != 0 && params.height != 0) {
            convertView.setLayoutParams(params);
        }
        int color = ColorResource.COLOR_RESOURCE[position];
        convertView.findViewById(R.id.color_picker_color).setBackgroundColor(color);
        // Matching is by color value, so if the palette holds the same color twice, both entries
        // get the border.
        if (color == mCurrentColor) {
            convertView.findViewById(R.id.color_boarder).setBackgroundResource(R.drawable.boarder_color_selected);
        } else {
            convertView.findViewById(R.id.color_boarder).setBackgroundColor(0x00000000);
        }
        return convertView;
    }

    /**
     * All cells share this one params object, so every row gets the same size. Both sides must be
     * non-zero, or getView ignores them.
     */
    public void setItemSize(int width, int height) {
        params.width = width;
        params.height = height;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old borders until
     * the list is refreshed.
     */
    public void setCurrentColor(int color) {
        mCurrentColor = color;
    }
}

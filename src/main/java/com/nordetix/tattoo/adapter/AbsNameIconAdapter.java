/*
 * Renders a list or grid row for each position: an icon, an optional name label and a marker shown
 * only on the row whose position equals the current position. Layout, background, scale type,
 * label visibility and current position are settable; each setter only stores the value, and
 * getView applies it. Subclasses supply the count and items that BaseAdapter requires, and the
 * icon resource id. They may also override getIconBitmap, getIconDrawable, getName, or the
 * onViewRefresh hook, which can take over filling the icon and label.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.view.CircleImageView;

public abstract class AbsNameIconAdapter extends BaseAdapter {
    /**
     * Position whose row shows the iv_filter_click marker; no row shows it when this matches no
     * position. Changing it through setCurrentPosition takes effect only on rows drawn afterwards.
     */
    private int currentPosition;
    private LayoutInflater mInflater;
    // Must be not null.
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER;
    private int textVisibility = View.GONE;
    private int layoutId = R.layout.listitem_name_icon;
    /**
     * Fallback size in pixels for the icon view while it is still unmeasured (measured width or
     * height of 0), used only by the oversize check in getView.
     */
    private int mIconImageViewWidth = 210;
    private int mIconImageViewHeight = 280;

    /**
     * A value of 0 means no background is applied to new rows.
     */
    private int backgroundResId;

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * Only rows inflated after this call use the new layout, because recycled views are reused as
     * they are. Any layout given here must contain the tools_item_filter, iv_filter_click and
     * filter_name views, or getView fails on a null view.
     */
    public void setViewContentLayout(int id) {
        layoutId = id;
    }

    public AbsNameIconAdapter(Context context, int currentFilterPosition) {
        mInflater = LayoutInflater.from(context);
        this.currentPosition = currentFilterPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, parent, false);
                // Applied only when a row is first inflated, so a later setBackgroundResId does
                // not restyle recycled rows.
                if (backgroundResId != 0) {
                    convertView.setBackgroundResource(backgroundResId);
                }
        }

        ImageView iv = (ImageView) convertView.findViewById(R.id.tools_item_filter);
        CircleImageView clickView = (CircleImageView) convertView.findViewById(R.id.iv_filter_click);
        iv.setScaleType(mScaleType);
        TextView tv = (TextView) convertView.findViewById(R.id.filter_name);
        tv.setVisibility(textVisibility);
        if (position == currentPosition) {
            clickView.setVisibility(View.VISIBLE);
        } else {
            clickView.setVisibility(View.GONE);
        }
        // When the hook returns true, the subclass has filled the icon and label itself and the
        // default filling below is skipped. The scale type, label visibility and marker above are
        // still applied.
        if (!onViewRefresh(position, convertView, iv, tv)) {
            Bitmap bitmap = getIconBitmap(position);

            Drawable drawable = getIconDrawable(position);
            // The icon source is chosen in order: a non-null bitmap first, then a non-null
            // drawable, and otherwise the abstract resource id. getName is only read here, so with
            // the default null the label is set to empty.
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    // Tiling is cleared only when the bitmap is larger than the view in both
                    // dimensions. For example, a 300x400 bitmap on an unmeasured view is compared
                    // against the 210x280 fallback, so the tile mode is cleared.
                    if (bd.getBitmap().getWidth() > getIconImageViewWidth(iv)
                            && bd.getBitmap().getHeight() > getIconImageViewHeight(iv)) {
                        bd.setTileModeXY(null, null);
                    }
                }
                iv.setImageDrawable(drawable);
            } else {
                iv.setImageResource(getIconResId(position));
            }
            tv.setText(getName(position));
        }
        return convertView;
    }

    /**
     * Returns the measured width, or mIconImageViewWidth while the view has not been measured yet
     * (width 0).
     */
    private int getIconImageViewWidth(ImageView iconImageView) {
        int width = iconImageView.getMeasuredWidth();
        if (width == 0) {
            width = mIconImageViewWidth;
        }

        return width;
    }

    private int getIconImageViewHeight(ImageView iconImageView) {
        int height = iconImageView.getMeasuredHeight();
        if (height == 0) {
            height = mIconImageViewHeight;
        }

        return height;
    }

    public void setIconScaleType(ImageView.ScaleType tp) {
        mScaleType = tp;
    }

    public String getName(int position) {
        return null;
    }

    public abstract int getIconResId(int position);

    public Bitmap getIconBitmap(int position) {
        return null;
    }

    public Drawable getIconDrawable(int position) {
        return null;
    }

    public void setTextVisibility(int visibility) {
        this.textVisibility = visibility;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean onViewRefresh(int position, View convertView, ImageView iconView, TextView nameView) {
        return false;
    }
}

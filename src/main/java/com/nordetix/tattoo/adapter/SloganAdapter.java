/*
 * Lists a fixed set of six promotional entries, each shown as a message string above a wide image.
 * Every image uses the same layout params, computed once in the constructor from the screen width
 * and a margin dimension.
 */
package com.nordetix.tattoo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.bean.Slogan;
import com.nordetix.tattoo.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SloganAdapter extends BaseAdapter {
    private Context mContext;
    private List<Slogan> mSlogans = new ArrayList<Slogan>();
    /**
     * One params object is shared by every row's image, so all images get the same size.
     */
    private LinearLayout.LayoutParams sloganParams;

    public SloganAdapter(Context context) {
        mContext = context;
        int sw = SystemUtil.getScreenWidth(mContext);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.slogan_margin_size);
        // The width is the screen width minus a margin on each side, and the height is 0.43 of
        // that width, with a weight of 1. For example, with a 1080 px screen and a 30 px margin:
        // width 1020, height (int)(438.6) = 438.
        sloganParams = new LinearLayout.LayoutParams(sw - margin * 2, (int) ((sw - margin * 2) * 0.43f), 1.0f);
        // Each Slogan is built from four resource ids: a message string, an image drawable, a
        // package string and an event name string. Only the message and image are read in getView.
        mSlogans.add(new Slogan(R.string.rc_slogan_shape, R.drawable.shape, R.string.rc_shape_package, R.string.rc_shape_eventname));
        mSlogans.add(new Slogan(R.string.rc_slogan_frameart, R.drawable.frameart, R.string.rc_frameart_package, R.string.rc_frameart_eventname));
        mSlogans.add(new Slogan(R.string.rc_slogan_nocrop, R.drawable.nocrop, R.string.rc_nocrop_packagename, R.string.rc_nocrop_eventname));
        mSlogans.add(new Slogan(R.string.rc_slogan_instamark, R.drawable.instamark, R.string.rc_instamark_package, R.string.rc_instamark_eventname));
        mSlogans.add(new Slogan(R.string.rc_slogan_beauty, R.drawable.beauty, R.string.rc_beauty_package, R.string.rc_beauty_eventname));
        mSlogans.add(new Slogan(R.string.rc_slogan_mirror, R.drawable.mirror, R.string.rc_mirror_package, R.string.rc_mirror_eventname));

    }

    @Override
    public int getCount() {
        return mSlogans.size();
    }

    @Override
    public Object getItem(int i) {
        return mSlogans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.listitem_slogan, null);
        }
        Slogan s = mSlogans.get(i);
        TextView msg = (TextView) view.findViewById(R.id.listitem_slogan_msg);
        ImageView img = (ImageView) view.findViewById(R.id.listitem_slogan_img);
        msg.setText(s.getMsgId());

        img.setLayoutParams(sloganParams);
        img.setImageResource(s.getImgId());
        return view;
    }
}

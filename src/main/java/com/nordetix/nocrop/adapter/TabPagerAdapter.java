/*
 * Feeds a tabbed pager. setData hands over the tab list and the activity, the list sets the page
 * count and the titles, and the activity builds each page's fragment on demand.
 */
package com.nordetix.nocrop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordetix.nocrop.bean.FragmentInfo;
import com.nordetix.nocrop.interfaces.TabFragmentActivityInterface;

import java.util.ArrayList;

/**
 * One page a tab: the activity makes each page's fragment, the tab titles come from the list.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentInfo> mFragmentInfos = new ArrayList<FragmentInfo>();
    private TabFragmentActivityInterface mActivity;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<FragmentInfo> fragmentInfos, TabFragmentActivityInterface activity) {
        mFragmentInfos = fragmentInfos;
        mActivity = activity;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager calls this only for positions where it has no fragment yet. Before
        // setData the count is 0, so the null activity is never used.
        return mActivity.newInstanceFragment(position);
    }

    @Override
    public int getCount() {
        return mFragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentInfos.get(position).title;
    }
}

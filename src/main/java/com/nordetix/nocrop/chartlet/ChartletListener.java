package com.nordetix.nocrop.chartlet;

import android.support.v4.app.Fragment;

/**
 * The screen that shows the chartlets: told which one was chosen.
 */
public interface ChartletListener {

    void onChartletSelected(String uri);

    Fragment getFragment(int position);
}

package com.nordetix.nocrop.chartlet;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chartlets, kind by kind: the pictures of assets/chartlets/&lt;type id&gt;/, as image loader
 * uris. A chosen one goes to the listener.
 */
public class ChartletManager {
    private static final String DIR = "chartlets/";
    private static ChartletManager sInstance;

    private final SparseArray<List<String>> mChartlets = new SparseArray<List<String>>();
    private ChartletListener mListener;

    public static ChartletManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChartletManager();
        }
        return sInstance;
    }

    /** No chartlet here is kept for VIPs, so the state changes nothing. */
    public void setVip(boolean vip) {
    }

    public void setListener(ChartletListener listener) {
        mListener = listener;
    }

    public List<String> getChartlets(Context context, int typeId) {
        List<String> chartlets = mChartlets.get(typeId);
        if (chartlets == null) {
            chartlets = new ArrayList<String>();
            try {
                for (String name : context.getAssets().list(DIR + typeId)) {
                    chartlets.add("assets://" + DIR + typeId + "/" + name);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mChartlets.put(typeId, chartlets);
        }
        return chartlets;
    }

    public void select(String uri) {
        if (mListener != null) {
            mListener.onChartletSelected(uri);
        }
    }

    public void clear() {
        mChartlets.clear();
    }

    public void release() {
        sInstance = null;
    }
}

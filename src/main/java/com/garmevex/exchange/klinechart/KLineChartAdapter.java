package com.garmevex.exchange.klinechart;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars a KLineChartView draws, oldest first. Each addFooterData call hands over the whole
 * current list, which replaces the one before; notifyDataSetChanged redraws the chart.
 */
public class KLineChartAdapter {

    private final List<KLineEntity> mDatas = new ArrayList<>();
    private Runnable mObserver;

    public void addFooterData(List<KLineEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    public int getCount() {
        return mDatas.size();
    }

    public KLineEntity getItem(int position) {
        return mDatas.get(position);
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    void setObserver(Runnable observer) {
        mObserver = observer;
    }
}

/*
 * Builds WR indicator data for the k-line chart. The constructor copies each MarketChartData into
 * a WRLineEntity, walking the input from last to first. It then calls calculated(), which passes
 * the list to KLineHelper.calculateWR and reverses it back to input order. Line colours are read
 * from resources only when the input is non-empty. hasCalculated only records that calculated()
 * has run.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import android.content.Context;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.view.kline.KLineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WR implements ITarget {

    /**
     * Set by calculated(); it stays false when the constructor returns early on empty input.
     */
    protected boolean hasCalculated = false;
    private ArrayList<WRLineEntity> mWrList = new ArrayList<WRLineEntity>();
    // 5日均线颜色
    protected int mWR5Color;
    // 30日均线颜色
    protected int mWR30Color;
    private Context mContext;

    public WR(Context context, List<MarketChartData> entities) {
        this.hasCalculated = false;
        mContext = context;
        // On null or empty input the constructor returns here, so the list stays empty, both
        // colours stay 0 and nothing is calculated.
        if (null == entities || entities.size() == 0) {
            return;
        }
        setWR5Color(mContext.getResources().getColor(R.color.kline5dayline));
        setWR30Color(mContext.getResources().getColor(R.color.kline10dayline));
        // Because this loop starts at the last input entry, calculateWR receives the entries in
        // reverse input order.
        for (int i = entities.size() - 1; i >= 0; i--) {
            WRLineEntity lineEntity = new WRLineEntity();
            MarketChartData entity = entities.get(i);
            lineEntity.setDate(entity.getTime());
            lineEntity.setOpenPrice((float) entity.getOpenPrice());
            lineEntity.setHighestPrice((float) entity.getHighPrice());
            lineEntity.setLowestPrice((float) entity.getLowPrice());
            // The current price is not copied from the input; every entry gets 0.
            lineEntity.setCurrPrice(0);
            lineEntity.setClosePrice((float) entity.getClosePrice());
            lineEntity.setVolume((float) entity.getVol());
            mWrList.add(lineEntity);
        }
        calculated();
    }


    public List<WRLineEntity> getDataList() {
        return mWrList;
    }

    public boolean isHasCalculated() {
        return hasCalculated;
    }

    public void setHasCalculated(boolean hasCalculated) {
        this.hasCalculated = hasCalculated;
    }

    @Override
    public void calculated() {
        // The flag is set before the calculation runs, so it is already true if calculateWR
        // throws.
        hasCalculated = true;
        KLineHelper.calculateWR(mWrList);
        // The reverse happens in place, so each call flips the list order; the single call from
        // the constructor leaves getDataList in input order.
        Collections.reverse(mWrList);
    }

    public int getWR5Color() {
        return mWR5Color;
    }

    public void setWR5Color(int color) {
        mWR5Color = color;
    }

    public int getWR30Color() {
        return mWR30Color;
    }

    public void setWR30Color(int color) {
        mWR30Color = color;
    }
}

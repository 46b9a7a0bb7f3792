/*
 * Builds exponential moving average chart rows from market bars. The constructor copies each
 * MarketChartData into an EMALineEntity from the last input element to the first, then
 * calculated() passes the list to KLineHelper.calculateEMA and reverses it back to input order.
 * The chart reads the rows through getDataList and the three line colors through the getters. A
 * null or empty input returns before colors are set or anything is calculated.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import android.content.Context;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.view.kline.KLineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMA implements ITarget {

    private Context mContext;

    /**
     * Returned directly by getDataList, so callers share and can change this same list.
     */
    private ArrayList<EMALineEntity> mEmaList = new ArrayList<>();

    /**
     * Stays false when the constructor exits early on empty input.
     */
    protected boolean hasCalculated = false;

    protected int mEma5Color;

    protected int mEma10Color;

    protected int mEma30Color;

    public EMA(Context context, List<MarketChartData> datas) {
        hasCalculated = false;
        this.mContext = context;
        if (datas == null || datas.size() == 0) {
            return;
        }
        // 添加颜色
        setEma5Color(mContext.getResources().getColor(R.color.kline5dayline));
        setEma10Color(mContext.getResources().getColor(R.color.kline10dayline));
        setEma30Color(mContext.getResources().getColor(R.color.kline30dayline));

        KLineEntity emaLineEntity;
        MarketChartData emaModel;

        // 倒序填充，计算完成后再反转回原顺序
        for (int i = datas.size() - 1; i >= 0; i--) {
            // Uses the no-argument constructor, so this row's own EMAs list stays empty.
            emaLineEntity = new EMALineEntity();
            emaModel = datas.get(i);

            emaLineEntity.setDate(emaModel.getTime());
            // Prices are cast to float before being stored as doubles, so they keep only float
            // precision.
            emaLineEntity.setOpenPrice((float) emaModel.getOpenPrice());
            emaLineEntity.setHighestPrice((float) emaModel.getHighPrice());
            emaLineEntity.setLowestPrice((float) emaModel.getLowPrice());
            emaLineEntity.setCurrPrice(0);
            emaLineEntity.setClosePrice((float) emaModel.getClosePrice());
            emaLineEntity.setVolume((float) emaModel.getVol());
            // The variable is typed KLineEntity but always holds an EMALineEntity, so this cast
            // cannot fail.
            mEmaList.add((EMALineEntity) emaLineEntity);

        }
        calculated();

    }

    public List<EMALineEntity> getDataList() {
        return mEmaList;
    }

    public boolean isHasCalculated() {
        return hasCalculated;
    }

    public void setHasCalculated(boolean hasCalculated) {
        this.hasCalculated = hasCalculated;
    }

    @Override
    public void calculated() {
        // Expects the rows in reverse input order, because the final reverse restores input order.
        // The constructor is the only shown caller, and it calls it once.
        hasCalculated = true;
        KLineHelper.calculateEMA(mEmaList);
        Collections.reverse(mEmaList);
    }

    public int getEma5Color() {
        return mEma5Color;
    }

    public void setEma5Color(int ma5color) {
        this.mEma5Color = ma5color;
    }

    public int getEma10Color() {
        return mEma10Color;
    }

    public void setEma10Color(int ma10color) {
        this.mEma10Color = ma10color;
    }

    public int getEma30Color() {
        return mEma30Color;
    }

    public void setEma30Color(int ma30color) {
        this.mEma30Color = ma30color;
    }
}

/*
 * Turns a list of market bars into Bollinger-band chart rows. The constructor copies each
 * MarketChartData into a BOLLineEntity while walking the input from last to first, then
 * calculated() passes that list to KLineHelper for the MA20 and BOLL values and reverses it back
 * to input order. The chart reads the finished rows through getDataList and the line colors
 * through the color getters. A null or empty input returns early, so the list stays empty, nothing
 * is calculated and all colors stay 0.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import android.content.Context;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.view.kline.KLineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BOLL implements ITarget {

    private Context mContext;

    /**
     * Returned directly by getDataList, so callers see and can change these same rows.
     */
    private ArrayList<BOLLineEntity> mBollList = new ArrayList<>();

    /**
     * Stays false when the constructor returns early on empty input; otherwise calculated() sets
     * it true.
     */
    protected boolean hasCalculated = false;

    protected int mUpColor;

    protected int mDownColor;

    protected int mMiddleColor;

    /**
     * The constructor never assigns this color, so it stays 0 until setPriceColor is called.
     */
    protected int mPriceColor;

    public BOLL(Context context, List<MarketChartData> datas) {
        hasCalculated = false;
        this.mContext = context;
        if (datas == null || datas.size() == 0) {
            return;
        }
        // 添加颜色
        setUpColor(mContext.getResources().getColor(R.color.kline10dayline));
        setMiddleColor(mContext.getResources().getColor(R.color.kline5dayline));
        setDownColor(mContext.getResources().getColor(R.color.kline30dayline));

        KLineEntity bollLineEntity;
        MarketChartData bollModel;
        // 倒序填充，计算完成后再反转回原顺序
        for (int i = datas.size() - 1; i >= 0; i--) {
            // Each price passes through a float cast before being stored as a double, so it keeps
            // only float precision.
            bollLineEntity = new BOLLineEntity();
            bollModel = datas.get(i);
            bollLineEntity.setDate(bollModel.getTime());
            bollLineEntity.setOpenPrice((float) bollModel.getOpenPrice());
            bollLineEntity.setHighestPrice((float) bollModel.getHighPrice());
            bollLineEntity.setLowestPrice((float) bollModel.getLowPrice());
            bollLineEntity.setCurrPrice(0);
            bollLineEntity.setClosePrice((float) bollModel.getClosePrice());
            bollLineEntity.setVolume((float) bollModel.getVol());
            // The variable is declared as KLineEntity but always holds a BOLLineEntity here, so
            // this cast cannot fail.
            mBollList.add((BOLLineEntity) bollLineEntity);
        }
        calculated();
    }

    public List<BOLLineEntity> getDataList() {
        return mBollList;
    }

    public boolean isHasCalculated() {
        return hasCalculated;
    }

    public void setHasCalculated(boolean hasCalculated) {
        this.hasCalculated = hasCalculated;
    }

    @Override
    public void calculated() {
        // Each call reverses the list, so on entry the rows must be in reverse input order. The
        // constructor calls it once, right after filling the list; a second call would run the
        // helpers on input order and leave the list reversed.
        hasCalculated = true;
        KLineHelper.calculateMA20(mBollList);
        KLineHelper.calculateBOLL(mBollList);
        Collections.reverse(mBollList);
    }

    public int getUpColor() {
        return mUpColor;
    }

    public void setUpColor(int upColor) {
        this.mUpColor = upColor;
    }

    public int getDownColor() {
        return mDownColor;
    }

    public void setDownColor(int downColor) {
        this.mDownColor = downColor;
    }

    public int getMiddleColor() {
        return mMiddleColor;
    }

    public void setMiddleColor(int middleColor) {
        this.mMiddleColor = middleColor;
    }

    public int getPriceColor() {
        return mPriceColor;
    }

    public void setPriceColor(int priceColor) {
        this.mPriceColor = priceColor;
    }

}

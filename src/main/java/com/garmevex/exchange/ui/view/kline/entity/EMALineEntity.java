/*
 * A chart row holding EMA5, EMA10 and EMA30 values, plus an optional standalone series of n-period
 * EMAs computed from a list of bars.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class EMALineEntity extends KLineEntity {

    protected double mEMA5Value;

    protected double mEMA10Value;

    protected double mEMA30Value;

    /**
     * Stays empty unless the list-based constructor fills it. Index 0 corresponds to the last
     * element of the input list.
     */
    private List<Double> EMAs = new ArrayList<>();

    public EMALineEntity(){}
    /**
     * Walks the input from last to first. The first value is that last element's close, and each
     * later value blends the previous EMA with the current close. For example, with n = 5, a
     * previous EMA of 10 and a close of 16, the result is 10·4/6 + 2·16/6 = 6.667 + 5.333 = 12.0.
     * A null or empty list leaves the series empty.
     */
    public EMALineEntity(List<MarketChartData> datas, int n) {

        if (datas != null && datas.size() > 0) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                double close = datas.get(i).getClosePrice();
                MarketChartData model = datas.get(i);
                if (i == (datas.size() - 1)) {
                    EMAs.add(model.getClosePrice());
                } else {
                    // EMA = 前一EMA * (n-1)/(n+1) + 收盘价 * 2/(n+1)
                    double y = EMAs.get(EMAs.size() - 1);
                    EMAs.add((y * (n - 1) / (n + 1)) + (2 * close / (n + 1)));
                }
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Double> getnEMA() {
        return EMAs;
    }

    public double getEMA5Value() {
        return mEMA5Value;
    }

    public void setEMA5Value(double EMA5Value) {
        this.mEMA5Value = EMA5Value;
    }

    public double getEMA10Value() {
        return mEMA10Value;
    }

    public void setEMA10Value(double EMA10Value) {
        this.mEMA10Value = EMA10Value;
    }

    public double getEMA30Value() {
        return mEMA30Value;
    }

    public void setEMA30Value(double EMA30Value) {
        this.mEMA30Value = EMA30Value;
    }
}

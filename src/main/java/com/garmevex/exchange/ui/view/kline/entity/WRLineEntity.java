/*
 * A KLineEntity with two extra double values, mWR5Value and mWR30Value, which are set and read
 * through plain getters and setters. Both are 0.0 until they are set.
 */
package com.garmevex.exchange.ui.view.kline.entity;

public class WRLineEntity extends KLineEntity {
    protected double mWR5Value;
    protected double mWR30Value;

    public double getWR5Value() {
        return mWR5Value;
    }

    public void setWR5Value(double mWR5Value) {
        this.mWR5Value = mWR5Value;
    }

    public double getWR30Value() {
        return mWR30Value;
    }

    public void setWR30Value(double mWR30Value) {
        this.mWR30Value = mWR30Value;
    }
}

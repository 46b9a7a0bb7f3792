/*
 * A chart row that adds the upper, lower and middle band values and an MA20 price to the basic
 * bar, written and read through setters and getters.
 */
package com.garmevex.exchange.ui.view.kline.entity;

public class BOLLineEntity extends KLineEntity {

    protected double mUpValue;

    protected double mDownValue;

    protected double mMiddleValue;
    protected double mMA20Price;
    /**
     * Has no accessor, so nothing outside this class reads or writes it.
     */
    protected double mPriceValue;

    public double getUpValue() {
        return mUpValue;
    }

    public void setUpValue(double upValue) {
        this.mUpValue = upValue;
    }

    public double getDownValue() {
        return mDownValue;
    }

    public void setDownValue(double downValue) {
        this.mDownValue = downValue;
    }

    public double getMiddleValue() {
        return mMiddleValue;
    }

    public void setMiddleValue(double middleValue) {
        this.mMiddleValue = middleValue;
    }

    public double getMA20Price() {
        return mMA20Price;
    }

    public void setMA20Price(double MA20Price) {
        this.mMA20Price = MA20Price;
    }
}

/*
 * The basic chart bar shared by the indicator rows: time, open, high, low, close, current price
 * and volume. Subclasses add their own indicator values on top of these fields.
 */
package com.garmevex.exchange.ui.view.kline.entity;

public class KLineEntity {

    /**
     * The indicator constructors copy MarketChartData.getTime into this field, so it holds
     * seconds, not milliseconds.
     */
    protected long mDate;
    protected double mOpenPrice;
    protected double mHighestPrice;
    protected double mLowestPrice;
    protected double mClosePrice;
    /**
     * The indicator constructors here always set this to 0.
     */
    protected double mCurrPrice;
    /**
     * The indicator constructors fill this from MarketChartData.getVol after a float cast.
     */
    protected double mVolume;

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public double getOpenPrice() {
        return mOpenPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.mOpenPrice = openPrice;
    }

    public double getHighestPrice() {
        return mHighestPrice;
    }

    public void setHighestPrice(double highestPrice) {
        this.mHighestPrice = highestPrice;
    }

    public double getLowestPrice() {
        return mLowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.mLowestPrice = lowestPrice;
    }

    public double getClosePrice() {
        return mClosePrice;
    }

    public void setClosePrice(double closePrice) {
        this.mClosePrice = closePrice;
    }

    public double getCurrPrice() {
        return mCurrPrice;
    }

    public void setCurrPrice(double currPrice) {
        this.mCurrPrice = currPrice;
    }

    public double getVolume() {
        return mVolume;
    }

    public void setVolume(double volume) {
        this.mVolume = volume;
    }
}

/*
 * Holds one bar: the raw values behind accessors, and indicator fields without any, which
 * DataHelper writes and KLineChartView reads directly within the package.
 */
package com.garmevex.exchange.klinechart;

/**
 * One bar of the K-line chart: its time (seconds), date label, prices and volume, and the
 * indicator values that DataHelper works out for it.
 */
public class KLineEntity {

    /**
     * Shown as is at the start of the selected bar's values.
     */
    private String date;
    /**
     * Seconds; the chart multiplies by 1000 for its date labels.
     */
    private long time;
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    private double closePrice;
    private double vol;

    /**
     * All indicator fields stay 0 until DataHelper.calculate has run over the list.
     */
    double ma5;
    double ma10;
    double ma30;
    double ema5;
    double ema10;
    double ema30;
    double up;
    double mb;
    double dn;
    double dif;
    double dea;
    /**
     * Twice DIF minus DEA, drawn as bars about zero.
     */
    double macd;
    double k;
    double d;
    /**
     * 3K - 2D, so it can leave the 0 to 100 range of K and D.
     */
    double j;
    double rsi;
    double wr;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getVol() {
        return vol;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }
}

/*
 * An RSI chart row that stores RSI6, RSI12 and RSI24 results on top of the basic bar. Each of
 * these three values has a pair of auxiliary ABS and Max EMA values beside it, read and written
 * only through plain accessors.
 */
package com.garmevex.exchange.ui.view.kline.entity;

public class RSILineEntity extends KLineEntity {

    protected double mRSI6Value;

    protected double mRSI12Value;

    protected double mRSI24Value;

    /**
     * The ABS and Max pair for period 6. Like the 12 and 24 pairs below, it starts at 0.0 until a
     * setter runs.
     */
    protected double rsiABSEma6;

    protected double rsiMaxEma6;

    /**
     * The auxiliary pair that goes with the RSI12 value.
     */
    protected double rsiABSEma12;

    protected double rsiMaxEma12;

    /**
     * The auxiliary pair that goes with the RSI24 value.
     */
    protected double rsiABSEma24;

    protected double rsiMaxEma24;

    public double getRSI6Value() {
        return mRSI6Value;
    }

    public void setRSI6Value(double RSI6Value) {
        this.mRSI6Value = RSI6Value;
    }

    public double getRSI12Value() {
        return mRSI12Value;
    }

    public void setRSI12Value(double RSI12Value) {
        this.mRSI12Value = RSI12Value;
    }

    public double getRSI24Value() {
        return mRSI24Value;
    }

    public void setRSI24Value(double RSI24Value) {
        this.mRSI24Value = RSI24Value;
    }

    /**
     * Plain getter; no calculation happens in this class.
     */
    public double getRsiABSEma6() {
        return rsiABSEma6;
    }

    public void setRsiABSEma6(double rsiABSEma6) {
        this.rsiABSEma6 = rsiABSEma6;
    }

    public double getRsiMaxEma6() {
        return rsiMaxEma6;
    }
    public void setRsiMaxEma6(double rsiMaxEma6) {
        this.rsiMaxEma6 = rsiMaxEma6;
    }

    public double getRsiABSEma12() {
        return rsiABSEma12;
    }

    public void setRsiABSEma12(double rsiABSEma12) {
        this.rsiABSEma12 = rsiABSEma12;
    }

    public double getRsiMaxEma12() {
        return rsiMaxEma12;
    }
    public void setRsiMaxEma12(double rsiMaxEma12) {
        this.rsiMaxEma12 = rsiMaxEma12;
    }

    public double getRsiABSEma24() {
        return rsiABSEma24;
    }

    public void setRsiABSEma24(double rsiABSEma24) {
        this.rsiABSEma24 = rsiABSEma24;
    }

    public double getRsiMaxEma24() {
        return rsiMaxEma24;
    }
    public void setRsiMaxEma24(double rsiMaxEma24) {
        this.rsiMaxEma24 = rsiMaxEma24;
    }

}

/*
 * Holds one market-depth snapshot: the highest and lowest bid and ask prices and a rate as
 * strings, plus bid and ask rows as two-dimensional string arrays. All values are kept as given,
 * with no parsing or checking, and toString renders them for logging.
 */
package com.garmevex.exchange.module.bean;

import java.util.Arrays;

public class MarketDepth {
    private String bidHighPrice;// 买入价格最高；
    private String bidLowPrice;// 买入价格最低；
    private String askHighPrice;// 卖出价格最高；
    private String askLowPrice;// 卖出价格最低；
    /**
     * Each outer element is one row of strings; the array is stored by reference, not copied.
     */
    private String[][] bids;
    private String[][] asks;
    private String rate;

    public String getBidHighPrice() {
        return bidHighPrice;
    }

    public void setBidHighPrice(String bidHighPrice) {
        this.bidHighPrice = bidHighPrice;
    }

    public String getBidLowPrice() {
        return bidLowPrice;
    }

    public void setBidLowPrice(String bidLowPrice) {
        this.bidLowPrice = bidLowPrice;
    }

    public String getAskHighPrice() {
        return askHighPrice;
    }

    public void setAskHighPrice(String askHighPrice) {
        this.askHighPrice = askHighPrice;
    }

    public String getAskLowPrice() {
        return askLowPrice;
    }

    public void setAskLowPrice(String askLowPrice) {
        this.askLowPrice = askLowPrice;
    }

    /**
     * Returns the stored array itself, so changes made by a caller alter this object too.
     */
    public String[][] getBids() {
        return bids;
    }

    public void setBids(String[][] bids) {
        this.bids = bids;
    }

    public String[][] getAsks() {
        return asks;
    }

    public void setAsks(String[][] asks) {
        this.asks = asks;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Prints the price and rate fields first, then both arrays through Arrays.toString.
     */
    @Override
    public String toString() {
        return "MarketDepth{" +
                "bidHighPrice='" + bidHighPrice + '\'' +
                ", bidLowPrice='" + bidLowPrice + '\'' +
                ", askHighPrice='" + askHighPrice + '\'' +
                ", askLowPrice='" + askLowPrice + '\'' +
                ", rate='" + rate + '\'' +
                ", bids=" + Arrays.toString(bids) +
                ", asks=" + Arrays.toString(asks) +
                '}';
    }
}

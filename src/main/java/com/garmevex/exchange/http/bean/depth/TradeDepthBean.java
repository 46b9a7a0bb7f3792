/*
 * Holds the same levels as DepthBean's datas, but typed as String arrays, so a level reads as
 * row[0] for the price and row[1] for the amount.
 */
package com.garmevex.exchange.http.bean.depth;

import java.util.List;

/**
 * Order book levels as rows of [price, amount].
 */
public class TradeDepthBean {

    private List<String[]> asks;
    private List<String[]> bids;

    public List<String[]> getAsks() {
        return asks;
    }

    public void setAsks(List<String[]> asks) {
        this.asks = asks;
    }

    public List<String[]> getBids() {
        return bids;
    }

    public void setBids(List<String[]> bids) {
        this.bids = bids;
    }
}

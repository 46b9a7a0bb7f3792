/*
 * Names the order to cancel by its market id and its entrust id, both as text; nothing here checks
 * or requires either.
 */
package com.garmevex.exchange.http.bean.entrust;

public class CancelEntrustParams {

    private String marketId;
    private String entrustId;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(String entrustId) {
        this.entrustId = entrustId;
    }
}

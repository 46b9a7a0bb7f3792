/*
 * Pairs a user id with a market id, both strings stored as given; nothing checks that either is
 * set.
 */
package com.garmevex.exchange.http.bean.optional;

public class OptionalParams {

    private String userId;
    private String marketId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}

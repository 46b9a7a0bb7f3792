/*
 * Plain data holder for one search result row: its market id plus the sell and buy coin names.
 * SearchAdapter upper-cases both names for display, so they must be non-null when a row is bound,
 * and it uses the market id to check and toggle favourites.
 */
package com.garmevex.exchange.module.main.hq.search;

public class SearchBean {
    private String buyCoin;
    private String sellCoin;
    private String marketId;

    public String getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(String buyCoin) {
        this.buyCoin = buyCoin;
    }

    public String getSellCoin() {
        return sellCoin;
    }

    public void setSellCoin(String sellCoin) {
        this.sellCoin = sellCoin;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Lists sellCoin before buyCoin, the reverse of the field order.
     */
    @Override
    public String toString() {
        return "SearchBean{" +
                "sellCoin='" + sellCoin + '\'' +
                ", buyCoin='" + buyCoin + '\'' +
                ", marketId='" + marketId + '\'' +
                '}';
    }
}

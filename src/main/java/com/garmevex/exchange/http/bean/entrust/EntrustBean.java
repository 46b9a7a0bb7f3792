/*
 * Holds one order-book level as six text fields with plain accessors; nothing here parses or
 * checks them.
 */
package com.garmevex.exchange.http.bean.entrust;

/**
 * One order-book level. type is "ASK" or "BID"; price and num are decimal text.
 */
public class EntrustBean {

    private String marketId;
    private String coin;
    /**
     * Kept as text; no format is assumed here.
     */
    private String time;
    /**
     * Left as the text sent; a value other than "ASK" or "BID" is not rejected here.
     */
    private String type;
    /**
     * Strings keep the decimal digits exactly as sent, which a double could round.
     */
    private String price;
    private String num;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

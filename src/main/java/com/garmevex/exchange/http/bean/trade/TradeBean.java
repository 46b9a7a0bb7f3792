/*
 * Holds one trade from the market history as plain fields with getters and setters and no checks.
 */
package com.garmevex.exchange.http.bean.trade;

/**
 * One trade of the market history. type is "bid" or "ask"; price and num are decimal text.
 */
public class TradeBean {

    private String platformId;
    /**
     * time is a long, and no unit is stated in this class.
     */
    private long time;
    private String coin;
    /**
     * type is compared as text, so "Bid" or "BID" would match neither stated value.
     */
    private String type;
    /**
     * Parse price and num with BigDecimal to keep every digit, because a double would round them.
     */
    private String price;
    private String num;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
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

/*
 * Describes one alert by id and market name, with high and low thresholds as strings and a
 * frequency int.
 */
package com.garmevex.exchange.http.bean.market;

/**
 * A price alert on one market: fire above hPrice or below lPrice, frequency as chosen.
 */
public class PricePushBean {

    private String id;
    private String marketName;
    /**
     * hPrice and lPrice are text, so comparing them with a live price needs numeric parsing;
     * compared as strings, "10" sorts before "9".
     */
    private String hPrice;
    private String lPrice;
    private int frequency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * Bean tools derive the property name hPrice from gethPrice; renaming it to getHPrice would
     * make them derive HPrice instead.
     */
    public String gethPrice() {
        return hPrice;
    }

    public void sethPrice(String hPrice) {
        this.hPrice = hPrice;
    }

    public String getlPrice() {
        return lPrice;
    }

    public void setlPrice(String lPrice) {
        this.lPrice = lPrice;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}

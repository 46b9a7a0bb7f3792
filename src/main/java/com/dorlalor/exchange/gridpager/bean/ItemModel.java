/*
 * Holds one grid cell's display strings together with its market id and sort order. The id and
 * sort order have no setters and stay as constructed. The name, price, rate and fiat estimate can
 * be changed in place through their setters.
 */
package com.dorlalor.exchange.gridpager.bean;

/**
 * One market cell of the home grid: its market, "SELL/BUY" name, sort order and the price, 24h
 * rate and fiat estimate texts shown in it.
 */
public class ItemModel {

    private String marketId;
    private String name;
    /**
     * Order key as given by the caller; nothing in this class sorts by it.
     */
    private int sort;
    private String currPrice;
    private String twentyFourRate;
    /**
     * Fiat estimate text, kept as given and shown beside the price.
     */
    private String assistPrice;

    public ItemModel(String marketId, String name, int sort, String currPrice, String twentyFourRate, String assistPrice) {
        this.marketId = marketId;
        this.name = name;
        this.sort = sort;
        this.currPrice = currPrice;
        this.twentyFourRate = twentyFourRate;
        this.assistPrice = assistPrice;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public String getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(String currPrice) {
        this.currPrice = currPrice;
    }

    public String getTwentyFourRate() {
        return twentyFourRate;
    }

    public void setTwentyFourRate(String twentyFourRate) {
        this.twentyFourRate = twentyFourRate;
    }

    public String getAssistPrice() {
        return assistPrice;
    }

    public void setAssistPrice(String assistPrice) {
        this.assistPrice = assistPrice;
    }
}

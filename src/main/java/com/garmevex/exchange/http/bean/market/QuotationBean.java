/*
 * Holds one market's quotation as a Realm-persisted record: prices, 24-hour volume and rate, the
 * coin pair, two sort keys, a creation time and a checked flag. Prices and volumes are stored as
 * strings and returned unchanged, so any parsing or arithmetic is left to callers. getOrder fills
 * an empty sort order with "100" on first read. copySelf reads every field through its getter into
 * a fresh instance, so a copy also picks up that default.
 */
package com.garmevex.exchange.http.bean.market;

import android.text.TextUtils;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * @Description 行情信息
 */
public class QuotationBean extends RealmObject implements ExRealmModel {

    private static final String TAG = "QuotationBean";

    /**
     * Realm uses marketId as the primary key, so each stored record is identified by its market
     * id.
     */
    @PrimaryKey
    private String marketId;
    /**
     * Every price and volume field is a plain string that stays null until its setter is called.
     */
    private String currentPrice;
    private String highPrice;
    private String miniPrice;
    private String twentyFourVol;
    private String twentyFourRate;
    private String hourClosingPirce;
    private boolean checked;

    private String chVol;
    private String egVol;
    private String buyCoin;
    private String sellCoin;

    /**
     * Two independent sort keys are kept: order as a string that defaults lazily, and newOrder as
     * an int that defaults to 0.
     */
    private String order;
    private int newOrder;
    private long createTime;
    private String type;

    /**
     * The checked flag starts false, and copySelf carries it over explicitly.
     */
    public QuotationBean() {
        checked = false;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getMiniPrice() {
        return miniPrice;
    }

    public void setMiniPrice(String miniPrice) {
        this.miniPrice = miniPrice;
    }

    public String getTwentyFourVol() {
        return twentyFourVol;
    }

    public void setTwentyFourVol(String twentyFourVol) {
        this.twentyFourVol = twentyFourVol;
    }

    public String getTwentyFourRate() {
        return twentyFourRate;
    }

    public void setTwentyFourRate(String twentyFourRate) {
        this.twentyFourRate = twentyFourRate;
    }

    public String getHourClosingPirce() {
        return hourClosingPirce;
    }

    public void setHourClosingPirce(String hourClosingPirce) {
        this.hourClosingPirce = hourClosingPirce;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChVol() {
        return chVol;
    }

    public void setChVol(String chVol) {
        this.chVol = chVol;
    }

    public String getEgVol() {
        return egVol;
    }

    public void setEgVol(String egVol) {
        this.egVol = egVol;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * An order that is null or "" is replaced with "100" and written back to the field, so this
     * getter has a side effect. For example, on a new bean the first call returns "100" and leaves
     * the field holding "100", where it was null before.
     */
    public String getOrder() {
        if (TextUtils.isEmpty(order)) {
            order = "100";
        }
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getNewOrder() {
        return newOrder;
    }

    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * order is printed from the raw field rather than through getOrder, so it shows null until
     * getOrder or setOrder has run. newOrder and createTime are quoted like the string fields even
     * though they are numeric.
     */
    @Override
    public String toString() {
        return "QuotationBean{" +
                "marketId='" + marketId + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", miniPrice='" + miniPrice + '\'' +
                ", twentyFourVol='" + twentyFourVol + '\'' +
                ", twentyFourRate='" + twentyFourRate + '\'' +
                ", hourClosingPirce='" + hourClosingPirce + '\'' +
                ", checked=" + checked +
                ", chVol='" + chVol + '\'' +
                ", egVol='" + egVol + '\'' +
                ", buyCoin='" + buyCoin + '\'' +
                ", sellCoin='" + sellCoin + '\'' +
                ", order='" + order + '\'' +
                ", newOrder='" + newOrder + '\'' +
                ", createTime='" + createTime + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Builds a new instance created with the constructor rather than taken from a Realm. It copies
     * all sixteen instance fields through their getters, so the copy shares the same String
     * references.
     */
    @Override
    public QuotationBean copySelf() {
        QuotationBean model = new QuotationBean();
        model.setMarketId(getMarketId());
        model.setBuyCoin(getBuyCoin());
        model.setSellCoin(getSellCoin());
        model.setChVol(getChVol());
        model.setEgVol(getEgVol());
        model.setMiniPrice(getMiniPrice());
        model.setCurrentPrice(getCurrentPrice());
        model.setHighPrice(getHighPrice());
        model.setHourClosingPirce(getHourClosingPirce());
        model.setTwentyFourRate(getTwentyFourRate());
        model.setTwentyFourVol(getTwentyFourVol());
        // Going through getOrder means that an empty order becomes "100" in both the copy and this
        // source object.
        model.setOrder(getOrder());
        model.setNewOrder(getNewOrder());
        model.setCreateTime(getCreateTime());
        model.setType(getType());
        model.setChecked(isChecked());
        return model;
    }
}

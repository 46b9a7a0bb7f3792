/*
 * Collects the fields of one ad for sending. It has setters only, so code in the app can fill an
 * instance but cannot read it back through the class. Unset Strings and the list stay null, and
 * unset ints stay 0.
 */
package com.garmevex.exchange.http.bean.otctrade;

import java.util.List;

/**
 * An ad as sent by addTrade and editTrade. Names follow OtcTradeBean.TradeBean; tradeId is set
 * only when editing. Limits and amount are coin quantities; premiumPercentage is a fraction.
 */
public class OtcTradeParams {

    private String tradeId;
    private int tradeType;
    private String currencyName;
    private String salesTerritory;
    /**
     * fixedPrice and premiumPercentage sit side by side, and neither setter clears the other. A
     * value left from an earlier fill therefore stays until it is set again.
     */
    private int isFixedPrice;
    private String fixedPrice;
    /**
     * Since this is a fraction, five percent is written "0.05", not "5".
     */
    private String premiumPercentage;
    private String thresholdPrice;
    private String amount;
    private String minTradeAmount;
    private String maxTradeAmount;
    /**
     * The setter stores the caller's list itself without copying it, so later changes to that list
     * show up in this object.
     */
    private List<Integer> payTypes;
    /**
     * bigOrder is an int with no named values here, and it reads 0 when unset.
     */
    private int bigOrder;
    private String remark;

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public void setIsFixedPrice(int isFixedPrice) {
        this.isFixedPrice = isFixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public void setPremiumPercentage(String premiumPercentage) {
        this.premiumPercentage = premiumPercentage;
    }

    public void setThresholdPrice(String thresholdPrice) {
        this.thresholdPrice = thresholdPrice;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMinTradeAmount(String minTradeAmount) {
        this.minTradeAmount = minTradeAmount;
    }

    public void setMaxTradeAmount(String maxTradeAmount) {
        this.maxTradeAmount = maxTradeAmount;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public void setBigOrder(int bigOrder) {
        this.bigOrder = bigOrder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

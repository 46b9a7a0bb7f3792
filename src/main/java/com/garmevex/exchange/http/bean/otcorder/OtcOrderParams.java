/*
 * Holds the fields for placing an order against an ad: the ad's tradeId, an orderType, a quantity
 * as text, and two int ids for the account and the payment type. The ints read 0 when unset and
 * tradeNum stays null, so a caller that skips a setter passes those defaults on.
 */
package com.garmevex.exchange.http.bean.otcorder;

public class OtcOrderParams {

    private String tradeId;
    private int orderType;
    private String tradeNum;
    private int orderAccountId;
    private int payType;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public int getOrderAccountId() {
        return orderAccountId;
    }

    public void setOrderAccountId(int orderAccountId) {
        this.orderAccountId = orderAccountId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}

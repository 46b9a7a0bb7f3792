/*
 * Holds the amount and the currency name of one opened packet as two Strings. Parse amount as a
 * decimal before doing any arithmetic with it.
 */
package com.garmevex.exchange.http.bean.wx_redpacket;

/**
 * What the user got from opening a red packet.
 */
public class PacketGradBean {

    private String amount;
    private String currencyName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}

/*
 * Carries a currency name and an amount, both kept as plain strings that are stored exactly as
 * set, with no checking or conversion.
 */
package com.garmevex.exchange.http.bean.fund;

public class BuyCurrentParams {

    private String currencyName;
    private String amount;

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

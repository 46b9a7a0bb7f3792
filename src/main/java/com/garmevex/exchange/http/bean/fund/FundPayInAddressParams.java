/*
 * Pairs a user id with a currency type name; both are strings stored as given and are null until
 * their setters are called.
 */
package com.garmevex.exchange.http.bean.fund;

public class FundPayInAddressParams {

    private String userId;
    private String currencyTypeName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }
}

/*
 * Holds the fields of an order to place: userId and marketId as text, type and rangeType as ints,
 * a price, an amount, the security password and rsaKeyId, with plain accessors only.
 */
package com.garmevex.exchange.http.bean.entrust;

public class OperationEntrustParams {

    private String userId;
    private String marketId;
    /**
     * This class does not fix the meaning of either int; an unset value reads 0.
     */
    private int type;
    private int rangeType;
    /**
     * A double, unlike amount, which stays text; an unset price reads 0.0.
     */
    private double price;
    private String amount;
    private String securityPassword;
    private String rsaKeyId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }
}

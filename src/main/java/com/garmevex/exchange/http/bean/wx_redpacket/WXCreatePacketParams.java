/*
 * Holds the fields for creating a red packet: a currency id, an amount, a count, a showCny value,
 * a message, a type, a union id, a strategy, and a safe password with its key id.
 */
package com.garmevex.exchange.http.bean.wx_redpacket;

public class WXCreatePacketParams {

    private String currencyTypeId;
    /**
     * amount is decimal text while num is an int count. An unset num reads 0.
     */
    private String amount;
    private int num;
    /**
     * showCny is a String rather than a boolean, so this class does not fix its accepted values.
     */
    private String showCny;
    private String message;
    /**
     * type is an int and strategy is a String. Neither has named values here, and type reads 0
     * when unset.
     */
    private int type;
    private String unionId;
    private String strategy;
    /**
     * safePwd sits next to rsaKeyId, the same pairing of a secret and a key id that the login and
     * register params use.
     */
    private String safePwd;
    private String rsaKeyId;

    public String getCurrencyTypeId() {
        return currencyTypeId;
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShowCny() {
        return showCny;
    }

    public void setShowCny(String showCny) {
        this.showCny = showCny;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }
}

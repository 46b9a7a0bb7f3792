/*
 * Collects the text inputs for an address request: account, currency, coin, memo, type, a key id,
 * several verification codes and a password. Each is a String with a getter and setter. Nothing is
 * checked or encoded here, and every field stays null until its setter is called.
 */
package com.garmevex.exchange.http.bean.fund;

public class AddressParams {

    //账号地址
    private String account;
    //公钥id
    private String rsaKeyId;
    //谷歌验证码
    private String googleCode;
    private String currencyId;
    //币种
    private String coint;
    //备注
    private String memo;
    /**
     * A free-form String; no set of allowed values is enforced in this class.
     */
    private String type;

    /**
     * These accessors appear before the safePwd declaration; Java resolves fields regardless of
     * their order in the class, so moving them changes nothing.
     */
    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
    }

    //资金密码
    private String safePwd;

    /**
     * Held as a plain string, like dynamicCode below; there is no format or length check here.
     */
    private String emailCode;

    private String dynamicCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }

    public String getGoogleCode() {
        return googleCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCoint() {
        return coint;
    }

    public void setCoint(String coint) {
        this.coint = coint;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}

/*
 * Collects the fields of one request: owner, country and territory, type codes, holder details,
 * and sms and email codes. Every field starts as null or 0, and no setter checks its input, so a
 * body built with only some setters leaves the rest at those defaults.
 */
package com.garmevex.exchange.http.bean.otcaccount;

/**
 * Body of adding an OTC payment account (bank card, Alipay or WeChat).
 */
public class AddAccountParams {

    private String userId;
    private String country;
    private String salesTerritory;
    /**
     * walletType, bankId and bankType are ints, so an unset one reads as 0, which cannot be told
     * from an explicit 0.
     */
    private int walletType;
    private int bankId;
    private int bankType;
    private String name;
    private String account;
    /**
     * idCard is an identity number kept as plain text alongside name and account; nothing here
     * masks it.
     */
    private String idCard;
    private String branchBank;
    /**
     * url is a free-form string with no format check.
     */
    private String url;
    /**
     * Each code has its own field, so a caller can set either, both or neither; the class does not
     * enforce that one is present.
     */
    private String smsCode;
    private String emailCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSalesTerritory() {
        return salesTerritory;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public int getWalletType() {
        return walletType;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }
}

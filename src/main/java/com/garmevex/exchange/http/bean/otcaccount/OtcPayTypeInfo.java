/*
 * Describes one account by an int id and wallet type, a nullable Integer bank type, bank and
 * holder details, an icon and a url. It is Serializable with no declared serialVersionUID, so the
 * runtime derives one from the class shape, and a change to the fields breaks reading older
 * serialized copies.
 */
package com.garmevex.exchange.http.bean.otcaccount;

import java.io.Serializable;

/**
 * One of the user's OTC payment accounts.
 */
public class OtcPayTypeInfo implements Serializable {

    /**
     * id and walletType are primitives, so an unset value reads as 0 rather than null.
     */
    private int id;
    private int walletType;
    /**
     * bankType is Integer, not int, so it can be null; unboxing it, e.g. int t = getBankType(),
     * throws NullPointerException when it is null.
     */
    private Integer bankType;
    private String bankName;
    private String bankLess;
    private String icon;
    private String name;
    private String account;
    private String idCard;
    private String branchBank;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWalletType() {
        return walletType;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public Integer getBankType() {
        return bankType;
    }

    public void setBankType(Integer bankType) {
        this.bankType = bankType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLess() {
        return bankLess;
    }

    public void setBankLess(String bankLess) {
        this.bankLess = bankLess;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}

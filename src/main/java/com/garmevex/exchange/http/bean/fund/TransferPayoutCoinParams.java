/*
 * Carries the inputs for a coin payout transfer as one mutable object. It holds the destination
 * (address or addressId, plus memo), the amount and fee figures, the coin and currency ids, and
 * several code and password strings. Callers fill it through the setters and read it back through
 * the getters. No method checks, converts or combines values, so each getter returns exactly what
 * the last setter stored. Fields never set keep Java defaults: null for the strings, 0 for the
 * ints, 0.0 for fees and false for saveAddress.
 */
package com.garmevex.exchange.http.bean.fund;

public class TransferPayoutCoinParams {

    /**
     * Held as an int, unlike amount, which is a String, so only whole numbers fit here. Nothing in
     * this class derives it from amount or fees.
     */
    private int    actuallyAmount;
    private String address;
    /**
     * Both address and addressId can be set on the same object; this class does not choose between
     * them or clear one when the other is set.
     */
    private String addressId;
    private String amount;
    /**
     * The getter and setter use the same spelling, getCoint and setCoint, so any name-based
     * mapping sees this property as coint.
     */
    private String coint;
    private String currencyId;
    private String dynamicCode;
    private String emailCode;
    /**
     * A double, so decimal fee values pass through binary floating point; nothing here rounds or
     * checks the value.
     */
    private double fees;
    private String googleCode;
    private String idNoSuffix;
    private String memo;
    /**
     * An int rather than a boolean; the setter stores any int unchanged.
     */
    private int    noTokenFee;
    private String remark;
    private String rsaKeyId;
    private String safePwd;
    /**
     * Exposed through isSaveAddress, the boolean getter form, rather than getSaveAddress.
     */
    private boolean saveAddress;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoogleCode() {
        return googleCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }

    public double getFees() {
        return fees;
    }

    public void setFees(double fees) {
        this.fees = fees;
    }

    public int getActuallyAmount() {
        return actuallyAmount;
    }

    public void setActuallyAmount(int actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSaveAddress() {
        return saveAddress;
    }

    public void setSaveAddress(boolean saveAddress) {
        this.saveAddress = saveAddress;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIdNoSuffix() {
        return idNoSuffix;
    }

    public void setIdNoSuffix(String idNoSuffix) {
        this.idNoSuffix = idNoSuffix;
    }

    public int getNoTokenFee() {
        return noTokenFee;
    }

    public void setNoTokenFee(int noTokenFee) {
        this.noTokenFee = noTokenFee;
    }
}

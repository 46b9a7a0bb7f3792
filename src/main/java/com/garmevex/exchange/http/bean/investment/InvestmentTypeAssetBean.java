/*
 * Describes one currency's holding within an investment type, with deposit limits, balances, rate
 * and income. The getters for amounts and income replace a null or empty value with "0" and write
 * it back into the field, and the precision getter replaces 0 with 6, so callers can parse or
 * format the results without null checks. Other String fields have no default and may come back
 * null. The class implements Serializable and holds only Strings and ints.
 */
package com.garmevex.exchange.http.bean.investment;

import android.text.TextUtils;

import java.io.Serializable;

public class InvestmentTypeAssetBean implements Serializable {
    private String minAmount; // 最小存取额
    private String amount;
    /**
     * 0 counts as unset here: getPrecision replaces it with 6.
     */
    private int precision;
    private String available;
    /**
     * yearRate, userId, currencyName, assetId, assistPrice and currencyId have no fallback in
     * their getters and may be returned as null.
     */
    private String yearRate;
    private String userId;
    private String lastIncome;
    private String totalIncome;
    private String freeze;
    private String currencyName;
    private String assetId;
    private int financeType;
    private String assistPrice;
    private String currencyId;
    private String maxAmount; // 最大存取额

    public String getMinAmount() {
        // TextUtils.isEmpty is true for both null and "", so either becomes "0"; a value such as "
        // " is returned unchanged.
        if(TextUtils.isEmpty(minAmount)){
            // The default is stored in the field, so toString shows null before the first get and
            // "0" after it.
            minAmount = "0";
        }
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getAmount() {
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPrecision() {
        // A precision set to 0 on purpose cannot be kept, because the getter overwrites it.
        // Example: setPrecision(0) followed by getPrecision() returns 6, and the field then holds
        // 6.
        if (precision == 0) {
            precision = 6;
        }
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String getAvailable() {
        if(TextUtils.isEmpty(available)){
            available = "0";
        }
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastIncome() {
        if (TextUtils.isEmpty(lastIncome)){
            lastIncome = "0";
        }
        return lastIncome;
    }

    public void setLastIncome(String lastIncome) {
        this.lastIncome = lastIncome;
    }

    public String getTotalIncome() {
        if (TextUtils.isEmpty(totalIncome)){
            totalIncome = "0";
        }
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getFreeze() {
        if (TextUtils.isEmpty(freeze)) {
            freeze = "0";
        }
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    public String getAssistPrice() {
        return assistPrice;
    }

    public void setAssistPrice(String assistPrice) {
        this.assistPrice = assistPrice;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getMaxAmount() {
        // Same fallback as getMinAmount, so when neither limit is set a caller sees both the
        // minimum and the maximum as "0".
        if(TextUtils.isEmpty(maxAmount)){
            maxAmount = "0";
        }
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Reads the raw fields, not the getters, so it shows values without the zero defaults unless a
     * getter has already run.
     */
    @Override
    public String toString() {
        return "InvestmentTypeAssetBean{" +
                "minAmount='" + minAmount + '\'' +
                ", amount='" + amount + '\'' +
                ", precision=" + precision +
                ", available='" + available + '\'' +
                ", yearRate='" + yearRate + '\'' +
                ", userId='" + userId + '\'' +
                ", lastIncome='" + lastIncome + '\'' +
                ", totalIncome='" + totalIncome + '\'' +
                ", freeze='" + freeze + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", assetId='" + assetId + '\'' +
                ", financeType=" + financeType +
                ", assistPrice='" + assistPrice + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                '}';
    }
}

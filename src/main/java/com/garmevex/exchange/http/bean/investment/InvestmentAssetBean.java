/*
 * Groups a user's investment holdings: totals and income as strings, plus three separate lists of
 * per-currency InvestmentTypeAssetBean entries for current, regular and mining holdings. It only
 * stores and returns values. Each list is returned as the same reference that was set and stays
 * null until it is set.
 */
package com.garmevex.exchange.http.bean.investment;

import java.util.List;

public class InvestmentAssetBean {
    /**
     * Amounts are kept as Strings, so any arithmetic is left to callers that parse them; no getter
     * here replaces a missing total with a default.
     */
    private String total;
    private String amount;
    private String freeze;
    /**
     * Entries in these lists have their own getters that turn empty amounts into "0", unlike the
     * totals in this class.
     */
    private List<InvestmentTypeAssetBean> currentAssetList;
    private List<InvestmentTypeAssetBean> regularAssetList;
    private List<InvestmentTypeAssetBean> miningAssetList;
    private String assistCurrency;
    private String userId;
    private String totalIncome;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public List<InvestmentTypeAssetBean> getCurrentAssetList() {
        return currentAssetList;
    }

    public void setCurrentAssetList(List<InvestmentTypeAssetBean> currentAssetList) {
        this.currentAssetList = currentAssetList;
    }

    public List<InvestmentTypeAssetBean> getRegularAssetList() {
        return regularAssetList;
    }

    public void setRegularAssetList(List<InvestmentTypeAssetBean> regularAssetList) {
        this.regularAssetList = regularAssetList;
    }

    public List<InvestmentTypeAssetBean> getMiningAssetList() {
        return miningAssetList;
    }

    public void setMiningAssetList(List<InvestmentTypeAssetBean> miningAssetList) {
        this.miningAssetList = miningAssetList;
    }

    public String getAssistCurrency() {
        return assistCurrency;
    }

    public void setAssistCurrency(String assistCurrency) {
        this.assistCurrency = assistCurrency;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}

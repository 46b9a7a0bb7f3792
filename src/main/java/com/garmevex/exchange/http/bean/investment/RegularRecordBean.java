/*
 * Holds the same product fields as RegularBean, plus the coupons attached to the record as a list
 * of CouponBeans and a profit string. Getters return the stored values unchanged with no defaults.
 * The coupon list can go straight into CouponBeans.hasEffectCoupon or findEffectCoupon, since both
 * accept a null list and then return false or an empty list.
 */
package com.garmevex.exchange.http.bean.investment;

import java.io.Serializable;
import java.util.List;

public class RegularRecordBean implements Serializable {
    private int phase; // 期数
    private String minAmount;
    private String amount;
    /**
     * Stored and returned by reference and null until set. Example: passing a null getCoupon() to
     * findEffectCoupon(list, "USDT", id) gives an empty list, not an exception.
     */
    private List<CouponBeans> coupon;
    private int closeDay;
    /**
     * No fallback for 0, unlike InvestmentTypeAssetBean (6) and PurchaseRecordBean (8), so an
     * unset precision is returned as 0.
     */
    private int precision;
    private String yearRate;
    private String currencyName;
    private String createTime;
    private String name;
    private String startTime;
    private int rookieFlag; // 是否为新人专享
    private String endTime;
    private String id;
    /**
     * state and phaseState are stored independently, as in RegularBean, and their ranges are not
     * checked.
     */
    private int state;
    private int phaseState;
    private String paymentTime;
    private String maxRaiseAmount;
    private String currencyId;
    /**
     * No check keeps minAmount at or below maxAmount or either of them under maxRaiseAmount; all
     * three are raw Strings.
     */
    private String maxAmount;
    /**
     * Kept as a String with no default, so an unset profit is null rather than "0".
     */
    private String profit;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<CouponBeans> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBeans> coupon) {
        this.coupon = coupon;
    }

    public int getCloseDay() {
        return closeDay;
    }

    public void setCloseDay(int closeDay) {
        this.closeDay = closeDay;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getRookieFlag() {
        return rookieFlag;
    }

    public void setRookieFlag(int rookieFlag) {
        this.rookieFlag = rookieFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPhaseState() {
        return phaseState;
    }

    public void setPhaseState(int phaseState) {
        this.phaseState = phaseState;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getMaxRaiseAmount() {
        return maxRaiseAmount;
    }

    public void setMaxRaiseAmount(String maxRaiseAmount) {
        this.maxRaiseAmount = maxRaiseAmount;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    @Override
    public String toString() {
        // The coupon list is printed through the list's own toString, which calls
        // CouponBeans.toString for each element, so the output grows with the number of coupons; a
        // null list prints as null.
        return "RegularRecordBean{" +
                "phase=" + phase +
                ", minAmount='" + minAmount + '\'' +
                ", amount='" + amount + '\'' +
                ", coupon=" + coupon +
                ", closeDay=" + closeDay +
                ", precision=" + precision +
                ", yearRate='" + yearRate + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", rookieFlag=" + rookieFlag +
                ", endTime='" + endTime + '\'' +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", phaseState=" + phaseState +
                ", paymentTime='" + paymentTime + '\'' +
                ", maxRaiseAmount='" + maxRaiseAmount + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                ", profit='" + profit + '\'' +
                '}';
    }
}

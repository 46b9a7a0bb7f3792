/*
 * Describes one investment product offered in phases: investment limits, a raise cap, rate,
 * currency, a set of time strings and two state codes. It is a plain holder: every getter returns
 * the stored field unchanged with no defaults, so an unset String comes back null and an unset int
 * comes back 0. RegularRecordBean repeats these fields and adds a coupon list and profit, and the
 * two classes share no parent type.
 */
package com.garmevex.exchange.http.bean.investment;

import java.io.Serializable;

public class RegularBean implements Serializable {
    private int phase; // 期数
    private String minAmount; // 最小投资量
    private String amount;
    private int closeDay;
    /**
     * Unlike InvestmentTypeAssetBean and PurchaseRecordBean, no fallback is applied, so an unset
     * precision is returned as 0.
     */
    private int precision;
    private String yearRate;
    private String currencyName;
    private String createTime;
    private String name;
    /**
     * startTime, endTime and paymentTime are opaque Strings; nothing here parses them or checks
     * their order.
     */
    private String startTime;
    private int rookieFlag; // 是否为新人专享
    private String endTime;
    private String id;
    /**
     * state and phaseState are separate ints; this class neither relates them to each other nor
     * checks their ranges.
     */
    private int state;
    private int phaseState; 
    private String paymentTime;
    /**
     * A separate value from maxAmount; no check here keeps minAmount at or below maxAmount, or
     * either of them under maxRaiseAmount.
     */
    private String maxRaiseAmount;
    private String currencyId;
    private String maxAmount; // 最大投资量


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

    public int getPhaseState() {
        return phaseState;
    }

    public void setPhaseState(int phaseState) {
        this.phaseState = phaseState;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and ints without them, so an unset String shows as
        // 'null' while an unset int shows as 0.
        return "RegularBean{" +
                "phase=" + phase +
                ", minAmount='" + minAmount + '\'' +
                ", amount='" + amount + '\'' +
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
                '}';
    }
}

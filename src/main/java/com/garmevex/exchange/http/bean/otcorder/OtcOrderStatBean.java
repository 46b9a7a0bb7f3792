/*
 * Carries one user's order and appeal statistics as a plain holder: each field is set and read
 * through its own accessor pair, and nothing here computes, checks or relates one figure to
 * another. Counts are kept as text, the two ratios as BigDecimal and the auth and status flags as
 * boxed Integer, so any of them can be null when not set. It is not a Realm object and has no copy
 * method, so this class neither stores nor duplicates its instances.
 */
package com.garmevex.exchange.http.bean.otcorder;

import java.math.BigDecimal;

/**
 * function：用户申诉统计 <br/>
 */
public class OtcOrderStatBean {
    private String userId;
    /**
     * Boxed rather than int, so an absent value stays null instead of defaulting to 0; callers
     * that unbox it must check for null first.
     */
    private Integer mobileAuth;
    private Integer emailAuth;
    private Integer status;
    /**
     * Count fields are held as Strings, so any arithmetic or comparison on them needs parsing by
     * the caller, and nothing here checks that, for example, the completed figure stays within the
     * total.
     */
    private String totalNum;
    private String completeOrderNum;
    private String completeSellNum;
    private String completeBuyNum;
    private String appealNum;
    private String appealSuccessNum;
    private String thirtyOrderNum;
    /**
     * BigDecimal keeps the ratio's exact decimal digits and scale as given, with no rounding
     * applied in this class.
     */
    private BigDecimal thirtyRatio;
    private String thirtyAppealNum;
    private String thirtyAppealSuccessNum;
    private BigDecimal acceptDayRatio;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getMobileAuth() {
        return mobileAuth;
    }

    public void setMobileAuth(Integer mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    public Integer getEmailAuth() {
        return emailAuth;
    }

    public void setEmailAuth(Integer emailAuth) {
        this.emailAuth = emailAuth;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getCompleteOrderNum() {
        return completeOrderNum;
    }

    public void setCompleteOrderNum(String completeOrderNum) {
        this.completeOrderNum = completeOrderNum;
    }

    public String getCompleteSellNum() {
        return completeSellNum;
    }

    public void setCompleteSellNum(String completeSellNum) {
        this.completeSellNum = completeSellNum;
    }

    public String getCompleteBuyNum() {
        return completeBuyNum;
    }

    public void setCompleteBuyNum(String completeBuyNum) {
        this.completeBuyNum = completeBuyNum;
    }

    public String getAppealNum() {
        return appealNum;
    }

    public void setAppealNum(String appealNum) {
        this.appealNum = appealNum;
    }

    public String getAppealSuccessNum() {
        return appealSuccessNum;
    }

    public void setAppealSuccessNum(String appealSuccessNum) {
        this.appealSuccessNum = appealSuccessNum;
    }

    public String getThirtyOrderNum() {
        return thirtyOrderNum;
    }

    public void setThirtyOrderNum(String thirtyOrderNum) {
        this.thirtyOrderNum = thirtyOrderNum;
    }

    public BigDecimal getThirtyRatio() {
        return thirtyRatio;
    }

    public void setThirtyRatio(BigDecimal thirtyRatio) {
        this.thirtyRatio = thirtyRatio;
    }

    public String getThirtyAppealNum() {
        return thirtyAppealNum;
    }

    public void setThirtyAppealNum(String thirtyAppealNum) {
        this.thirtyAppealNum = thirtyAppealNum;
    }

    public String getThirtyAppealSuccessNum() {
        return thirtyAppealSuccessNum;
    }

    public void setThirtyAppealSuccessNum(String thirtyAppealSuccessNum) {
        this.thirtyAppealSuccessNum = thirtyAppealSuccessNum;
    }

    public BigDecimal getAcceptDayRatio() {
        return acceptDayRatio;
    }

    public void setAcceptDayRatio(BigDecimal acceptDayRatio) {
        this.acceptDayRatio = acceptDayRatio;
    }

    @Override
    public String toString() {
        // Every value, numeric or not, is wrapped in single quotes, and a null field prints as
        // 'null' in quotes, so this text cannot tell a missing value from the literal string null
        // and suits reading in logs rather than parsing back.
        return "OtcOrderStatBean{" +
                "userId='" + userId + '\'' +
                ", mobileAuth='" + mobileAuth + '\'' +
                ", emailAuth='" + emailAuth + '\'' +
                ", status='" + status + '\'' +
                ", totalNum='" + totalNum + '\'' +
                ", completeOrderNum='" + completeOrderNum + '\'' +
                ", completeSellNum='" + completeSellNum + '\'' +
                ", completeBuyNum='" + completeBuyNum + '\'' +
                ", appealNum='" + appealNum + '\'' +
                ", appealSuccessNum='" + appealSuccessNum + '\'' +
                ", thirtyOrderNum='" + thirtyOrderNum + '\'' +
                ", thirtyRatio='" + thirtyRatio + '\'' +
                ", thirtyAppealNum='" + thirtyAppealNum + '\'' +
                ", thirtyAppealSuccessNum='" + thirtyAppealSuccessNum + '\'' +
                ", acceptDayRatio='" + acceptDayRatio + '\'' +
                '}';
    }
}

/*
 * Holds one identity-check record: ids and names as strings, two int status codes and a remark. It
 * is Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape, and adding or removing a field makes older serialized copies unreadable.
 */
package com.garmevex.exchange.http.bean.kyc;

import java.io.Serializable;

/**
 * A user's identity check. status 0 with auditStatus 0 means not yet submitted.
 */
public class KycUserStatus implements Serializable {

    private String userId;
    private String loginName;
    private String name;
    private String idCard;
    private String countryName;
    /**
     * status and auditStatus both default to 0, so a record with neither set reads the same as one
     * with both set to 0.
     */
    private int status;
    private int auditStatus;
    /**
     * remark stays null unless set, so callers reading it must handle null.
     */
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Holds a user's identity details as ten plain String fields with getters and setters and no
 * checks. Fields that are never set stay null.
 */
package com.garmevex.exchange.http.bean.user;

/**
 * The identity details a user submitted; pictureUrl is a JSON array of picture paths.
 */
public class UserKycInfo {

    /**
     * status is a String rather than an int, so compare it as text, for example with
     * "1".equals(status).
     */
    private String status;
    /**
     * countryId and countryCode are separate Strings and are never checked against each other.
     */
    private String countryId;
    private String countryCode;
    private String idCard;
    /**
     * Because pictureUrl holds a JSON array inside a String, it must be parsed before use. A value
     * such as ["a.jpg","b.jpg"] yields two paths.
     */
    private String pictureUrl;
    /**
     * The four company fields sit beside the personal ones. Nothing here links them to the
     * personal fields or requires them.
     */
    private String companyName;
    private String companyUserName;
    private String companyCountryId;
    private String companyPhone;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyCountryId() {
        return companyCountryId;
    }

    public void setCompanyCountryId(String companyCountryId) {
        this.companyCountryId = companyCountryId;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Request parameter object that bundles two Base64 payloads with identity, country and remark
 * fields, all strings except cardType. The setters only store values: there is no validation and
 * nothing here does any encoding. Callers must put already-encoded text into idCardBase64 and
 * videoBase64 and fill in the other fields themselves.
 */
package com.garmevex.exchange.http.bean.kyc;

public class UploadVideoFaceParams {
    private String idCardBase64;
    private String videoBase64;
    private String countryCode;
    private String idCard;
    /**
     * cardType is a primitive int, so an instance that never calls setCardType holds 0 rather than
     * null.
     */
    private int cardType;
    private String name;
    private String remark;
    private String countryId;

    public String getIdCardBase64() {
        return idCardBase64;
    }

    public void setIdCardBase64(String idCardBase64) {
        this.idCardBase64 = idCardBase64;
    }

    public String getVideoBase64() {
        return videoBase64;
    }

    public void setVideoBase64(String videoBase64) {
        this.videoBase64 = videoBase64;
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

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}

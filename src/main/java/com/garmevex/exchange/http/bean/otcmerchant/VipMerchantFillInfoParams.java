/*
 * Gathers one form: ids, names, contact fields, an asset amount, three descriptive texts, and
 * image and video files as strings. Only asset is a BigDecimal; every other field is a String
 * stored as given with no checks.
 */
package com.garmevex.exchange.http.bean.otcmerchant;

import java.math.BigDecimal;

public class VipMerchantFillInfoParams {

    /**
     * id and userId are separate strings; nothing here ties one to the other.
     */
    private String id;
    private String userId;
    private String nickName;
    private String realName;
    /**
     * phone, qq, wechat and email are separate strings; any left unset stays null.
     */
    private String phone;
    private String qq;
    private String wechat;
    private String email;
    /**
     * BigDecimal keeps decimal digits exact, e.g. 0.1 plus 0.2 gives 0.3 where double gives
     * 0.30000000000000004; compare amounts with compareTo, since equals treats 1.0 and 1.00 as
     * different.
     */
    private BigDecimal asset;
    private String assetDesc;
    private String assetSourceDesc;
    private String riskControlDesc;
    /**
     * imageFile and videoFile are plain strings; this class neither opens nor checks what they
     * hold.
     */
    private String imageFile;
    private String videoFile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public BigDecimal getAsset() {
        return asset;
    }

    public void setAsset(BigDecimal asset) {
        this.asset = asset;
    }

    public String getAssetDesc() {
        return assetDesc;
    }

    public void setAssetDesc(String assetDesc) {
        this.assetDesc = assetDesc;
    }

    public String getAssetSourceDesc() {
        return assetSourceDesc;
    }

    public void setAssetSourceDesc(String assetSourceDesc) {
        this.assetSourceDesc = assetSourceDesc;
    }

    public String getRiskControlDesc() {
        return riskControlDesc;
    }

    public void setRiskControlDesc(String riskControlDesc) {
        this.riskControlDesc = riskControlDesc;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }
}

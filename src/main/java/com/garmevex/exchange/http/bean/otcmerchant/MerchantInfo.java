/*
 * Holds one merchant profile as a Serializable bean. Auth flags, status, level and average times
 * are boxed Integers, the registration time is a Long, and order, appeal and acceptance tallies
 * and ratios are Strings, alongside identity, contact, asset and audit fields. Values enter
 * through the setters or Java deserialization and leave through the getters. No method validates,
 * converts or derives anything, so callers must parse the numeric Strings and null-check the boxed
 * numbers. toString writes every field in declaration order.
 */
package com.garmevex.exchange.http.bean.otcmerchant;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class MerchantInfo implements Serializable {

    /**
     * Boxed Integer, so an absent value stays null; the meaning of each number is not defined in
     * this class.
     */
    private Integer mobileAuth;
    private Integer emailAuth;
    private Integer status;
    /**
     * registerTime is a Long while auditTime and createTime below are Strings, so callers must
     * handle the timestamps in different ways.
     */
    private Long registerTime;
    /**
     * These tallies arrive as Strings. Integer.parseInt throws NumberFormatException on null and
     * on "", so callers check a value before converting it.
     */
    private String totalNum;
    private String completeOrderNum;
    private String completeSellNum;
    private String completeBuyNum;
    private String acceptNum;
    private String appealNum;
    private String appealSuccessNum;
    private String thirtyOrderNum;
    /**
     * Ratios are Strings too, so a value like "0.95" must be parsed before any arithmetic, and its
     * scale is not fixed here.
     */
    private String thirtyRatio;
    private String thirtyAppealNum;
    private String thirtyAppealSuccessNum;
    private String acceptDayRatio;
    /**
     * Average times are boxed Integers with no unit given here. Unboxing a null one, as in int t =
     * getAcceptAvgTime(), throws NullPointerException.
     */
    private Integer acceptAvgTime;
    private Integer payAvgTime;
    private Integer tallyAvgTime;
    /**
     * id and userId are separate properties; nothing here links or compares them.
     */
    private String id;
    private String userId;
    private String nickName;
    /**
     * phone, email, wechat and qq are plain Strings with no format check; an invalid or empty
     * value is stored as it is.
     */
    private String phone;
    private String email;
    private String headUrl;
    private Integer level;
    private String currencyTypeId;
    /**
     * bond and asset are held as text. Parsing them with BigDecimal keeps the digits as given,
     * while parsing to double may round them.
     */
    private String bond;
    private String freezeId;
    private String realName;
    private String wechat;
    private String qq;
    private String asset;
    private String assetDesc;
    private String assetSourceDesc;
    private String riskControlDesc;
    /**
     * imageFile and videoFile hold text only; this class never opens or reads a file.
     */
    private String imageFile;
    private String videoFile;
    /**
     * auditStatus is boxed like the other codes. failMsg and auditTime are independent of it:
     * nothing here sets or clears them when the status changes.
     */
    private Integer auditStatus;
    private String failMsg;
    private String auditTime;
    private String createTime;

    public Integer getMobileAuth() {
        // Returns the stored reference directly, which is null when the field was never set or was
        // absent from the source data.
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

    public Long getRegisterTime() {
        // Returns a boxed Long. Comparing two results with == checks identity, not value, so use
        // equals, or unbox after a null check.
        return registerTime;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public String getTotalNum() {
        // No numeric form is offered, so a value such as "12" read here still needs parsing before
        // it can be added to completeOrderNum.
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

    public String getAcceptNum() {
        return acceptNum;
    }

    public void setAcceptNum(String acceptNum) {
        this.acceptNum = acceptNum;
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

    public String getThirtyRatio() {
        return thirtyRatio;
    }

    public void setThirtyRatio(String thirtyRatio) {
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

    public String getAcceptDayRatio() {
        return acceptDayRatio;
    }

    public void setAcceptDayRatio(String acceptDayRatio) {
        this.acceptDayRatio = acceptDayRatio;
    }

    public Integer getAcceptAvgTime() {
        return acceptAvgTime;
    }

    public void setAcceptAvgTime(Integer acceptAvgTime) {
        this.acceptAvgTime = acceptAvgTime;
    }

    public Integer getPayAvgTime() {
        return payAvgTime;
    }

    public void setPayAvgTime(Integer payAvgTime) {
        this.payAvgTime = payAvgTime;
    }

    public Integer getTallyAvgTime() {
        return tallyAvgTime;
    }

    public void setTallyAvgTime(Integer tallyAvgTime) {
        this.tallyAvgTime = tallyAvgTime;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getLevel() {
        // The same null rule as the other Integer getters applies; check for null before switching
        // on or comparing the level.
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getCurrencyTypeId() {
        return currencyTypeId;
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getFreezeId() {
        return freezeId;
    }

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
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

    public Integer getAuditStatus() {
        // A switch statement on a null auditStatus throws NullPointerException, so test for null
        // first.
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getCreateTime() {
        // Returns createTime as the raw String. Ordering records by it compares text, so only the
        // format decides whether text order matches time order.
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // The Integer fields mobileAuth, emailAuth and status are printed in quotes while the
        // other numbers are not. Identity and contact fields such as phone, email and realName
        // appear in full, so the output carries them wherever it is logged.
        return "MerchantInfo{" +
                "mobileAuth='" + mobileAuth + '\'' +
                ", emailAuth='" + emailAuth + '\'' +
                ", status='" + status + '\'' +
                ", registerTime=" + registerTime +
                ", totalNum='" + totalNum + '\'' +
                ", completeOrderNum='" + completeOrderNum + '\'' +
                ", completeSellNum='" + completeSellNum + '\'' +
                ", completeBuyNum='" + completeBuyNum + '\'' +
                ", acceptNum='" + acceptNum + '\'' +
                ", appealNum='" + appealNum + '\'' +
                ", appealSuccessNum='" + appealSuccessNum + '\'' +
                ", thirtyOrderNum='" + thirtyOrderNum + '\'' +
                ", thirtyRatio='" + thirtyRatio + '\'' +
                ", thirtyAppealNum='" + thirtyAppealNum + '\'' +
                ", thirtyAppealSuccessNum='" + thirtyAppealSuccessNum + '\'' +
                ", acceptDayRatio='" + acceptDayRatio + '\'' +
                ", acceptAvgTime=" + acceptAvgTime +
                ", payAvgTime=" + payAvgTime +
                ", tallyAvgTime=" + tallyAvgTime +
                ", id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", level=" + level +
                ", currencyTypeId='" + currencyTypeId + '\'' +
                ", bond='" + bond + '\'' +
                ", freezeId='" + freezeId + '\'' +
                ", realName='" + realName + '\'' +
                ", wechat='" + wechat + '\'' +
                ", qq='" + qq + '\'' +
                ", asset='" + asset + '\'' +
                ", assetDesc='" + assetDesc + '\'' +
                ", assetSourceDesc='" + assetSourceDesc + '\'' +
                ", riskControlDesc='" + riskControlDesc + '\'' +
                ", imageFile='" + imageFile + '\'' +
                ", videoFile='" + videoFile + '\'' +
                ", auditStatus=" + auditStatus +
                ", failMsg='" + failMsg + '\'' +
                ", auditTime='" + auditTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}

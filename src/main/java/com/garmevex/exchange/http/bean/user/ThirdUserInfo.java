/*
 * Holds one user's account profile as a flat set of fields, nearly all Strings, plus one boolean
 * (isTrue) and one int (state). Each field has a plain getter and setter with no validation,
 * conversion or derived value, so an instance is filled by calling setters and read back field by
 * field. No field depends on another, so flags, their fail reasons and status texts can be set in
 * any order and can disagree. toString prints every field, including token, tokenId, loginPwd and
 * safePwd.
 */
package com.garmevex.exchange.http.bean.user;

/**
 * 第三方调用 用户信息
 */

public class ThirdUserInfo {

    /**
     * Authorization flags, levels, counts and times are all Strings, so any check compares text
     * and an unset field is null rather than false or zero. Calling equals on a known constant
     * rather than on the field avoids NullPointerException.
     */
    private String token;
    /**
     * userName, loginName, realName and nickName are independent; no getter falls back to another,
     * so getNickName returns null when only userName was set.
     */
    private String userName;
    private String contractAuth;
    /**
     * roleIds and roleNames are single Strings, not lists; nothing here splits them or keeps their
     * entries aligned with each other.
     */
    private String roleIds;
    private String tradeAuth;
    private String assistCoin;
    private String userId;
    private String loginName;
    private String realName;
    private String countryCode;
    private String email;
    /**
     * safePwdLevel and loginPwdLevel hold whatever text was set; no range or format is checked
     * here.
     */
    private String safePwdLevel;
    private String mobile;
    private String photo;
    private String nickName;//第三方用户昵称
    private String isAlipay;//是否绑定支付宝
    private String isWechat;//是否绑定微信
    private String isBank;//是否绑定银行卡
    private String recommendCode;
    /**
     * A primitive boolean, so it is false until setIsTrue runs and can never be null. Its accessor
     * pair isIsTrue and setIsTrue is what JavaBeans-style mappers see as a property named isTrue.
     */
    private boolean isTrue;
    private String realAuth;    // 已认证
    private String loginPwd;    // 已设置
    private String loginPwdLevel;
    private String safePwd;
    private String safePwdAuth;  // 已设置
    private String emailAuth;    // 已绑定
    private String loginEmailAuth; //登录邮箱是否绑定
    private String mobileAuth;   // 已绑定
    private String loginMobileAuth; //登录手机是否绑定
    private String googleAuth;//谷歌是否开启

    /**
     * registerTime is plain text, so comparing or sorting times needs parsing first, since String
     * order matches time order only when every value shares one fixed-width format.
     */
    private String registerTime;
    /**
     * recommendCount is a String, so counting with it needs Integer.parseInt or similar, which
     * throws NumberFormatException on non-numeric text.
     */
    private String recommendCount;
    private String externalUserId; //第三方ID
    private String merchantName;
    private String roleNames;
    private String externalUidType;
    /**
     * realAuthFailReason, mobileAuthFailReason and googleAuthFailReason are set separately from
     * their status fields; nothing clears a reason when the matching status changes.
     */
    private String realAuthFailReason;

    /**
     * googleStatus, googleAuth and loginGoogleAuth are three independent Strings; setting one does
     * not update the others.
     */
    private String googleStatus;
    private String status;
    private String userType;
    private String realAuthType;
    private String wechatAuth;

    private String loginAuth;
    private String isBusinesUser;
    private String mobileAuthFailReason;
    private String loginGoogleAuth;
    private String godLogin;
    private String mobileStatus;
    private String googleAuthFailReason;
    /**
     * A primitive int, so it reads 0 until set, while the neighbouring status, googleStatus and
     * mobileStatus Strings read null; an explicit 0 looks the same as an unset value.
     */
    private int state;
    /**
     * tokenId is separate from token; setting one leaves the other unchanged.
     */
    private String tokenId;



    private String withdrawAuth;


    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getContractAuth() {
        return contractAuth;
    }

    public void setContractAuth(String contractAuth) {
        this.contractAuth = contractAuth;
    }

    public String getWechatAuth() {
        return wechatAuth;
    }

    public void setWechatAuth(String wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public String getGoogleStatus() {
        return googleStatus;
    }

    public void setGoogleStatus(String googleStatus) {
        this.googleStatus = googleStatus;
    }

    public String getRealAuthType() {
        return realAuthType;
    }

    public void setRealAuthType(String realAuthType) {
        this.realAuthType = realAuthType;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getIsWechat() {
        return isWechat;
    }

    public void setIsWechat(String isWechat) {
        this.isWechat = isWechat;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGoogleAuthFailReason() {
        return googleAuthFailReason;
    }

    public void setGoogleAuthFailReason(String googleAuthFailReason) {
        this.googleAuthFailReason = googleAuthFailReason;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginGoogleAuth() {
        return loginGoogleAuth;
    }

    public void setLoginGoogleAuth(String loginGoogleAuth) {
        this.loginGoogleAuth = loginGoogleAuth;
    }

    public String getIsBusinesUser() {
        return isBusinesUser;
    }

    public void setIsBusinesUser(String isBusinesUser) {
        this.isBusinesUser = isBusinesUser;
    }

    /**
     * Never null, so unlike the String getters it needs no null check, but a freshly created
     * instance also returns 0.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRealAuthFailReason() {
        return realAuthFailReason;
    }

    public void setRealAuthFailReason(String realAuthFailReason) {
        this.realAuthFailReason = realAuthFailReason;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsBank() {
        return isBank;
    }

    public void setIsBank(String isBank) {
        this.isBank = isBank;
    }

    public String getMobileAuthFailReason() {
        return mobileAuthFailReason;
    }

    public void setMobileAuthFailReason(String mobileAuthFailReason) {
        this.mobileAuthFailReason = mobileAuthFailReason;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(String recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getGodLogin() {
        return godLogin;
    }

    public void setGodLogin(String godLogin) {
        this.godLogin = godLogin;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEmailAuth() {
        return emailAuth;
    }

    public void setEmailAuth(String emailAuth) {
        this.emailAuth = emailAuth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginMobileAuth() {
        return loginMobileAuth;
    }

    public void setLoginMobileAuth(String loginMobileAuth) {
        this.loginMobileAuth = loginMobileAuth;
    }

    public String getIsAlipay() {
        return isAlipay;
    }

    public void setIsAlipay(String isAlipay) {
        this.isAlipay = isAlipay;
    }

    public String getExternalUidType() {
        return externalUidType;
    }

    public void setExternalUidType(String externalUidType) {
        this.externalUidType = externalUidType;
    }

    public String getLoginAuth() {
        return loginAuth;
    }

    public void setLoginAuth(String loginAuth) {
        this.loginAuth = loginAuth;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
    }

    public String getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(String realAuth) {
        this.realAuth = realAuth;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileAuth() {
        return mobileAuth;
    }

    public void setMobileAuth(String mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSafePwdLevel() {
        return safePwdLevel;
    }

    public void setSafePwdLevel(String safePwdLevel) {
        this.safePwdLevel = safePwdLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginPwdLevel() {
        return loginPwdLevel;
    }

    public void setLoginPwdLevel(String loginPwdLevel) {
        this.loginPwdLevel = loginPwdLevel;
    }

    /**
     * Returns the token text exactly as set; no expiry, format or emptiness check happens in this
     * class.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWithdrawAuth() {
        return withdrawAuth;
    }

    public void setWithdrawAuth(String withdrawAuth) {
        this.withdrawAuth = withdrawAuth;
    }

    /**
     * The field itself is named isTrue, which gives this getter its doubled Is; renaming the field
     * or this getter changes the property name that reflection-based mappers derive from it.
     */
    public boolean isIsTrue() {
        return isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public String getSafePwdAuth() {
        return safePwdAuth;
    }

    public void setSafePwdAuth(String safePwdAuth) {
        this.safePwdAuth = safePwdAuth;
    }

    public String getGoogleAuth() {
        return googleAuth;
    }

    public void setGoogleAuth(String googleAuth) {
        this.googleAuth = googleAuth;
    }

    public String getLoginEmailAuth() {
        return loginEmailAuth;
    }

    public void setLoginEmailAuth(String loginEmailAuth) {
        this.loginEmailAuth = loginEmailAuth;
    }

    public String getTradeAuth() {
        return tradeAuth;
    }

    public void setTradeAuth(String tradeAuth) {
        this.tradeAuth = tradeAuth;
    }

    public String getAssistCoin() {
        return assistCoin;
    }

    public void setAssistCoin(String assistCoin) {
        this.assistCoin = assistCoin;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    @Override
    public String toString() {
        // Builds the text in a different order from the field declarations. Every String value is
        // quoted, so an unset one prints as 'null', while state and isTrue print bare. A field
        // added to the class must be added here by hand or it won't appear.
        return "ThirdUserInfo{" +
                "googleStatus='" + googleStatus + '\'' +
                ", realAuthType='" + realAuthType + '\'' +
                ", loginPwd='" + loginPwd + '\'' +
                ", isWechat='" + isWechat + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", googleAuthFailReason='" + googleAuthFailReason + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginGoogleAuth='" + loginGoogleAuth + '\'' +
                ", isBusinesUser='" + isBusinesUser + '\'' +
                ", state=" + state +
                ", realAuthFailReason='" + realAuthFailReason + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isBank='" + isBank + '\'' +
                ", mobileAuthFailReason='" + mobileAuthFailReason + '\'' +
                ", recommendCode='" + recommendCode + '\'' +
                ", recommendCount='" + recommendCount + '\'' +
                ", externalUserId='" + externalUserId + '\'' +
                ", mobileStatus='" + mobileStatus + '\'' +
                ", godLogin='" + godLogin + '\'' +
                ", userType='" + userType + '\'' +
                ", emailAuth='" + emailAuth + '\'' +
                ", status='" + status + '\'' +
                ", loginMobileAuth='" + loginMobileAuth + '\'' +
                ", isAlipay='" + isAlipay + '\'' +
                ", externalUidType='" + externalUidType + '\'' +
                ", loginAuth='" + loginAuth + '\'' +
                ", safePwd='" + safePwd + '\'' +
                ", realAuth='" + realAuth + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", email='" + email + '\'' +
                ", mobileAuth='" + mobileAuth + '\'' +
                ", wechatAuth='" + wechatAuth + '\'' +
                ", contractAuth='" + contractAuth + '\'' +
                ", mobile='" + mobile + '\'' +
                ", photo='" + photo + '\'' +
                ", safePwdLevel='" + safePwdLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", loginPwdLevel='" + loginPwdLevel + '\'' +
                ", token='" + token + '\'' +
                ", realName='" + realName + '\'' +
                ", withdrawAuth='" + withdrawAuth + '\'' +
                ", isTrue=" + isTrue +
                ", roleIds='" + roleIds + '\'' +
                ", safePwdAuth='" + safePwdAuth + '\'' +
                ", googleAuth='" + googleAuth + '\'' +
                ", loginEmailAuth='" + loginEmailAuth + '\'' +
                ", tradeAuth='" + tradeAuth + '\'' +
                ", assistCoin='" + assistCoin + '\'' +
                ", roleNames='" + roleNames + '\'' +
                ", tokenId='" + tokenId + '\'' +
                '}';
    }
}

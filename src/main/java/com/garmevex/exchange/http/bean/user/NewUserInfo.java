/*
 * Holds one user's account profile as a Realm-persisted object keyed by userId, with a String
 * field for each property: identity and contact details, login and security-password values,
 * authorisation and status flags, role lists and session token values. Callers fill it through the
 * setters and read it back through the getters, and no accessor checks, trims or converts a value.
 * The constructor seeds isApp with "1". toString renders every field on one line. copySelf builds
 * a fresh detached instance with the same content, except that empty values in the first group of
 * fields it handles come out as null.
 */
package com.garmevex.exchange.http.bean.user;

import android.text.TextUtils;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * As a RealmObject subclass, its fields map to columns of a Realm table, and Realm can return
 * instances that stay attached to the database rather than plain copies. copySelf, required by a
 * supertype, is the way this class produces a detached copy.
 */
public class NewUserInfo extends RealmObject implements ExRealmModel {
    /**
     * Every field is a String, flags and levels included, so any boolean or numeric meaning, and
     * any difference between null and empty, is decided by the code that sets and reads them.
     * Without a required annotation, Realm stores each one as a nullable string column.
     */
    private String loginMobileAuth;
    private String googleStatus;
    private String realAuthType;
    private String isAlipay;
    private String loginPwd;
    private String isWechat;
    private String loginAuth;
    private String safePwd;
    private String merchantName;
    private String realAuth;
    private String countryCode;
    private String googleAuthFailReason;
    private String email;
    private String externalUidType;
    private String externalUserId;
    private String loginName;
    private String loginGoogleAuth;
    private String isBusinesUser;
    private String realAuthFailReason;
    private String nickName;
    private String isBank;
    private String mobileAuth;
    private String mobileAuthFailReason;
    private String mobile;
    private String photo;
    private String safePwdLevel;
    private String userName;
    /**
     * Primary key for the Realm table, so no two stored objects can share a userId. Saving an
     * instance whose userId already exists either fails or updates the existing row, depending on
     * the Realm call used.
     */
    @PrimaryKey
    private String userId;
    private String recommendCode;
    private String loginPwdLevel;
    private String token;
    private String realName;
    private String withdrawAuth;
    private String roleIds;
    private String mobileStatus;
    private String safePwdAuth;
    private String wechatAuth;
    private String contractAuth;
    private String googleAuth;
    private String loginEmailAuth;
    private String userType;
    private String tradeAuth;
    private String assistCoin;
    private String roleNames;
    private String emailAuth;
    private String status;
    private String tokenId;
    private String openId;
    private String unionId;
    /**
     * Unlike every other field, which starts as null, this one starts as "1" because the
     * constructor sets it.
     */
    private String isApp;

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

    public String getLoginMobileAuth() {
        return loginMobileAuth;
    }

    public void setLoginMobileAuth(String loginMobileAuth) {
        this.loginMobileAuth = loginMobileAuth;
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

    public String getIsAlipay() {
        return isAlipay;
    }

    public void setIsAlipay(String isAlipay) {
        this.isAlipay = isAlipay;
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

    public String getLoginAuth() {
        return loginAuth;
    }

    public void setLoginAuth(String loginAuth) {
        this.loginAuth = loginAuth;
    }

    public String getExternalUidType() {
        return externalUidType;
    }

    public void setExternalUidType(String externalUidType) {
        this.externalUidType = externalUidType;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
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

    public String getRealAuthFailReason() {
        return realAuthFailReason;
    }

    public void setRealAuthFailReason(String realAuthFailReason) {
        this.realAuthFailReason = realAuthFailReason;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getMobileAuth() {
        return mobileAuth;
    }

    public void setMobileAuth(String mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    public String getMobileAuthFailReason() {
        return mobileAuthFailReason;
    }

    public void setMobileAuthFailReason(String mobileAuthFailReason) {
        this.mobileAuthFailReason = mobileAuthFailReason;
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

    /**
     * Realm requires a public no-argument constructor to create instances. This one also seeds
     * isApp with "1", so an object built here and saved without a call to setIsApp stores "1"
     * rather than null.
     */
    public NewUserInfo() {
        this.isApp = "1";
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

    /**
     * Realm does not allow the primary key of an already stored object to change, so set userId
     * before the object is first saved. To move data to another id, use a detached copy.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getLoginPwdLevel() {
        return loginPwdLevel;
    }

    public void setLoginPwdLevel(String loginPwdLevel) {
        this.loginPwdLevel = loginPwdLevel;
    }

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

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getIsApp() {
        return isApp;
    }

    /**
     * Accepts any value, null included, so it can replace the constructor's "1" default with null.
     */
    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Builds a single brace-wrapped line of name=value pairs covering every field, in an order
     * that differs from the declarations. Some values are wrapped in single quotes and others are
     * not. With realAuthType "x" and googleStatus "y", the output holds realAuthType='x' and
     * googleStatus=y. A null value prints as the text null, or as 'null' in the quoted fields.
     */
    @Override
    public String toString() {
        // Values are joined by plain string concatenation with no escaping, so the output holds
        // each field exactly as stored, including the token and password fields.
        return "{" +
                "loginMobileAuth=" + loginMobileAuth +
                ", googleStatus=" + googleStatus +
                ", realAuthType='" + realAuthType + '\'' +
                ", isAlipay='" + isAlipay + '\'' +
                ", loginPwd='" + loginPwd + '\'' +
                ", isWechat='" + isWechat + '\'' +
                ", loginAuth=" + loginAuth +
                ", safePwd=" + safePwd +
                ", merchantName='" + merchantName + '\'' +
                ", realAuth='" + realAuth + '\'' +
                ", externalUidType='" + externalUidType + '\'' +
                ", externalUserId='" + externalUserId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", googleAuthFailReason='" + googleAuthFailReason + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginGoogleAuth=" + loginGoogleAuth +
                ", isBusinesUser=" + isBusinesUser +
                ", realAuthFailReason='" + realAuthFailReason + '\'' +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isBank='" + isBank + '\'' +
                ", mobileAuth=" + mobileAuth +
                ", mobileAuthFailReason='" + mobileAuthFailReason + '\'' +
                ", mobile='" + mobile + '\'' +
                ", photo=" + photo +
                ", safePwdLevel='" + safePwdLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", recommendCode='" + recommendCode + '\'' +
                ", loginPwdLevel=" + loginPwdLevel +
                ", token='" + token + '\'' +
                ", realName='" + realName + '\'' +
                ", withdrawAuth=" + withdrawAuth +
                ", roleIds='" + roleIds + '\'' +
                ", mobileStatus=" + mobileStatus +
                ", safePwdAuth=" + safePwdAuth +
                ", googleAuth=" + googleAuth +
                ", loginEmailAuth=" + loginEmailAuth +
                ", userType=" + userType +
                ", tradeAuth=" + tradeAuth +
                ", assistCoin='" + assistCoin + '\'' +
                ", roleNames='" + roleNames + '\'' +
                ", emailAuth=" + emailAuth +
                ", wechatAuth=" + wechatAuth +
                ", contractAuth=" + contractAuth +
                ", status=" + status +
                ", openId=" + openId +
                ", unionId=" + unionId +
                ", tokenId=" + tokenId +
                ", isApp=" + isApp +
                '}';
    }

    /**
     * The result comes from the constructor, so it is a new object not attached to any Realm,
     * whether or not this instance is. Field values are String references shared with this object,
     * and since String is immutable, changing one object's fields never affects the other.
     */
    @Override
    public NewUserInfo copySelf() {
        NewUserInfo userInfo = new NewUserInfo();
        // For the fields from loginMobileAuth through isBusinesUser, a value is copied only when
        // TextUtils.isEmpty reports it as neither null nor "". Otherwise the copy keeps the null
        // it got from the constructor. For example, an email-like field set to "" here would stay
        // "" further down, but loginName set to "" here becomes null in the copy.
        if (!TextUtils.isEmpty(loginMobileAuth)) {
            userInfo.setLoginMobileAuth(loginMobileAuth);
        }
        if (!TextUtils.isEmpty(googleStatus)) {
            userInfo.setGoogleStatus(googleStatus);
        }
        if (!TextUtils.isEmpty(realAuthType)) {
            userInfo.setRealAuthType(realAuthType);
        }
        if (!TextUtils.isEmpty(isAlipay)) {
            userInfo.setIsAlipay(isAlipay);
        }
        if (!TextUtils.isEmpty(loginPwd)) {
            // loginPwd follows the same rule, so a copy never holds an empty-string password
            // field, only null or a non-empty value.
            userInfo.setLoginPwd(loginPwd);
        }
        if (!TextUtils.isEmpty(isWechat)) {
            userInfo.setIsWechat(isWechat);
        }
        if (!TextUtils.isEmpty(loginAuth)) {
            userInfo.setLoginAuth(loginAuth);
        }
        if (!TextUtils.isEmpty(safePwd)) {
            userInfo.setSafePwd(safePwd);
        }
        if (!TextUtils.isEmpty(merchantName)) {
            userInfo.setMerchantName(merchantName);
        }
        if (!TextUtils.isEmpty(realAuth)) {
            userInfo.setRealAuth(realAuth);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            userInfo.setCountryCode(countryCode);
        }
        if (!TextUtils.isEmpty(googleAuthFailReason)) {
            userInfo.setGoogleAuthFailReason(googleAuthFailReason);
        }
        if (!TextUtils.isEmpty(externalUidType)) {
            userInfo.setExternalUidType(externalUidType);
        }
        if (!TextUtils.isEmpty(externalUserId)) {
            userInfo.setExternalUserId(externalUserId);
        }
        if (!TextUtils.isEmpty(loginName)) {
            userInfo.setLoginName(loginName);
        }
        if (!TextUtils.isEmpty(loginGoogleAuth)) {
            userInfo.setLoginGoogleAuth(loginGoogleAuth);
        }
        // Because these checks leave the copy's field untouched rather than setting it, adding a
        // field to this guarded group keeps the copy's default. For String fields that default is
        // null, so empty and missing look the same in the copy.
        if (!TextUtils.isEmpty(isBusinesUser)) {
            userInfo.setIsBusinesUser(isBusinesUser);
        }
        // safePwd and merchantName were already handled above with the same check. Running it
        // again writes the identical value, so the copy ends up the same as after the first pass.
        if (!TextUtils.isEmpty(safePwd)) {
            userInfo.setSafePwd(safePwd);
        }
        if (!TextUtils.isEmpty(merchantName)) {
            userInfo.setMerchantName(merchantName);
        }
        // From here on, each field is copied without any check, so null and "" carry over exactly
        // as they are. Any field added to the class must also be copied somewhere in this method,
        // or the copy will leave it at its default.
        userInfo.setRealAuthFailReason(realAuthFailReason);
        userInfo.setEmail(email);
        userInfo.setNickName(nickName);
        userInfo.setIsBank(isBank);
        userInfo.setMobileAuth(mobileAuth);
        userInfo.setMobileAuthFailReason(mobileAuthFailReason);
        userInfo.setMobile(mobile);
        userInfo.setPhoto(photo);
        userInfo.setSafePwdLevel(safePwdLevel);
        userInfo.setUserName(userName);
        // userId is copied as well, so the copy has the same primary key. If it is saved, it
        // addresses the same Realm record as this object rather than creating a new one.
        userInfo.setUserId(userId);
        userInfo.setRecommendCode(recommendCode);
        userInfo.setLoginPwdLevel(loginPwdLevel);
        // token and tokenId are copied as-is, so a detached copy still carries the current session
        // values until a caller clears them with the setters.
        userInfo.setToken(token);
        userInfo.setRealName(realName);
        userInfo.setWithdrawAuth(withdrawAuth);
        userInfo.setRoleIds(roleIds);
        userInfo.setMobileStatus(mobileStatus);
        userInfo.setSafePwdAuth(safePwdAuth);
        userInfo.setWechatAuth(wechatAuth);
        userInfo.setContractAuth(contractAuth);
        userInfo.setGoogleAuth(googleAuth);
        userInfo.setLoginEmailAuth(loginEmailAuth);
        userInfo.setUserType(userType);
        userInfo.setTradeAuth(tradeAuth);
        userInfo.setAssistCoin(assistCoin);
        userInfo.setRoleNames(roleNames);
        userInfo.setEmailAuth(emailAuth);
        userInfo.setStatus(status);
        // This call overwrites the constructor's "1" with this object's value. If isApp here is
        // null, the copy's isApp is null too, not "1".
        userInfo.setIsApp(isApp);
        userInfo.setOpenId(openId);
        userInfo.setUnionId(unionId);
        userInfo.setTokenId(tokenId);
        // The copy has no fields left to fill: every field declared above is assigned either in
        // the guarded block or in the unconditional block.
        return userInfo;
    }
}

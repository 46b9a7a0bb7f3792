/*
 * Holds the nine String fields of a login request, each with a getter and a setter and no checks,
 * so any field that is never set stays null.
 */
package com.garmevex.exchange.http.bean.user;

public class LoginParams {

    private String userName;
    /**
     * userNameType is free text rather than an enum, so this class does not fix its accepted
     * values.
     */
    private String userNameType;
    /**
     * password travels with rsaKeyId and countryCode here, the same trio found in RegisterParams
     * and FindLoginPasswordParams.
     */
    private String password;
    private String rsaKeyId;
    private String countryCode;
    /**
     * puzzleValidateString, googleCode, smsCode and emailCode are separate codes. Nothing in this
     * class requires any of them or stops several from being set at once.
     */
    private String puzzleValidateString;
    private String googleCode;
    private String smsCode;
    private String emailCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameType() {
        return userNameType;
    }

    public void setUserNameType(String userNameType) {
        this.userNameType = userNameType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPuzzleValidateString() {
        return puzzleValidateString;
    }

    public void setPuzzleValidateString(String puzzleValidateString) {
        this.puzzleValidateString = puzzleValidateString;
    }

    public String getGoogleCode() {
        return googleCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }
}

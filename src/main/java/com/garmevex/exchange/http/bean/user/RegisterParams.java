/*
 * Holds the fields of a sign-up request: a user name, a password, a dynamic code, a key id, a
 * country code and an int userType, with no checks on any of them.
 */
package com.garmevex.exchange.http.bean.user;

public class RegisterParams {

    private String userName;
    private String password;
    private String dynamicCode;
    private String rsaKeyId;
    private String countryCode;
    /**
     * userType reads 0 when it is never set, so a caller that skips setUserType passes 0 on.
     */
    private int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

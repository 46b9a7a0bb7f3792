/*
 * Carries a user name, an int userNameType, a country code, and separate SMS and email code
 * strings, all through plain accessors with no checks; the nested UserNameType interface supplies
 * the constants 1 and 2.
 */
package com.garmevex.exchange.http.bean.user;

public class LoginSmsParams {
    private String userName;
    /**
     * A primitive int, so it reads 0 until set, which matches neither PHONE nor EMAIL.
     */
    private int userNameType;
    private String countryCode;
    private String smsCode;
    private String emailCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserNameType() {
        return userNameType;
    }

    public void setUserNameType(int userNameType) {
        this.userNameType = userNameType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * copied into the code that uses them.
     */
    public interface UserNameType{
        int PHONE = 1;
        int EMAIL = 2;
    }
}

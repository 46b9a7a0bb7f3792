/*
 * Holds the fields for resetting a login password: a phone with its SMS code, an email with its
 * email code, the new password, a key id, a country code and an int level. Nothing here decides
 * which of the two pairs must be filled. Unset Strings stay null, and pwdLevel reads 0.
 */
package com.garmevex.exchange.http.bean.user;

public class FindLoginPasswordParams {

    private String phone;
    private String smsCode;
    private String email;
    private String emailCode;
    private String newPassword;
    /**
     * rsaKeyId shares its name with the keyId that RsaBean returns alongside its public key.
     */
    private String rsaKeyId;
    private String countryCode;
    private int pwdLevel;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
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

    public int getPwdLevel() {
        return pwdLevel;
    }

    public void setPwdLevel(int pwdLevel) {
        this.pwdLevel = pwdLevel;
    }
}

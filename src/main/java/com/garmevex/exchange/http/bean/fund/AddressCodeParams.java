/*
 * Holds the fields of a code request for a signed-in user: whom it is for, where the code goes and
 * why, plus an optional image code. The two ints fit getValue() of Constants.CodeType and
 * Constants.BusType; for a withdrawal code sent by email that gives codeType 2 and busType 12.
 */
package com.garmevex.exchange.http.bean.fund;

/**
 * Body of a verification-code request for a signed-in user.
 */
public class AddressCodeParams {

    private String userName;
    private String countryCode;
    private int codeType;
    private int busType;
    /**
     * A primitive, so it reads false unless set; its getter is getNeedImgCode rather than
     * isNeedImgCode.
     */
    private boolean needImgCode;
    /**
     * imgCodeId and imgCode stay null unless set.
     */
    private String imgCodeId;
    private String imgCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public boolean getNeedImgCode() {
        return needImgCode;
    }

    public void setNeedImgCode(boolean needImgCode) {
        this.needImgCode = needImgCode;
    }

    public String getImgCodeId() {
        return imgCodeId;
    }

    public void setImgCodeId(String imgCodeId) {
        this.imgCodeId = imgCodeId;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}

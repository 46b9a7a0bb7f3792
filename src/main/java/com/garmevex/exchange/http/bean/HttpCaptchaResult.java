/*
 * Holds a captcha reply in three fields with plain accessors; repData is typed by the caller, so
 * the same envelope fits any payload.
 */
package com.garmevex.exchange.http.bean;

/**
 * Envelope of the captcha service: {"repCode": "0000", "repMsg": "...", "repData": payload}.
 * repCode "0000" means success.
 */
public class HttpCaptchaResult<T> {

    /**
     * Text, so a success test is a string compare: "0000" and "0" differ, and a missing code stays
     * null.
     */
    private String repCode;
    private String repMsg;
    private T repData;

    public String getRepCode() {
        return repCode;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public T getRepData() {
        return repData;
    }

    public void setRepData(T repData) {
        this.repData = repData;
    }
}

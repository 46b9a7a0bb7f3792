/*
 * Carries one captcha type string, which stays null until setCaptchaType stores a value.
 */
package com.garmevex.exchange.http.bean.captcha;

public class CaptchaGetParams {

    private String captchaType;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }
}

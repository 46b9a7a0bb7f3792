package com.garmevex.exchange.http.bean.captcha;

/**
 * Result of a passed slider check: the token and the encrypted point that login sends on.
 */
public class CaptchaCheckBean {

    private String token;
    private String pointJson;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPointJson() {
        return pointJson;
    }

    public void setPointJson(String pointJson) {
        this.pointJson = pointJson;
    }
}

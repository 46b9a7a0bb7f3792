package com.garmevex.exchange.http.bean.captcha;

/**
 * Body of a slider check: captchaType "blockPuzzle", the encrypted drop point and the picture's token.
 */
public class CaptchaCheckParams {

    private String captchaType;
    private String pointJson;
    private String token;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public String getPointJson() {
        return pointJson;
    }

    public void setPointJson(String pointJson) {
        this.pointJson = pointJson;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

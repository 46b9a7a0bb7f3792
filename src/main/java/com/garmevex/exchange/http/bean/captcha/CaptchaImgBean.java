package com.garmevex.exchange.http.bean.captcha;

/**
 * Slider captcha picture: the background, the piece to drag, and the token the check sends back.
 */
public class CaptchaImgBean {

    private String originalImageBase64;
    private String jigsawImageBase64;
    private String token;

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    public void setOriginalImageBase64(String originalImageBase64) {
        this.originalImageBase64 = originalImageBase64;
    }

    public String getJigsawImageBase64() {
        return jigsawImageBase64;
    }

    public void setJigsawImageBase64(String jigsawImageBase64) {
        this.jigsawImageBase64 = jigsawImageBase64;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

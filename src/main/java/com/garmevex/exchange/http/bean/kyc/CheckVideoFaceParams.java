/*
 * Bundles a name, an ID number and a video encoded as a Base64 string; all three are stored as
 * given.
 */
package com.garmevex.exchange.http.bean.kyc;

public class CheckVideoFaceParams {

    private String name;
    private String idCard;
    /**
     * Base64 text is about 4/3 the byte size of its input, e.g. 3 MB of video becomes about 4 MB
     * of string held in memory.
     */
    private String videoBase64;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getVideoBase64() {
        return videoBase64;
    }

    public void setVideoBase64(String videoBase64) {
        this.videoBase64 = videoBase64;
    }
}

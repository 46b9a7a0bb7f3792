/*
 * Holds two Strings, img and imgCodeId, through plain accessors; toString quotes both, so an unset
 * one prints as 'null'.
 */
package com.garmevex.exchange.http.bean.user;

public class ImageCodeBean {

    private String img;
    private String imgCodeId;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgCodeId() {
        return imgCodeId;
    }

    public void setImgCodeId(String imgCodeId) {
        this.imgCodeId = imgCodeId;
    }

    @Override
    public String toString() {
        return "ImageCodeBean{" +
                "img='" + img + '\'' +
                ", imgCodeId='" + imgCodeId + '\'' +
                '}';
    }
}

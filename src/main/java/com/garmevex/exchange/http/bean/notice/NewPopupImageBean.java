/*
 * Holds five strings: two picture URLs, two link URLs and a showType flag. pictureUrl and linkUrl
 * each have an En twin, so a reader picks a pair by language.
 */
package com.garmevex.exchange.http.bean.notice;

/**
 * A home banner: picture and link per language; showType "1" shows it.
 */
public class NewPopupImageBean {

    private String pictureUrl;
    private String pictureUrlEn;
    private String linkUrl;
    private String linkUrlEn;
    /**
     * showType is a String, not an int, so a check must compare text with equals; a numeric 1 will
     * not match, and null is possible when unset.
     */
    private String showType;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrlEn() {
        return pictureUrlEn;
    }

    public void setPictureUrlEn(String pictureUrlEn) {
        this.pictureUrlEn = pictureUrlEn;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrlEn() {
        return linkUrlEn;
    }

    public void setLinkUrlEn(String linkUrlEn) {
        this.linkUrlEn = linkUrlEn;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}

/*
 * Describes a menu entry by name, an int sort order, a picture URL, a link URL and a string hot
 * flag.
 */
package com.garmevex.exchange.http.bean.notice;

/**
 * A home menu entry; activityName is a JSON object {"cn": ..., "en": ...}.
 */
public class SettingMenuBean {

    private String activityName;
    /**
     * sort defaults to 0, so entries with no sort value tie with any entry set to 0 when ordered.
     */
    private int sort;
    private String pictureUrl;
    private String linkUrl;
    /**
     * hotFlag is a String rather than a boolean, so it is tested by text comparison and may be
     * null.
     */
    private String hotFlag;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }
}

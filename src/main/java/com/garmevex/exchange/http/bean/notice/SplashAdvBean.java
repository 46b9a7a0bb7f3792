/*
 * Holds fifteen String properties describing one record, read and written only through the paired
 * getters and setters, plus a toString that prints each one quoted in declaration order.
 */
package com.garmevex.exchange.http.bean.notice;

public class SplashAdvBean {
    private String modifyUid;
    private String bannerId;
    /**
     * Kept as raw text with no parsing here, so a caller that needs its contents decodes it itself
     * and must handle null or malformed text.
     */
    private String extJson;
    /**
     * Stored as a String, so comparing two values as text puts "10" before "9"; parse it to a
     * number first if entries are ordered by it.
     */
    private String sort;
    private String picture;
    private String lanType;
    private String platform;
    /**
     * An ordinary instance property that only mirrors incoming data. The class is not Serializable
     * and the field is neither static nor long, so Java serialization never reads it.
     */
    private String serialVersionUID;
    /**
     * Both timestamps are Strings with no format fixed here, so they carry whatever text the
     * source sends.
     */
    private String modifyTime;
    private String createTime;
    private String forwardType;
    /**
     * showType, forwardType and state are free text; any set of accepted values is defined outside
     * this class.
     */
    private String showType;
    private String state;
    private String forwardUrl;
    private String createUid;

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLanType() {
        return lanType;
    }

    public void setLanType(String lanType) {
        this.lanType = lanType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(String serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside quotes, so the output alone cannot tell a null
        // field from the text null.
        return "SplashAdvBean{" +
                "modifyUid='" + modifyUid + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", extJson='" + extJson + '\'' +
                ", sort='" + sort + '\'' +
                ", picture='" + picture + '\'' +
                ", lanType='" + lanType + '\'' +
                ", platform='" + platform + '\'' +
                ", serialVersionUID='" + serialVersionUID + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", forwardType='" + forwardType + '\'' +
                ", showType='" + showType + '\'' +
                ", state='" + state + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", createUid='" + createUid + '\'' +
                '}';
    }
}

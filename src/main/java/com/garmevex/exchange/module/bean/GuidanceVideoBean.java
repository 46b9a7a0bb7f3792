/*
 * Serializable record for one guidance video: id, video type, name, play count, cover image
 * resource and load URL, with plain getters and setters. Equality and hashing use only the load
 * URL, so two beans pointing at the same URL count as the same video in sets, maps and list
 * lookups whatever their other fields hold.
 */
package com.garmevex.exchange.module.bean;

import java.io.Serializable;

public class GuidanceVideoBean implements Serializable {
    private String id;
    private int videoType;
    private String videoName;
    /**
     * Play count is a long, so large counts do not overflow an int.
     */
    private long playNum;
    private int coverRes;
    private String loadUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getPlayNum() {
        return playNum;
    }

    public void setPlayNum(long playNum) {
        this.playNum = playNum;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public void setCoverRes(int coverRes) {
        this.coverRes = coverRes;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    @Override
    public String toString() {
        return "GuidanceVideoBean{" +
                "id='" + id + '\'' +
                ", videoType='" + videoType + '\'' +
                ", videoName='" + videoName + '\'' +
                ", playNum='" + playNum + '\'' +
                ", coverRes='" + coverRes + '\'' +
                ", loadUrl='" + loadUrl + '\'' +
                '}';
    }

    /**
     * Compares only loadUrl and ignores id, name, type, play count and cover.
     */
    @Override
    public boolean equals(Object obj) {
        GuidanceVideoBean guidanceVideoBean = (GuidanceVideoBean) obj;
        return loadUrl.equals(guidanceVideoBean.loadUrl) ;
    }

    /**
     * Uses the same single field as equals, so equal beans hash alike.
     */
    @Override
    public int hashCode() {
        return loadUrl.hashCode();
    }

}

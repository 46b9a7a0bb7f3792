/*
 * Describes one guidance video entry and is stored through Realm. Each entry has Chinese and
 * English variants of its title, parent title, video URL and cover picture, plus a client type,
 * two ordering values and an extra info string. The constructor gives every new instance a random
 * UUID id, copySelf builds a separate instance with the same field values, and toString lists
 * every field. cnTitle, not id, carries the Realm primary key annotation.
 */
package com.garmevex.exchange.http.bean.guidance;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

public class VideoInfoBean extends RealmObject implements ExRealmModel, Serializable {
    /**
     * Although filled with a random UUID, id is not the primary key. Realm keys records by
     * cnTitle, so two entries with the same cnTitle count as the same record.
     */
    private String id;
    //标题
    @PrimaryKey
    private String cnTitle;
    private String enTitle;
    //父标题
    private String parentCnTitle;
    private String parentEnTitle;
    //视频地址
    private String cnVideoUrl;
    private String enVideoUrl;
    //封面图片
    private String cnPictureUrl;
    private String enPictureUrl;
    //客户端
    private int clientType;
    //排序
    private int sort;
    //父类排序
    private int parentsSort;
    //扩展
    private String extendInfo;

    /**
     * Every construction draws a fresh random UUID string for id. setId can replace it afterwards,
     * and copySelf does exactly that.
     */
    public VideoInfoBean() {
        this.id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCnTitle() {
        return cnTitle;
    }

    public void setCnTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getParentCnTitle() {
        return parentCnTitle;
    }

    public void setParentCnTitle(String parentCnTitle) {
        this.parentCnTitle = parentCnTitle;
    }

    public String getParentEnTitle() {
        return parentEnTitle;
    }

    public void setParentEnTitle(String parentEnTitle) {
        this.parentEnTitle = parentEnTitle;
    }

    public String getCnVideoUrl() {
        return cnVideoUrl;
    }

    public void setCnVideoUrl(String cnVideoUrl) {
        this.cnVideoUrl = cnVideoUrl;
    }

    public String getEnVideoUrl() {
        return enVideoUrl;
    }

    public void setEnVideoUrl(String enVideoUrl) {
        this.enVideoUrl = enVideoUrl;
    }

    public String getCnPictureUrl() {
        return cnPictureUrl;
    }

    public void setCnPictureUrl(String cnPictureUrl) {
        this.cnPictureUrl = cnPictureUrl;
    }

    public String getEnPictureUrl() {
        return enPictureUrl;
    }

    public void setEnPictureUrl(String enPictureUrl) {
        this.enPictureUrl = enPictureUrl;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getParentsSort() {
        return parentsSort;
    }

    public void setParentsSort(int parentsSort) {
        this.parentsSort = parentsSort;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints printed bare, so a null string shows as
        // 'null'.
        return "VideoInfoBean{" +
                "id='" + id + '\'' +
                ", cnTitle='" + cnTitle + '\'' +
                ", enTitle='" + enTitle + '\'' +
                ", parentCnTitle='" + parentCnTitle + '\'' +
                ", parentEnTitle='" + parentEnTitle + '\'' +
                ", cnVideoUrl='" + cnVideoUrl + '\'' +
                ", enVideoUrl='" + enVideoUrl + '\'' +
                ", cnPictureUrl='" + cnPictureUrl + '\'' +
                ", enPictureUrl='" + enPictureUrl + '\'' +
                ", clientType=" + clientType +
                ", sort=" + sort +
                ", parentsSort=" + parentsSort +
                ", extendInfo='" + extendInfo + '\'' +
                '}';
    }

    /**
     * Creates the copy with new, which makes it a plain object outside any Realm. The
     * constructor's fresh UUID is immediately overwritten with this object's id, so the copy
     * matches on id and on all thirteen fields. String values are shared references, which is
     * harmless because Java strings are immutable.
     */
    @Override
    public VideoInfoBean copySelf() {
        VideoInfoBean obj = new VideoInfoBean();
        obj.setId(id);
        obj.setCnTitle(cnTitle);
        obj.setEnTitle(enTitle);
        obj.setParentCnTitle(parentCnTitle);
        obj.setParentEnTitle(parentEnTitle);
        obj.setCnVideoUrl(cnVideoUrl);
        obj.setEnVideoUrl(enVideoUrl);
        obj.setCnPictureUrl(cnPictureUrl);
        obj.setEnPictureUrl(enPictureUrl);
        obj.setClientType(clientType);
        obj.setSort(sort);
        obj.setParentsSort(parentsSort);
        obj.setExtendInfo(extendInfo);
        return obj;
    }
}

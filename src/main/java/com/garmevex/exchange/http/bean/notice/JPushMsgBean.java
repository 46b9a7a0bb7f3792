/*
 * Stores one pushed message (title, short and long text, link, creation time) as a Realm object
 * keyed by id, and hands out a detached copy of itself through copySelf for use outside a Realm.
 */
package com.garmevex.exchange.http.bean.notice;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class JPushMsgBean extends RealmObject implements ExRealmModel{
    /**
     * Realm keeps at most one stored row per id value; a plain insert with an id already present
     * fails, while an update-style insert overwrites the existing row.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String shortContent;
    private String bigContent;
    private String linkUrl;
    /**
     * A plain long with no unit fixed here; a message whose time was never set reads 0.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getBigContent() {
        return bigContent;
    }

    public void setBigContent(String bigContent) {
        this.bigContent = bigContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "JPushMsgBean{" +
                "id=" + id +
                ", title=" + title +
                ", shortContent='" + shortContent + '\'' +
                ", bigContent='" + bigContent + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    @Override
    public ExRealmModel copySelf() {
        // The copy is built with new, so it is unmanaged: it holds the values read at this moment
        // and is not tied to this object's Realm or thread. Later edits to either object do not
        // reach the other.
        JPushMsgBean msgBean = new JPushMsgBean();
        msgBean.setId(this.getId());
        msgBean.setTitle(this.getTitle());
        msgBean.setShortContent(this.getShortContent());
        msgBean.setBigContent(this.getBigContent());
        msgBean.setLinkUrl(this.getLinkUrl());
        msgBean.setCreateTime(this.getCreateTime());
        return msgBean;
    }
}

/*
 * Carries a title, message text, a URL, an int type and a long timeStamp for one message.
 */
package com.garmevex.exchange.http.bean.notice;

/**
 * A pulled push message, shown as a notification.
 */
public class ZbgPullMsgBean {

    private String title;
    private String message;
    private String url;
    /**
     * type defaults to 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int type;
    /**
     * timeStamp is long, so values beyond the int limit of 2,147,483,647 fit without overflow.
     */
    private long timeStamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

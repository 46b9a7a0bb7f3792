package com.renvozo.adlibrary.bean;

/**
 * A text ad: a title and an HTML body, shown as one page of AdTextManager's dialog.
 */
public class NewsInfo implements IBaseInfo {

    private String title;
    private String content;

    public NewsInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

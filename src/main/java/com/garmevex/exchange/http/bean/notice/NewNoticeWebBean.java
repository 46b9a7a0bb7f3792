/*
 * Holds two lists of SubsetDataBean, under cn and en, each entry a title and url string. Both
 * lists are stored by reference, not copied, and are null until set, so a reader picking a
 * language must check for null.
 */
package com.garmevex.exchange.http.bean.notice;

import java.util.List;

/**
 * Notice titles and links, one list per language.
 */
public class NewNoticeWebBean {

    private List<SubsetDataBean> cn;
    private List<SubsetDataBean> en;

    public List<SubsetDataBean> getCn() {
        return cn;
    }

    public void setCn(List<SubsetDataBean> cn) {
        this.cn = cn;
    }

    public List<SubsetDataBean> getEn() {
        return en;
    }

    public void setEn(List<SubsetDataBean> en) {
        this.en = en;
    }

    public static class SubsetDataBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

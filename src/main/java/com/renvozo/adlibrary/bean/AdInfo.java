package com.renvozo.adlibrary.bean;

/**
 * An ad link with its title: url is the Chinese link (or an in-app "local:" link), urlEn the
 * English one.
 */
public class AdInfo implements IBaseInfo {

    private String title;
    private String url;
    private String urlEn;

    public AdInfo(String title, String url, String urlEn) {
        this.title = title;
        this.url = url;
        this.urlEn = urlEn;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlEn() {
        return urlEn;
    }
}

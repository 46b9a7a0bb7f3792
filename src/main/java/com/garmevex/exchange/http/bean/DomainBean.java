/*
 * Holds a URL string and its description; the getters return exactly what the constructor or the
 * setters last stored.
 */
package com.garmevex.exchange.http.bean;

public class DomainBean {

    //地址
    private String domainUrl;
    //网站描述
    private String domainDesc;

    /**
     * The arguments go description first, then URL, which is the reverse of the field order.
     */
    public DomainBean(String domainDesc, String domainUrl) {
        this.domainUrl = domainUrl;
        this.domainDesc = domainDesc;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getDomainDesc() {
        return domainDesc;
    }

    public void setDomainDesc(String domainDesc) {
        this.domainDesc = domainDesc;
    }
}

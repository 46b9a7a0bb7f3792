/*
 * Keeps two strings, a name and an ID number, exactly as set; both are null until set, and nothing
 * validates the number's format.
 */
package com.garmevex.exchange.http.bean.kyc;

/**
 * Name and number read from an identity-card photo.
 */
public class AnalyseIDCardBean {

    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}

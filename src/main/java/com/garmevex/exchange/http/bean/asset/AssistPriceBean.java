/*
 * Stores one Realm row keyed by a string id, with a type, a currency type and an amount, all kept
 * as text. The no-argument constructor fills every field except the key with defaults. copySelf
 * builds a separate unmanaged duplicate, field by field.
 */
package com.garmevex.exchange.http.bean.asset;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AssistPriceBean extends RealmObject implements ExRealmModel{

    /**
     * This is the Realm primary key, so each stored row needs its own id; the constructor leaves
     * it null until setId is called.
     */
    @PrimaryKey
    private String id;
    private String assistType;
    private String currencyType;
    private String number;


    public AssistPriceBean() {
        //初始化数据
        setAssistType("");
        setCurrencyType("");
        // The amount defaults to the text "0.00", so a new bean returns that from getNumber until
        // a setter replaces it.
        setNumber("0.00");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssistType() {
        return assistType;
    }

    public void setAssistType(String assistType) {
        this.assistType = assistType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The trailing " | " separates beans when several of these strings are joined one after
     * another.
     */
    @Override
    public String toString() {
        return "currencyType=" + currencyType + " assistType=" +
                assistType+" id="+id+" number="+number+" | ";
    }

    @Override
    public AssistPriceBean copySelf() {
        // The copy is created with new, so it is not attached to any Realm and keeps its four
        // values after the source Realm is closed.
        AssistPriceBean assistPriceBean = new AssistPriceBean();
        assistPriceBean.setId(this.getId());
        assistPriceBean.setAssistType(this.getAssistType());
        assistPriceBean.setCurrencyType(this.getCurrencyType());
        assistPriceBean.setNumber(this.getNumber());
        return assistPriceBean;
    }
}

/*
 * Realm-persisted record keyed by name, with a logo string. It meets ExRealmModel through
 * copySelf, which builds a fresh instance holding the same two values.
 */
package com.garmevex.exchange.http.bean.market;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 交易区model
 */
public class MarketAreaBean extends RealmObject implements ExRealmModel {

    /**
     * Because name is the primary key, two areas with the same name cannot be kept as separate
     * rows.
     */
    @PrimaryKey
    private String name;//交易区唯一标识
    private String logo;

    public MarketAreaBean() {}

    public MarketAreaBean(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return "MarketAreaBean{" +
                "name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }

    /**
     * Creates the copy with new and fills it through the getters, so the result is a plain object
     * not bound to a Realm. Changing it does not touch the stored record.
     */
    @Override
    public MarketAreaBean copySelf() {
        MarketAreaBean marketAreaBean = new MarketAreaBean();
        marketAreaBean.setName(this.getName());
        marketAreaBean.setLogo(this.getLogo());
        return marketAreaBean;
    }

}

/*
 * Sales-zone key and display value pair stored by Realm under key, with copySelf returning a
 * detached duplicate holding the same two fields.
 */
package com.garmevex.exchange.http.bean.otcpayment;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * function：销售地 <br/>
 */
public class OtcSaleZoneBean extends RealmObject implements ExRealmModel {
    /**
     * Primary key: entries with the same key stand for one stored row.
     */
    @PrimaryKey
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "OtcSaleZoneBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public OtcSaleZoneBean copySelf() {
        // Built with new, so the copy is not managed by Realm and edits to it do not change the
        // stored row.
        OtcSaleZoneBean otcSaleZoneBean = new OtcSaleZoneBean();
        otcSaleZoneBean.setKey(this.key);
        otcSaleZoneBean.setValue(this.value);
        return otcSaleZoneBean;
    }
}

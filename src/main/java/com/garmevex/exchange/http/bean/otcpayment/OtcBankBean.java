/*
 * Bank entry that Realm stores as a row keyed by id, with copySelf producing a detached duplicate
 * built with new and filled through the setters. The zone list is marked @Ignore, so Realm neither
 * saves nor loads it and it lives only on in-memory instances.
 */
package com.garmevex.exchange.http.bean.otcpayment;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * function：银行卡 <br/>
 */
public class OtcBankBean extends RealmObject implements ExRealmModel {
    /**
     * Realm primary key: two beans with the same id denote the same stored row.
     */
    @PrimaryKey
    private String id;
    private String bankName;
    private String bankLess;
    private String icon;
    private String country;
    /**
     * Not persisted by Realm, so a bean read back from storage has this list null unless it is set
     * again in memory.
     */
    @Ignore
    private List<String> bankZoneList;
    private String createTime;
    private String modifyTime;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLess() {
        return bankLess;
    }

    public void setBankLess(String bankLess) {
        this.bankLess = bankLess;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getBankZoneList() {
        return bankZoneList;
    }

    public void setBankZoneList(List<String> bankZoneList) {
        this.bankZoneList = bankZoneList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public OtcBankBean copySelf() {
        OtcBankBean otcBankBean = new OtcBankBean();
        otcBankBean.setId(this.id);
        otcBankBean.setBankName(this.bankName);
        otcBankBean.setBankLess(this.bankLess);
        otcBankBean.setIcon(this.icon);
        otcBankBean.setCountry(this.country);
        // The copy gets the same List reference, not a new list, so adding to or removing from
        // either bean's zone list shows in the other.
        otcBankBean.setBankZoneList(bankZoneList);
        otcBankBean.setCreateTime(this.createTime);
        otcBankBean.setModifyTime(this.modifyTime);
        otcBankBean.setType(this.type);
        return otcBankBean;
    }
}

/*
 * Fiat currency settings that Realm persists under a generated uuid key rather than under
 * currencyId. Each constructor call draws a fresh random UUID, so every new bean gets its own key
 * unless setUuid replaces it; copySelf relies on that by building with new and then copying this
 * uuid over, which makes the duplicate a detached twin of the same row. All other fields are plain
 * values moved through accessors, with limits and ratios kept as text and no parsing or range
 * checks in this class.
 */
package com.garmevex.exchange.http.bean.otcpayment;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * function：法币币种<br/>
 */
public class OtcCurrencyBean extends RealmObject implements ExRealmModel {
    /*主键*/
    @PrimaryKey
    private String uuid;
    /*币种id*/
    private String currencyId;
    /*币种名称*/
    private String currencyName;
    /*销售地*/
    private String salesTerritory;
    /*销售地名称*/
    private String salesTerritoryName;
    /*状态*/
    private String state;
    /*排序*/
    private String sort;
    /*最小法币委托数量*/
    private String minTradeAmount;
    /*最大法币委托数量*/
    private String maxTradeAmount;
    /*固定币价浮动百分比*/
    private String fixPriceFloatPercent;
    /*买单价比较门限值*/
    private String thresholdPricePercent;
    /*普通手续费率*/
    private String feeRatio;
    /*备注*/
    private String remark;
    /*更新时间*/
    private String modifyTime;
    /*是否开启大额交易*/
    private Integer openBig;
    /*冻结法币卖单最小数量*/
    private String minBigTradeAmount;
    /*冻结法币卖单最大数量*/
    private String maxBigTradeAmount;
    /*大宗交易手续费率*/
    private String bigTradeFeeRatio;

    /**
     * No-argument constructor, which Realm needs to build instances; it also runs for every copy
     * made through copySelf.
     */
    public OtcCurrencyBean() {
        // A random key per instance means two beans filled from the same server record still
        // differ in uuid, so saving both stores two rows with the same currencyId rather than one
        // replacing the other.
        this.uuid = UUID.randomUUID().toString();
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getSalesTerritory() {
        return salesTerritory;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public String getSalesTerritoryName() {
        return salesTerritoryName;
    }

    public void setSalesTerritoryName(String salesTerritoryName) {
        this.salesTerritoryName = salesTerritoryName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Min and max trade amounts are Strings; nothing here parses them or checks that the minimum
     * is at most the maximum, so any comparison needs parsing by the caller.
     */
    public String getMinTradeAmount() {
        return minTradeAmount;
    }

    public void setMinTradeAmount(String minTradeAmount) {
        this.minTradeAmount = minTradeAmount;
    }

    public String getMaxTradeAmount() {
        return maxTradeAmount;
    }

    public void setMaxTradeAmount(String maxTradeAmount) {
        this.maxTradeAmount = maxTradeAmount;
    }

    public String getFixPriceFloatPercent() {
        return fixPriceFloatPercent;
    }

    public void setFixPriceFloatPercent(String fixPriceFloatPercent) {
        this.fixPriceFloatPercent = fixPriceFloatPercent;
    }

    public String getThresholdPricePercent() {
        return thresholdPricePercent;
    }

    public void setThresholdPricePercent(String thresholdPricePercent) {
        this.thresholdPricePercent = thresholdPricePercent;
    }

    public String getFeeRatio() {
        return feeRatio;
    }

    public void setFeeRatio(String feeRatio) {
        this.feeRatio = feeRatio;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Boxed Integer, so a record that lacks this flag yields null; unboxing it straight into an
     * int or a numeric test would throw.
     */
    public Integer getOpenBig() {
        return openBig;
    }

    public void setOpenBig(Integer openBig) {
        this.openBig = openBig;
    }

    public String getMinBigTradeAmount() {
        return minBigTradeAmount;
    }

    public void setMinBigTradeAmount(String minBigTradeAmount) {
        this.minBigTradeAmount = minBigTradeAmount;
    }

    public String getMaxBigTradeAmount() {
        return maxBigTradeAmount;
    }

    public void setMaxBigTradeAmount(String maxBigTradeAmount) {
        this.maxBigTradeAmount = maxBigTradeAmount;
    }

    public String getBigTradeFeeRatio() {
        return bigTradeFeeRatio;
    }

    public void setBigTradeFeeRatio(String bigTradeFeeRatio) {
        this.bigTradeFeeRatio = bigTradeFeeRatio;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Overwrites the key drawn in the constructor; Realm does not allow changing a primary key
     * once the object is managed, so set it only on detached instances.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Same single-quote wrapping for every field, including the Integer openBig, and nulls
        // print as 'null'.
        return "OtcCurrencyBean{" +
                "uuid='" + uuid + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", salesTerritory='" + salesTerritory + '\'' +
                ", salesTerritoryName='" + salesTerritoryName + '\'' +
                ", state='" + state + '\'' +
                ", sort='" + sort + '\'' +
                ", minTradeAmount='" + minTradeAmount + '\'' +
                ", maxTradeAmount='" + maxTradeAmount + '\'' +
                ", fixPriceFloatPercent='" + fixPriceFloatPercent + '\'' +
                ", thresholdPricePercent='" + thresholdPricePercent + '\'' +
                ", feeRatio='" + feeRatio + '\'' +
                ", remark='" + remark + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", openBig='" + openBig + '\'' +
                ", minBigTradeAmount='" + minBigTradeAmount + '\'' +
                ", maxBigTradeAmount='" + maxBigTradeAmount + '\'' +
                ", bigTradeFeeRatio='" + bigTradeFeeRatio + '\'' +
                '}';
    }

    @Override
    public OtcCurrencyBean copySelf() {
        // The constructor here draws a throwaway UUID that the next line replaces.
        OtcCurrencyBean otcCurrencyBean = new OtcCurrencyBean();
        // Copying the uuid after construction is what keeps the duplicate's key equal to this one;
        // dropping this line would give the copy a new random key, and saving it would add a
        // second row instead of matching the original.
        otcCurrencyBean.setUuid(this.uuid);
        otcCurrencyBean.setCurrencyId(this.currencyId);
        otcCurrencyBean.setCurrencyName(this.currencyName);
        otcCurrencyBean.setSalesTerritory(this.salesTerritory);
        otcCurrencyBean.setSalesTerritoryName(this.salesTerritoryName);
        otcCurrencyBean.setState(this.state);
        otcCurrencyBean.setSort(this.sort);
        otcCurrencyBean.setMinTradeAmount(this.minTradeAmount);
        otcCurrencyBean.setMaxTradeAmount(this.maxTradeAmount);
        otcCurrencyBean.setFixPriceFloatPercent(this.fixPriceFloatPercent);
        otcCurrencyBean.setThresholdPricePercent(this.thresholdPricePercent);
        otcCurrencyBean.setFeeRatio(this.feeRatio);
        otcCurrencyBean.setRemark(this.remark);
        otcCurrencyBean.setModifyTime(this.modifyTime);
        otcCurrencyBean.setOpenBig(this.openBig);
        otcCurrencyBean.setMinBigTradeAmount(this.minBigTradeAmount);
        otcCurrencyBean.setMaxBigTradeAmount(this.maxBigTradeAmount);
        otcCurrencyBean.setBigTradeFeeRatio(this.bigTradeFeeRatio);
        // Every persisted field is copied; the result is a new object made with new, so it is not
        // managed by Realm even when this bean is.
        return otcCurrencyBean;
    }
}

/*
 * Holds one coupon record as plain fields with getters and setters, and adds two static helpers
 * that scan a list of such records by currency name. hasEffectCoupon reports whether any record
 * for the currency has state 0 and stops at the first hit. findEffectCoupon collects every record
 * for the currency, whatever its state, into a new list. Both compare names without regard to case
 * and treat a null list as empty, and neither changes the records or the input list.
 */
package com.garmevex.exchange.http.bean.investment;

import java.util.ArrayList;
import java.util.List;

public class CouponBeans {
    private int expireDays;
    private String amountLimit;
    private String batchNo;
    private String productId;
    private String coupon;
    private String expireEndTime;
    private String couponId;
    private String userId;
    private String recordId;
    private String modifyTime;
    /**
     * Both static helpers compare this against matchName without regard to case, so "usdt" matches
     * "USDT"; a null here never matches.
     */
    private String currencyName;
    private String createTime;
    /**
     * Both day counts are primitives, so a value that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int effectiveDays;
    private String name;
    private String id;
    /**
     * 0 is the only value hasEffectCoupon counts as a match; other values are stored but not
     * interpreted in this class.
     */
    private int state;
    private String currencyId;
    private String expireStartTime;


    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public String getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(String amountLimit) {
        this.amountLimit = amountLimit;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getExpireEndTime() {
        return expireEndTime;
    }

    public void setExpireEndTime(String expireEndTime) {
        this.expireEndTime = expireEndTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getExpireStartTime() {
        return expireStartTime;
    }

    public void setExpireStartTime(String expireStartTime) {
        this.expireStartTime = expireStartTime;
    }


    /**
     * Concatenates the raw fields, so a null String appears as the text null and an int that was
     * never set appears as 0.
     */
    @Override
    public String toString() {
        return "CouponBeans{" +
                "expireDays=" + expireDays +
                ", amountLimit='" + amountLimit + '\'' +
                ", batchNo='" + batchNo + '\'' +
                ", productId='" + productId + '\'' +
                ", coupon='" + coupon + '\'' +
                ", expireEndTime='" + expireEndTime + '\'' +
                ", couponId='" + couponId + '\'' +
                ", userId='" + userId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", effectiveDays='" + effectiveDays + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", currencyId='" + currencyId + '\'' +
                ", expireStartTime='" + expireStartTime + '\'' +
                '}';
    }

    /**
     * 判断list中是否有该币种且state为0的券
     */
    public static boolean hasEffectCoupon(List<CouponBeans> list , String matchName,String currencyId ) {
         // A null list gives false instead of throwing; an empty list skips the loop and also
         // gives false.
         if (list == null) {
             return false;
         }
        boolean hasEffect = false;
        for (CouponBeans couponBeans:list) {
           // matchName is the receiver of equalsIgnoreCase, so it must be non-null once the list
           // has elements, or a NullPointerException is thrown; a record with a null currencyName
           // just fails the check. Example: matchName "btc" and records [BTC state 1, BTC state 0]
           // give false on the first record and true on the second.
           if (matchName.equalsIgnoreCase(couponBeans.getCurrencyName()) && couponBeans.getState()==0) {
               hasEffect = true;
               // Stops at the first matching record, because later records cannot change a true
               // answer.
               break;
           }
        }
        return  hasEffect;
    }

    /**
     * 返回list中该币种的全部券，list为null时返回空列表
     */
    public static List<CouponBeans> findEffectCoupon(List<CouponBeans> list , String matchName,String currencyId ) {
        // A fresh list is built on each call, so callers may change the result without touching
        // the input; the records in it are the same objects, not copies.
        List<CouponBeans> matched = new ArrayList<>();
        // A null input returns this empty list rather than null, so callers can iterate over the
        // result without a check.
        if (list == null) {
            return matched;
        }
        for (CouponBeans couponBeans:list) {
            // Unlike hasEffectCoupon, state is not checked, so records of any state are kept, in
            // input order.
            if (matchName.equalsIgnoreCase(couponBeans.getCurrencyName())) {
                matched.add(couponBeans);
            }
        }
        return matched;
    }

}

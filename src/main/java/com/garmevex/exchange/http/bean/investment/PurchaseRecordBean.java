/*
 * Holds one purchase record of an investment product: amount, product, currency, rate, timing
 * fields and state. Every field is a plain stored value except precision, a nullable Integer whose
 * getter fills in 8 and stores it when nothing was set. Unlike InvestmentTypeAssetBean,
 * RegularBean and RegularRecordBean, this class does not implement Serializable.
 */
package com.garmevex.exchange.http.bean.investment;

public class PurchaseRecordBean {

    private String amount;
    private String assetSnapshot;
    private String cnyPrice;
    /**
     * Here a single String, whereas RegularRecordBean holds coupons as a list of CouponBeans.
     */
    private String coupon;
    private String productId;
    /**
     * closeDay, type, effectiveDays, financeType and state are primitives, so a value that was
     * never set reads as 0 and cannot be told apart from a real 0.
     */
    private int closeDay;
    private int  type;
    private String incomeRate; // 收益率

    private String userId;
    private String productName;
    private String currencyName;
    private int effectiveDays;
    private String createTime;
    private int financeType;
    private String id;
    private int state;

    private String currencyId;
    /**
     * Boxed so that unset (null) differs from 0; getPrecision relies on that difference.
     */
    private Integer precision;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAssetSnapshot() {
        return assetSnapshot;
    }

    public void setAssetSnapshot(String assetSnapshot) {
        this.assetSnapshot = assetSnapshot;
    }

    public String getCnyPrice() {
        return cnyPrice;
    }

    public void setCnyPrice(String cnyPrice) {
        this.cnyPrice = cnyPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCloseDay() {
        return closeDay;
    }

    public void setCloseDay(int closeDay) {
        this.closeDay = closeDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIncomeRate() {
        return incomeRate;
    }

    public void setIncomeRate(String incomeRate) {
        this.incomeRate = incomeRate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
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

    public Integer getPrecision() {
        // Only null triggers the default. setPrecision(0) keeps 0, while an unset field becomes 8
        // and is stored, so later calls and toString see 8. This differs from
        // InvestmentTypeAssetBean, where 0 is replaced with 6.
        if (precision == null) {
            precision = 8;
        }
        return precision;
    }

    /**
     * Passing null clears the field, so the next getPrecision call again gives 8.
     */
    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    @Override
    public String toString() {
        // precision is printed from the field, so it shows null until getPrecision has run once.
        return "PurchaseRecordBean{" +
                "amount='" + amount + '\'' +
                ", assetSnapshot='" + assetSnapshot + '\'' +
                ", cnyPrice='" + cnyPrice + '\'' +
                ", coupon='" + coupon + '\'' +
                ", productId='" + productId + '\'' +
                ", closeDay=" + closeDay +
                ", type=" + type +
                ", incomeRate='" + incomeRate + '\'' +
                ", userId='" + userId + '\'' +
                ", productName='" + productName + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", effectiveDays=" + effectiveDays +
                ", createTime='" + createTime + '\'' +
                ", financeType=" + financeType +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", precision=" + precision +
                ", currencyId='" + currencyId + '\'' +
                '}';
    }
}

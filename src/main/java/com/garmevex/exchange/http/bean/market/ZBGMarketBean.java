/*
 * Holds one trading-pair market record that Realm persists, with most values kept as strings and
 * two kept as ints. Callers move data in and out through plain getters and setters. Two getters
 * replace an empty value with a default and store it back into the field, so later reads and
 * copies see that default. isZBMarket reads a bit from isMining. copySelf builds a detached
 * duplicate field by field through the getters, so the defaults carry into the copy.
 */
package com.garmevex.exchange.http.bean.market;

import android.text.TextUtils;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm stores each field as a column because the class extends RealmObject, and ExRealmModel
 * requires the copySelf method implemented below.
 */
public class ZBGMarketBean extends RealmObject implements ExRealmModel {

    private String amountDecimal;

    private String minAmount; //最小提单数量

    private String modifyUid;

    private String buyerCurrencyId; //买币id

    private String priceDecimal;

    private String serverId;

    /**
     * Realm uses this value as the primary key, so two records in one Realm never share a
     * marketId, and saving another object with the same id targets the existing row.
     */
    @PrimaryKey
    private String marketId; //主键

    private String webId;


    private String modifyTime;

    private String sellerCurrencyId; //卖币id

    private String createTime;

    private String name; //交易对名称

    private String leverType; //杠杠类型

    private String state;

    private String order; //排序参数

    private String type;

    private String openTime;

    private String createUid;

    private String _flag;

    /**
     * As a primitive int, this reads 0 when the value was never set, unlike the String fields,
     * which read null.
     */
    private int hotMarket;

    /**
     * Reads 0 when never set, for the same reason as hotMarket.
     */
    private int newOrder;   //新币

    /**
     * Never read back as null or empty through its getter, which falls back to "1".
     */
    private String isZeroTrade;  //是否人机交易对

    private String isBadDeep;  //是否需要画虚拟深度

    private String lockMarket;  //是否锁定

    private String isLock;  //是否在撬压

    private String lockPrice;  //撬压

    private String maxAmountLimit;  //最大买

    private String maxAmountSellLimit;  //最大卖

    private String startDate;  //期货开始时间

    private String endDate;  //期货结束时间

    private String nextOpenTime;  //期货下次开通时间

    private String isMining;  //标志位，第2位表示ZB市场

    private String minSize;  //最小交易单位

    private String hotGroupLink;  //热币群链接

    public String getAmountDecimal() {
        return amountDecimal;
    }

    public void setAmountDecimal(String amountDecimal) {
        this.amountDecimal = amountDecimal;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public String getBuyerCurrencyId() {
        return buyerCurrencyId;
    }

    public void setBuyerCurrencyId(String buyerCurrencyId) {
        this.buyerCurrencyId = buyerCurrencyId;
    }

    public String getPriceDecimal() {
        return priceDecimal;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSellerCurrencyId() {
        return sellerCurrencyId;
    }

    public void setSellerCurrencyId(String sellerCurrencyId) {
        this.sellerCurrencyId = sellerCurrencyId;
    }

    /**
     * Null and "" both count as empty for TextUtils.isEmpty. The fallback "0" is written into the
     * field, not just returned, so toString and later reads see "0" once this getter has run.
     */
    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime))
            createTime = "0";
        return createTime;
    }

    /**
     * Takes any value without checks. Storing null or "" here is undone to "0" on the next call to
     * getCreateTime.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeverType() {
        return leverType;
    }

    public void setLeverType(String leverType) {
        this.leverType = leverType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getLockMarket() {
        return lockMarket;
    }

    public void setLockMarket(String lockMarket) {
        this.lockMarket = lockMarket;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getLockPrice() {
        return lockPrice;
    }

    public void setLockPrice(String lockPrice) {
        this.lockPrice = lockPrice;
    }

    public String getMaxAmountLimit() {
        return maxAmountLimit;
    }

    public void setMaxAmountLimit(String maxAmountLimit) {
        this.maxAmountLimit = maxAmountLimit;
    }

    public String getMaxAmountSellLimit() {
        return maxAmountSellLimit;
    }

    public void setMaxAmountSellLimit(String maxAmountSellLimit) {
        this.maxAmountSellLimit = maxAmountSellLimit;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNextOpenTime() {
        return nextOpenTime;
    }

    public void setNextOpenTime(String nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

    public String get_flag() {
        return _flag;
    }

    public void set_flag(String _flag) {
        this._flag = _flag;
    }

    /**
     * Returns 0 for a record whose hotMarket was never assigned.
     */
    public int getHotMarket() {
        return hotMarket;
    }

    public void setHotMarket(int hotMarket) {
        this.hotMarket = hotMarket;
    }

    public int getNewOrder() {
        return newOrder;
    }

    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    public String getIsMining() {
        return isMining;
    }

    public void setIsMining(String isMining) {
        this.isMining = isMining;
    }

    public String getMinSize() {
        return minSize;
    }

    public void setMinSize(String minSize) {
        this.minSize = minSize;
    }

    public String getHotGroupLink() {
        return hotGroupLink;
    }

    public void setHotGroupLink(String hotGroupLink) {
        this.hotGroupLink = hotGroupLink;
    }

    /**
     * Same pattern as getCreateTime, but the fallback is "1". The default is stored into the
     * field, so the first read changes the object's state.
     */
    public String getIsZeroTrade() {
        if (TextUtils.isEmpty(isZeroTrade))
            isZeroTrade = "1";
        return isZeroTrade;
    }

    /**
     * No validation here. An empty value is replaced with "1" the next time the getter runs.
     */
    public void setIsZeroTrade(String isZeroTrade) {
        this.isZeroTrade = isZeroTrade;
    }

    public String getIsBadDeep() {
        return isBadDeep;
    }

    public void setIsBadDeep(String isBadDeep) {
        this.isBadDeep = isBadDeep;
    }

    /**
     * The null check stops parsing early, but a non-numeric or empty string makes Integer.parseInt
     * throw NumberFormatException. The mask keeps only the value-2 bit. For example, "3" gives 3 &
     * 2 = 2, so true, while "4" gives 4 & 2 = 0, so false. Any other bits set in the number do not
     * change the result.
     */
    public boolean isZBMarket() {
        return isMining != null && (Integer.parseInt(isMining) & 2) == 2;
    }


    /**
     * Reads fields directly rather than through the getters. So createTime and isZeroTrade show
     * their raw, possibly null, values until their getters have applied defaults. The int fields
     * are wrapped in quotes like the strings.
     */
    @Override
    public String toString() {
        return "ZBGMarketBean{" +
                "amountDecimal='" + amountDecimal + '\'' +
                ", minAmount='" + minAmount + '\'' +
                ", modifyUid='" + modifyUid + '\'' +
                ", buyerCurrencyId='" + buyerCurrencyId + '\'' +
                ", priceDecimal='" + priceDecimal + '\'' +
                ", serverId='" + serverId + '\'' +
                ", marketId='" + marketId + '\'' +
                ", webId='" + webId + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", sellerCurrencyId='" + sellerCurrencyId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", leverType='" + leverType + '\'' +
                ", state='" + state + '\'' +
                ", order='" + order + '\'' +
                ", type='" + type + '\'' +
                ", openTime='" + openTime + '\'' +
                ", createUid='" + createUid + '\'' +
                ", _flag='" + _flag + '\'' +
                ", hotMarket='" + hotMarket + '\'' +
                ", newOrder='" + newOrder + '\'' +
                ", isZeroTrade='" + isZeroTrade + '\'' +
                ", isBadDeep='" + isBadDeep + '\'' +
                ", lockMarket='" + lockMarket + '\'' +
                ", isLock='" + isLock + '\'' +
                ", lockPrice='" + lockPrice + '\'' +
                ", maxAmountLimit='" + maxAmountLimit + '\'' +
                ", maxAmountSellLimit='" + maxAmountSellLimit + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", nextOpenTime='" + nextOpenTime + '\'' +
                ", isMining='" + isMining + '\'' +
                ", minSize='" + minSize + '\'' +
                ", hotGroupLink='" + hotGroupLink + '\'' +
                '}';
    }

    /**
     * Copies all thirty-four fields, each through its getter. Calling this therefore also writes
     * the createTime and isZeroTrade defaults into the source object. Strings are shared by
     * reference, which is harmless because they are immutable.
     */
    @Override
    public ZBGMarketBean copySelf() {
        // An object made with the constructor is not attached to any Realm, so the copy can be
        // read and changed without a Realm transaction.
        ZBGMarketBean bean = new ZBGMarketBean();
        bean.setAmountDecimal(this.getAmountDecimal());
        bean.setMinAmount(this.getMinAmount());
        bean.setModifyUid(this.getModifyUid());
        bean.setBuyerCurrencyId(this.getBuyerCurrencyId());
        bean.setPriceDecimal(this.getPriceDecimal());
        bean.setServerId(this.getServerId());
        // The copy keeps the same primary key, so writing it into Realm addresses the same market
        // row as the source.
        bean.setMarketId(this.getMarketId());
        bean.setWebId(this.getWebId());
        bean.setModifyTime(this.getModifyTime());
        bean.setSellerCurrencyId(this.getSellerCurrencyId());
        // The copy receives "0" rather than null or empty when the source has no creation time.
        bean.setCreateTime(this.getCreateTime());
        bean.setName(this.getName());
        bean.setLeverType(this.getLeverType());
        bean.setState(this.getState());
        bean.setOrder(this.getOrder());
        bean.setType(this.getType());
        bean.setOpenTime(this.getOpenTime());
        bean.setCreateUid(this.getCreateUid());
        bean.set_flag(this.get_flag());
        bean.setHotMarket(this.getHotMarket());
        bean.setNewOrder(this.getNewOrder());
        // The copy receives "1" when the source value is null or empty.
        bean.setIsZeroTrade(this.getIsZeroTrade());
        bean.setIsBadDeep(this.getIsBadDeep());
        bean.setIsMining(this.getIsMining());
        bean.setMinSize(this.getMinSize());
        bean.setHotGroupLink(this.getHotGroupLink());
        bean.setLockMarket(this.getLockMarket());
        bean.setIsLock(this.getIsLock());
        bean.setLockPrice(this.getLockPrice());
        bean.setMaxAmountLimit(this.getMaxAmountLimit());
        bean.setMaxAmountSellLimit(this.getMaxAmountSellLimit());
        bean.setStartDate(this.getStartDate());
        bean.setEndDate(this.getEndDate());
        // The last assignment; the copy now matches the source in every field, with the two getter
        // defaults applied.
        bean.setNextOpenTime(this.getNextOpenTime());
        return bean;
    }

}

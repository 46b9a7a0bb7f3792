/*
 * Holds one market's settings as received, almost all as strings, plus an optional nested lock
 * record. getZbgMarketBean copies the flat fields one by one into a new ZBGMarketBean. Only when
 * the lock flag is "1" and the lock record is present does it also copy six lock fields; the
 * nested object itself is never handed on. getIsZeroTrade is the one getter with logic: it stores
 * "1" when the value is null or empty. Because the conversion calls it, converting a bean also
 * writes that default into this bean.
 */
package com.garmevex.exchange.http.bean.market;

import android.text.TextUtils;

/**
 * 市场详情数据
 */
public class MarketBean {
    public static final int MARKET_ALL = 0;  // 全部 默认
    /**
     * The two constants hold 0 and 1, the same values noted for hotMarket's normal and rocket
     * states.
     */
    public static final int MARKET_ROCKET = 1; // 小火箭
    /**
     * Every field below except lockMarketObj, hotMarket and newOrder is a String stored exactly as
     * set, with no parsing or checks. Any of them may be null, and callers must convert numeric
     * text themselves.
     */
    private String amountDecimal;
    private String minAmount;
    private String modifyUid;
    private String buyerCurrencyId;
    private String priceDecimal;
    private String serverId;
    private String marketId;
    private String webId;
    private String modifyTime;
    private String sellerCurrencyId;
    private String createTime;
    private String name;
    private String leverType;
    private String state;
    private String order;
    private String type;
    private String openTime;
    private String createUid;
    private String _flag;
    private String nextOpenTime;
    /**
     * getZbgMarketBean tests this with "1".equals, so only the exact string "1" triggers copying
     * of the lock details. Null, "0" and text such as " 1" or "true" all skip it.
     */
    private String lockMarket;  // 锁盘 0 不被锁 1 被锁
    /**
     * Read only when lockMarket is "1". A lock object sent with lockMarket "0" is ignored by the
     * conversion, and a "1" flag with a null object leaves the copy's lock fields unset.
     */
    private LockMarketBean lockMarketObj; // 锁盘对象
    /**
     * hotMarket and newOrder are primitive ints, so a bean that never set them reads 0, which
     * matches the normal value noted for hotMarket.
     */
    private int hotMarket;//0是正常，1是小火箭
    private int newOrder;//1是置顶
    private String isZeroTrade; // 零手续费 1 不开启 0 开启
    private String isBadDeep;//0 不开启  1开启
    private String isMining;//是否开启挖矿 0 否 1是
    private String minSize; // 最小下单数量
    private String hotGroupLink; // 热门群链接

    public String getNextOpenTime() {
        return nextOpenTime;
    }

    public void setNextOpenTime(String nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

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

    public String getLockMarket() {
        return lockMarket;
    }

    public void setLockMarket(String lockMarket) {
        this.lockMarket = lockMarket;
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
     * Returns the nested object itself, so changes made through it are visible to this bean.
     */
    public LockMarketBean getLockMarketObj() {
        return lockMarketObj;
    }

    public void setLockMarketObj(LockMarketBean lockMarketObj) {
        this.lockMarketObj = lockMarketObj;
    }

    public String getCreateTime() {
        return createTime;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String get_flag() {
        return _flag;
    }

    public void set_flag(String _flag) {
        this._flag = _flag;
    }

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
     * TextUtils.isEmpty is true for both null and "", and in that case the field itself is
     * overwritten. Example: a null field returns "1" and now holds "1"; a field holding "0"
     * returns "0" unchanged. Any other text, including whitespace, is also returned as is.
     */
    public String getIsZeroTrade() {
        if (TextUtils.isEmpty(isZeroTrade)) {
            isZeroTrade = "1";
        }
        return isZeroTrade;
    }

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
     * Reads the raw fields, not the getters, so isZeroTrade prints null until getIsZeroTrade has
     * run once. lockMarketObj and nextOpenTime are not printed, and some values appear in quotes
     * while others do not.
     */
    @Override
    public String toString() {
        return "MarketBean{" +
                "amountDecimal=" + amountDecimal +
                ", minAmount='" + minAmount + '\'' +
                ", modifyUid=" + modifyUid +
                ", buyerCurrencyId='" + buyerCurrencyId + '\'' +
                ", priceDecimal=" + priceDecimal +
                ", serverId='" + serverId + '\'' +
                ", marketId='" + marketId + '\'' +
                ", lockMarket=" + lockMarket +
                ", webId='" + webId + '\'' +
                ", modifyTime=" + modifyTime +
                ", sellerCurrencyId='" + sellerCurrencyId + '\'' +
                ", createTime=" + createTime +
                ", name='" + name + '\'' +
                ", leverType='" + leverType + '\'' +
                ", state=" + state +
                ", order=" + order +
                ", type=" + type +
                ", openTime=" + openTime +
                ", createUid='" + createUid + '\'' +
                ", _flag='" + _flag + '\'' +
                ", hotMarket='" + hotMarket + '\'' +
                ", newOrder='" + newOrder + '\'' +
                ", isZeroTrade='" + isZeroTrade + '\'' +
                ", isBadDeep='" + isBadDeep + '\'' +
                ", isMining='" + isMining + '\'' +
                ", minSize='" + minSize + '\'' +
                ", hotGroupLink='" + hotGroupLink + '\'' +
                '}';
    }

    /**
     * Nested lock record with fourteen string fields, all stored as given. getZbgMarketBean reads
     * only isLock, lockPrice, maxAmountLimit, maxAmountSellLimit, startDate and endDate; the other
     * eight are held only by this object.
     */
    public static class LockMarketBean {

        private String endDate;
        private String isLock;
        private String lockPrice;
        /**
         * Independent of the outer bean's marketId; nothing checks that the two match.
         */
        private String marketId;
        private String marketLockTime;
        private String marketName;
        private String maxAmountLimit;//最大委托买单
        private String maxAmountSellLimit;//最大委托卖单
        /**
         * nextOpenTime and openTime here are separate from the outer fields of the same names, and
         * the conversion copies only the outer ones.
         */
        private String nextOpenTime;
        private String openTime;
        private String priceThresholdDownRatio;
        private String priceThresholdRatio;
        private String startDate;
        /**
         * Held as one string rather than a list, so splitting it into separate ids is left to
         * whoever reads it.
         */
        private String whiteUserIds;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketLockTime() {
            return marketLockTime;
        }

        public void setMarketLockTime(String marketLockTime) {
            this.marketLockTime = marketLockTime;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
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

        public String getNextOpenTime() {
            return nextOpenTime;
        }

        public void setNextOpenTime(String nextOpenTime) {
            this.nextOpenTime = nextOpenTime;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getPriceThresholdDownRatio() {
            return priceThresholdDownRatio;
        }

        public void setPriceThresholdDownRatio(String priceThresholdDownRatio) {
            this.priceThresholdDownRatio = priceThresholdDownRatio;
        }

        public String getPriceThresholdRatio() {
            return priceThresholdRatio;
        }

        public void setPriceThresholdRatio(String priceThresholdRatio) {
            this.priceThresholdRatio = priceThresholdRatio;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getWhiteUserIds() {
            return whiteUserIds;
        }

        public void setWhiteUserIds(String whiteUserIds) {
            this.whiteUserIds = whiteUserIds;
        }


        /**
         * Fields are joined with "," and no following space, unlike the outer toString.
         */
        @Override
        public String toString() {
            return "LockMarketBean{" +
                    "endDate='" + endDate + '\'' +
                    ",isLock='" + isLock + '\''   +
                    ",lockPrice='" + lockPrice + '\''   +
                    ",marketId='" + marketId + '\''   +
                    ",marketLockTime='" + marketLockTime + '\''   +
                    ",marketName='" + marketName + '\''   +
                    ",maxAmountLimit='" + maxAmountLimit + '\''   +
                    ",maxAmountSellLimit='" + maxAmountSellLimit + '\''   +
                    ",nextOpenTime='" + nextOpenTime + '\''   +
                    ",openTime='" + openTime + '\''   +
                    ",priceThresholdDownRatio='" + priceThresholdDownRatio + '\''   +
                    ",priceThresholdRatio='" + priceThresholdRatio + '\''   +
                    ",startDate='" + startDate + '\''   +
                    ",whiteUserIds='" + whiteUserIds + '\''   +
                    '}';
        }
    }

    /**
     * Builds a new ZBGMarketBean on each call. Strings are immutable, so sharing them is harmless,
     * and later setter calls on either object do not affect the other.
     */
    public ZBGMarketBean getZbgMarketBean() {
        ZBGMarketBean zbgMarketBean = new ZBGMarketBean();
        zbgMarketBean.setAmountDecimal(getAmountDecimal());
        zbgMarketBean.setMinAmount(getMinAmount());
        zbgMarketBean.setModifyUid(getModifyUid());
        zbgMarketBean.setBuyerCurrencyId(getBuyerCurrencyId());
        zbgMarketBean.setPriceDecimal(getPriceDecimal());
        zbgMarketBean.setServerId(getServerId());
        zbgMarketBean.setMarketId(getMarketId());
        zbgMarketBean.setWebId(getWebId());
        zbgMarketBean.setModifyTime(getModifyTime());
        zbgMarketBean.setSellerCurrencyId(getSellerCurrencyId());
        zbgMarketBean.setCreateTime(getCreateTime());
        zbgMarketBean.setName(getName());
        zbgMarketBean.setLeverType(getLeverType());
        zbgMarketBean.setState(getState());
        zbgMarketBean.setOrder(getOrder());
        zbgMarketBean.setType(getType());
        zbgMarketBean.setOpenTime(getOpenTime());
        zbgMarketBean.setCreateUid(getCreateUid());
        zbgMarketBean.set_flag(get_flag());
        zbgMarketBean.setHotMarket(getHotMarket());
        zbgMarketBean.setNewOrder(getNewOrder());
        // Going through getIsZeroTrade means the copy always gets a non-empty value, "1" when this
        // bean had none. As a side effect, this bean's own field is also set to "1".
        zbgMarketBean.setIsZeroTrade(getIsZeroTrade());
        zbgMarketBean.setIsBadDeep(getIsBadDeep());
        zbgMarketBean.setLockMarket(getLockMarket());
        zbgMarketBean.setNextOpenTime(getNextOpenTime());
        zbgMarketBean.setIsMining(getIsMining());
        zbgMarketBean.setMinSize(getMinSize());
        zbgMarketBean.setHotGroupLink(getHotGroupLink());
        // Both checks matter. The flag check alone would throw a NullPointerException when the
        // lock object is missing, and without it a lock object attached to a market flagged other
        // than "1" would be copied too. Example: lockMarket "1" with a lock object whose lockPrice
        // is "0.25" gives the copy lockPrice "0.25". lockMarket "0" leaves all six lock fields as
        // a new ZBGMarketBean starts.
        if (("1".equals(getLockMarket())) && (getLockMarketObj() != null)) {
            // isLock comes from the lock object, not from lockMarket, so the copy can carry an
            // isLock value that differs from the "1" flag that opened this block.
            zbgMarketBean.setIsLock(getLockMarketObj().getIsLock());
            // 锁盘价格
            zbgMarketBean.setLockPrice(getLockMarketObj().getLockPrice());
            // 最大买单
            zbgMarketBean.setMaxAmountLimit(getLockMarketObj().getMaxAmountLimit());
            // 最大卖单
            zbgMarketBean.setMaxAmountSellLimit(getLockMarketObj().getMaxAmountSellLimit());
            // 锁盘开始时间
            zbgMarketBean.setStartDate(getLockMarketObj().getStartDate());
            // 锁盘结束时间
            zbgMarketBean.setEndDate(getLockMarketObj().getEndDate());
        }
        // In every other case the lock fields stay unset on the copy. The lock record's threshold
        // ratios, white-list ids, market name and lock time are never transferred.
        return zbgMarketBean;
    }
}

/*
 * Carries one page of trade entries: four Integer paging counters plus a list of nested TradeBean
 * records. Both classes are plain holders, filled through setters and read through getters.
 * Nothing is validated, and nothing ties the counters to the size of the list. The only getters
 * with logic are the trade-amount bounds in TradeBean. When the field is null, they store a
 * default into it and return that, so reading them changes what toString prints later. The outer
 * toString prints the list through each element's own toString.
 */
package com.garmevex.exchange.http.bean.otctrade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The page wrapper does not implement Serializable, unlike its nested TradeBean, so only the
 * entries can go through Java serialization on their own.
 */
public class OtcTradeBean {

    /**
     * All four counters are boxed Integers, so each stays null until set; unboxing one in
     * arithmetic or an int comparison throws NullPointerException on a page where it was never
     * set.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Integer totalPage;
    private Integer totalRow;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through
     * getList or through the list passed to setList show up here; it is null until setList is
     * called.
     */
    private List<TradeBean> list;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(Integer totalRow) {
        this.totalRow = totalRow;
    }

    public List<TradeBean> getList() {
        return list;
    }

    public void setList(List<TradeBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints the list with List.toString, which calls toString on each TradeBean in turn, so
        // one call can produce a long string; a null list prints as null.
        return "OtcTradeBean{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", totalPage=" + totalPage +
                ", totalRow=" + totalRow +
                ", list=" + list +
                '}';
    }

    /**
     * Implements Serializable, so every field must hold a serializable value when written: String,
     * Integer and BigDecimal do, and the two List fields depend on the List implementation placed
     * in them.
     */
    public static class TradeBean implements Serializable {

        /**
         * Identifiers, names, amounts, counts and times are kept as Strings, so callers parse them
         * before any arithmetic or ordering.
         */
        private String tradeId;
        private String userId;
        private String userName;
        /**
         * These flag and code fields are boxed Integers that stay null until set; comparing one
         * with == against an int literal unboxes it and throws on null, while
         * Integer.valueOf(n).equals(field) does not.
         */
        private Integer tradeType;
        private String currencyName;
        private String salesTerritory;
        private Integer isFixedPrice;
        /**
         * fixedPrice is a String while premiumPercentage and thresholdPrice are BigDecimal, so
         * combining them needs an explicit new BigDecimal(fixedPrice), which throws
         * NumberFormatException on non-numeric text.
         */
        private String fixedPrice;
        private BigDecimal premiumPercentage;
        private BigDecimal  thresholdPrice;
        /**
         * minTradeAmount and maxTradeAmount may be null in the field, but their getters never
         * return null.
         */
        private BigDecimal minTradeAmount ;
        private BigDecimal  maxTradeAmount;
        private String amount;
        private String originalAmount;
        private String completeAmount;
        private String completeQuoteAmount;
        private String completeNum;
        private String freezeId;
        /**
         * payType and accountId hold single Strings while payTypes and accountIds hold Integer
         * lists; nothing here keeps the single and list forms consistent.
         */
        private String payType;
        private String accountId;
        private List<Integer> payTypes;//支付类型
        private List<Integer> accountIds;//支付账号
        private String remark;
        private Integer tradeState;
        private String currencyTypeId;
        private String salesTerritoryCurrencyTypeId;
        private Integer bigOrder;
        private String createTime;
        private String modifyTime;
        private String publishTime;
        private Integer isTrade;
        private String finishOrderNum;
        private String completeRatio;
        private Integer merchantLevel;//商家等级权重
        private String nickName;//商家的昵称
        private String headUrl;//头像地址

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getTradeType() {
            return tradeType;
        }

        public void setTradeType(Integer tradeType) {
            this.tradeType = tradeType;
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

        public Integer getIsFixedPrice() {
            return isFixedPrice;
        }

        public void setIsFixedPrice(Integer isFixedPrice) {
            this.isFixedPrice = isFixedPrice;
        }

        public String getFixedPrice() {
            return fixedPrice;
        }

        public void setFixedPrice(String fixedPrice) {
            this.fixedPrice = fixedPrice;
        }

        public BigDecimal getPremiumPercentage() {
            return premiumPercentage;
        }

        public void setPremiumPercentage(BigDecimal premiumPercentage) {
            this.premiumPercentage = premiumPercentage;
        }

        public BigDecimal getThresholdPrice() {
            return thresholdPrice;
        }

        public void setThresholdPrice(BigDecimal thresholdPrice) {
            this.thresholdPrice = thresholdPrice;
        }

        /**
         * When the field is null, stores a BigDecimal of 0 into it before returning, so the
         * default sticks. An unset bean prints minTradeAmount=null in toString before this call
         * and minTradeAmount=0 after it. The default has scale 0, so BigDecimal.equals against a
         * value such as 0.00 is false; compare bounds with compareTo.
         */
        public BigDecimal getMinTradeAmount() {
            if(minTradeAmount == null){
                minTradeAmount = new BigDecimal("0");
            }
            return minTradeAmount;
        }

        /**
         * Accepts null, in which case the getter restores the 0 default on its next call.
         */
        public void setMinTradeAmount(BigDecimal minTradeAmount) {
            this.minTradeAmount = minTradeAmount;
        }

        /**
         * Uses the same lazy default as getMinTradeAmount, with 100000000 stored when the field is
         * null. With no value set, the first call writes 100000000 into the field and returns it,
         * and later calls return that same object. A later setMaxTradeAmount(null) brings the
         * default back on the next read.
         */
        public BigDecimal getMaxTradeAmount() {
            if(maxTradeAmount == null){
                maxTradeAmount = new BigDecimal("100000000");
            }
            return maxTradeAmount;
        }

        public void setMaxTradeAmount(BigDecimal maxTradeAmount) {
            this.maxTradeAmount = maxTradeAmount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOriginalAmount() {
            return originalAmount;
        }

        public void setOriginalAmount(String originalAmount) {
            this.originalAmount = originalAmount;
        }

        public String getCompleteAmount() {
            return completeAmount;
        }

        public void setCompleteAmount(String completeAmount) {
            this.completeAmount = completeAmount;
        }

        public String getCompleteQuoteAmount() {
            return completeQuoteAmount;
        }

        public void setCompleteQuoteAmount(String completeQuoteAmount) {
            this.completeQuoteAmount = completeQuoteAmount;
        }

        public String getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(String completeNum) {
            this.completeNum = completeNum;
        }

        public String getFreezeId() {
            return freezeId;
        }

        public void setFreezeId(String freezeId) {
            this.freezeId = freezeId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public List<Integer> getPayTypes() {
            return payTypes;
        }

        public void setPayTypes(List<Integer> payTypes) {
            this.payTypes = payTypes;
        }

        public List<Integer> getAccountIds() {
            return accountIds;
        }

        public void setAccountIds(List<Integer> accountIds) {
            this.accountIds = accountIds;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Integer getTradeState() {
            return tradeState;
        }

        public void setTradeState(Integer tradeState) {
            this.tradeState = tradeState;
        }

        public String getCurrencyTypeId() {
            return currencyTypeId;
        }

        public void setCurrencyTypeId(String currencyTypeId) {
            this.currencyTypeId = currencyTypeId;
        }

        public String getSalesTerritoryCurrencyTypeId() {
            return salesTerritoryCurrencyTypeId;
        }

        public void setSalesTerritoryCurrencyTypeId(String salesTerritoryCurrencyTypeId) {
            this.salesTerritoryCurrencyTypeId = salesTerritoryCurrencyTypeId;
        }

        public Integer getBigOrder() {
            return bigOrder;
        }

        public void setBigOrder(Integer bigOrder) {
            this.bigOrder = bigOrder;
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

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public Integer getIsTrade() {
            return isTrade;
        }

        public void setIsTrade(Integer isTrade) {
            this.isTrade = isTrade;
        }

        public String getFinishOrderNum() {
            return finishOrderNum;
        }

        public void setFinishOrderNum(String finishOrderNum) {
            this.finishOrderNum = finishOrderNum;
        }

        public String getCompleteRatio() {
            return completeRatio;
        }

        public void setCompleteRatio(String completeRatio) {
            this.completeRatio = completeRatio;
        }

        public Integer getMerchantLevel() {
            return merchantLevel;
        }

        public void setMerchantLevel(Integer merchantLevel) {
            this.merchantLevel = merchantLevel;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        @Override
        public String toString() {
            // Prints each field as it currently stands, so the amount bounds show null until their
            // getters have run. String fields are wrapped in single quotes and numeric and list
            // fields are not, so a null String prints as 'null' and a null number as null.
            return "TradeBean{" +
                    "tradeId='" + tradeId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", tradeType=" + tradeType +
                    ", currencyName='" + currencyName + '\'' +
                    ", salesTerritory='" + salesTerritory + '\'' +
                    ", isFixedPrice=" + isFixedPrice +
                    ", fixedPrice='" + fixedPrice + '\'' +
                    ", premiumPercentage=" + premiumPercentage +
                    ", thresholdPrice=" + thresholdPrice +
                    ", minTradeAmount=" + minTradeAmount +
                    ", maxTradeAmount=" + maxTradeAmount +
                    ", amount='" + amount + '\'' +
                    ", originalAmount='" + originalAmount + '\'' +
                    ", completeAmount='" + completeAmount + '\'' +
                    ", completeQuoteAmount='" + completeQuoteAmount + '\'' +
                    ", completeNum='" + completeNum + '\'' +
                    ", freezeId='" + freezeId + '\'' +
                    ", payType='" + payType + '\'' +
                    ", accountId='" + accountId + '\'' +
                    ", payTypes=" + payTypes +
                    ", accountIds=" + accountIds +
                    ", remark='" + remark + '\'' +
                    ", tradeState=" + tradeState +
                    ", currencyTypeId='" + currencyTypeId + '\'' +
                    ", salesTerritoryCurrencyTypeId='" + salesTerritoryCurrencyTypeId + '\'' +
                    ", bigOrder=" + bigOrder +
                    ", createTime='" + createTime + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    ", isTrade=" + isTrade +
                    ", finishOrderNum='" + finishOrderNum + '\'' +
                    ", completeRatio='" + completeRatio + '\'' +
                    ", merchantLevel=" + merchantLevel +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}

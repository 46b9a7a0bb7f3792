/*
 * Holds one page of per-currency balance rows. The outer type carries the page counters and the
 * row list, and each nested FundBean row carries one currency's amounts, freeze figures, fees,
 * flags, limits and display names. Amounts and flags are Strings; totalRow, totalPage and the
 * deposit and withdrawal fields are Object; pageSize and pageNum are Strings. As a result no
 * arithmetic happens here, and callers parse values as needed. totalWealth is the only field with
 * a preset value, "0", so it reads as zero text rather than null when never set.
 */
package com.garmevex.exchange.http.bean.fund;

import java.util.List;

public class AssetFundBean {

    /**
     * Object rather than a number, so its runtime type is whatever was stored; check it before
     * casting or comparing.
     */
    private Object totalRow;
    private Object totalPage;
    /**
     * Page size and page number are text; parse them before any paging math, for example
     * Integer.parseInt(pageNum), which throws on null or non-digit text.
     */
    private String pageSize;
    private String pageNum;
    /**
     * The same list object passes through the setter and getter without copying; it may be null or
     * empty.
     */
    private List<FundBean> list;

    public Object getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(Object totalRow) {
        this.totalRow = totalRow;
    }

    public Object getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Object totalPage) {
        this.totalPage = totalPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public List<FundBean> getList() {
        return list;
    }

    public void setList(List<FundBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Each row's text comes from FundBean.toString, so the output grows with the list, and a
        // null list prints as null.
        return "AssetFundBean{" +
                "totalRow=" + totalRow +
                ", totalPage=" + totalPage +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested row type. Every field is independent, and nothing here relates amount, freeze,
     * tradeFreezeAmount or otherFreezeAmount to one another, so any total or available figure must
     * be computed by the caller.
     */
    public static class FundBean {

        private String drawFee;
        /**
         * Kept as a String here, while PayInAddressBean uses the same name for a boolean; compare
         * its text rather than treating it as a flag value.
         */
        private String isMemo;
        /**
         * Flags are stored as text, like rechargeFlag, not as booleans; no allowed values are
         * fixed in this class.
         */
        private String drawFlag;
        private String rechargeFlag;
        private String userId;
        private String tradeFreezeAmount;
        private String minCash;
        private String otherFreezeAmount;
        private String currencyName;
        private String mark;
        private String fundId;
        private String modifyTime;
        private String webId;
        private String amount;
        /**
         * A String here, unlike the long createTime in the order beans, so values from the two
         * cannot be compared without parsing.
         */
        private String createTime;
        private String currencyTypeId;
        private String freeze;
        /**
         * Object-typed, like the three fields below, so the stored value may be any shape; check
         * for null and the runtime type before casting.
         */
        private Object depositAddress;
        private Object depositAmount;
        private Object withdrawalAmount;
        private Object withdrawalQuota;

        private String inConfigTimes;
        private String sumAmount;

        /**
         * Starts as the text 0, so a row that never had this set reads "0". Calling
         * setTotalWealth(null) replaces that value with null.
         */
        private String totalWealth = "0";
        private String tokenName;
        private String name;

        public String getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public String getInConfigTimes() {
            return inConfigTimes;
        }

        public void setInConfigTimes(String inConfigTimes) {
            this.inConfigTimes = inConfigTimes;
        }

        public String getTotalWealth() {
            return totalWealth;
        }

        public void setTotalWealth(String totalWealth) {
            this.totalWealth = totalWealth;
        }

        public String getTokenName() {
            return tokenName;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(Object depositAmount) {
            this.depositAmount = depositAmount;
        }

        public String getCurrencyTypeId() {
            return currencyTypeId;
        }

        public void setCurrencyTypeId(String currencyTypeId) {
            this.currencyTypeId = currencyTypeId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFundId() {
            return fundId;
        }

        public void setFundId(String fundId) {
            this.fundId = fundId;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getWebId() {
            return webId;
        }

        public void setWebId(String webId) {
            this.webId = webId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        public Object getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(Object withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }

        public Object getDepositAddress() {
            return depositAddress;
        }

        public void setDepositAddress(Object depositAddress) {
            this.depositAddress = depositAddress;
        }

        public Object getWithdrawalQuota() {
            return withdrawalQuota;
        }

        public void setWithdrawalQuota(Object withdrawalQuota) {
            this.withdrawalQuota = withdrawalQuota;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDrawFlag() {
            return drawFlag;
        }

        public void setDrawFlag(String drawFlag) {
            this.drawFlag = drawFlag;
        }

        public String getRechargeFlag() {
            return rechargeFlag;
        }

        public void setRechargeFlag(String rechargeFlag) {
            this.rechargeFlag = rechargeFlag;
        }

        public String getDrawFee() {
            return drawFee;
        }

        public void setDrawFee(String drawFee) {
            this.drawFee = drawFee;
        }

        public String getIsMemo() {
            return isMemo;
        }

        public void setIsMemo(String isMemo) {
            this.isMemo = isMemo;
        }

        public String getMinCash() {
            return minCash;
        }

        public void setMinCash(String minCash) {
            this.minCash = minCash;
        }

        public String getTradeFreezeAmount() {
            return tradeFreezeAmount;
        }

        public void setTradeFreezeAmount(String tradeFreezeAmount) {
            this.tradeFreezeAmount = tradeFreezeAmount;
        }

        public String getOtherFreezeAmount() {
            return otherFreezeAmount;
        }

        public void setOtherFreezeAmount(String otherFreezeAmount) {
            this.otherFreezeAmount = otherFreezeAmount;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        @Override
        public String toString() {
            // Lists fields in its own order, not declaration order, and omits inConfigTimes,
            // totalWealth and tokenName; null fields print as the text null.
            return "FundBean{" +
                    "depositAmount=" + depositAmount +
                    ", currencyTypeId='" + currencyTypeId + '\'' +
                    ", currencyName='" + currencyName + '\'' +
                    ", amount='" + amount + '\'' +
                    ", fundId='" + fundId + '\'' +
                    ", freeze='" + freeze + '\'' +
                    ", minCash='" + minCash + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", webId='" + webId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", withdrawalAmount=" + withdrawalAmount +
                    ", depositAddress=" + depositAddress +
                    ", withdrawalQuota=" + withdrawalQuota +
                    ", userId='" + userId + '\'' +
                    ", name='" + name + '\'' +
                    ", drawFlag='" + drawFlag + '\'' +
                    ", rechargeFlag='" + rechargeFlag + '\'' +
                    ", drawFee='" + drawFee + '\'' +
                    ", isMemo=" + isMemo +
                    ", tradeFreezeAmount=" + tradeFreezeAmount +
                    ", otherFreezeAmount=" + otherFreezeAmount +
                    ", mark=" + mark +
                    ", sumAmount" + sumAmount +
                    '}';
        }
    }

}

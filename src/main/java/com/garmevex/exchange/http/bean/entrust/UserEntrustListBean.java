/*
 * Wraps a paged list of order entries together with a ResMsg status object. The outer type holds
 * datas and resMsg; datas carries totalPage, currentPage and the list of entries. Each entry is a
 * nested EntrustListBean holding the order's amounts, prices, ids, counters and status. The types
 * only store and return what is set on them: no paging arithmetic, range checks or list copying
 * happens here. A reader therefore walks getDatas(), then getEntrustList(), checking for null at
 * each step, because any of them can still be unset.
 */
package com.garmevex.exchange.http.bean.entrust;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

/**
 * 用户委托单列表
 */
public class UserEntrustListBean {

    /**
     * Null until setDatas runs; toString then prints null, but callers of getDatas must check
     * before reading page data.
     */
    private DatasBean datas;
    /**
     * Held by reference and printed through ResMsg's own toString.
     */
    private ResMsg resMsg;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    @Override
    public String toString() {
        // Embeds the DatasBean text, which in turn includes every entry's toString, so the output
        // grows with the length of the list.
        return "UserEntrustListBean{" +
                "datas=" + datas +
                ", resMsg=" + resMsg +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer instance; the outer toString
     * relies on its text form.
     */
    public static class DatasBean {

        /**
         * Plain ints with no check relating currentPage to totalPage or limiting either to a
         * range; both read 0 when unset.
         */
        private int totalPage;
        private int currentPage;
        /**
         * The setter and getter pass the same list object through, so a caller's later changes to
         * that list are visible here; it may be null or empty.
         */
        private List<EntrustListBean> entrustList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<EntrustListBean> getEntrustList() {
            return entrustList;
        }

        public void setEntrustList(List<EntrustListBean> entrustList) {
            this.entrustList = entrustList;
        }

        @Override
        public String toString() {
            return "DatasBean{" +
                    "totalPage=" + totalPage +
                    ", currentPage=" + currentPage +
                    ", entrustList=" + entrustList +
                    '}';
        }

        /**
         * Static nested entry type with the same fields as EntrustRecordBean, minus tempDealTimes
         * and sequeueId, and with sumToWeb typed as int; values move between the two only by
         * copying field by field.
         */
        public static class EntrustListBean {

            /**
             * Text form of the amount; parse it before doing any arithmetic.
             */
            private String amount;
            private int rangeType;
            /**
             * Untyped, as in EntrustRecordBean; check for null and the runtime type before
             * casting.
             */
            private Object rangeLowPrice;
            private Object customerOrderId;
            private Object rangeHighPrice;
            private String totalMoney;
            private String entrustId;
            private int type;
            private String userId;
            private String freezeId;
            private String completeAmount;
            private String marketId;
            private int dealTimes;
            private String webId;
            /**
             * Raw long with no conversion here; reads 0 when never set.
             */
            private long createTime;
            private String price;
            private String completeTotalMoney;
            private String entrustType;
            /**
             * int here, so an unset value reads 0; EntrustRecordBean declares the same name as
             * Object.
             */
            private int sumToWeb;
            private int status;

            @Override
            public String toString() {
                // Same layout as EntrustRecordBean.toString, apart from the label and the two
                // fields this type lacks; null fields print as null.
                return "EntrustListBean{" +
                        "amount='" + amount + '\'' +
                        ", rangeType=" + rangeType +
                        ", rangeLowPrice=" + rangeLowPrice +
                        ", customerOrderId=" + customerOrderId +
                        ", rangeHighPrice=" + rangeHighPrice +
                        ", totalMoney='" + totalMoney + '\'' +
                        ", entrustId='" + entrustId + '\'' +
                        ", type=" + type +
                        ", userId='" + userId + '\'' +
                        ", freezeId='" + freezeId + '\'' +
                        ", completeAmount='" + completeAmount + '\'' +
                        ", marketId='" + marketId + '\'' +
                        ", dealTimes=" + dealTimes +
                        ", webId='" + webId + '\'' +
                        ", createTime=" + createTime +
                        ", price='" + price + '\'' +
                        ", completeTotalMoney='" + completeTotalMoney + '\'' +
                        ", entrustType=" + entrustType +
                        ", sumToWeb=" + sumToWeb +
                        ", status=" + status +
                        '}';
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getRangeType() {
                return rangeType;
            }

            public void setRangeType(int rangeType) {
                this.rangeType = rangeType;
            }

            public Object getRangeLowPrice() {
                return rangeLowPrice;
            }

            public void setRangeLowPrice(Object rangeLowPrice) {
                this.rangeLowPrice = rangeLowPrice;
            }

            public Object getCustomerOrderId() {
                return customerOrderId;
            }

            public void setCustomerOrderId(Object customerOrderId) {
                this.customerOrderId = customerOrderId;
            }

            public Object getRangeHighPrice() {
                return rangeHighPrice;
            }

            public void setRangeHighPrice(Object rangeHighPrice) {
                this.rangeHighPrice = rangeHighPrice;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getEntrustId() {
                return entrustId;
            }

            public void setEntrustId(String entrustId) {
                this.entrustId = entrustId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getFreezeId() {
                return freezeId;
            }

            public void setFreezeId(String freezeId) {
                this.freezeId = freezeId;
            }

            public String getCompleteAmount() {
                return completeAmount;
            }

            public void setCompleteAmount(String completeAmount) {
                this.completeAmount = completeAmount;
            }

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public int getDealTimes() {
                return dealTimes;
            }

            public void setDealTimes(int dealTimes) {
                this.dealTimes = dealTimes;
            }

            public String getWebId() {
                return webId;
            }

            public void setWebId(String webId) {
                this.webId = webId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCompleteTotalMoney() {
                return completeTotalMoney;
            }

            public void setCompleteTotalMoney(String completeTotalMoney) {
                this.completeTotalMoney = completeTotalMoney;
            }

            /**
             * Despite the is prefix, this returns the String value itself, not a boolean. There is
             * no getEntrustType in this type, so callers must use this name.
             */
            public String isEntrustType() {
                return entrustType;
            }

            public void setEntrustType(String entrustType) {
                this.entrustType = entrustType;
            }

            /**
             * Returns 0 when the value was never set, the same as an explicit 0.
             */
            public int getSumToWeb() {
                return sumToWeb;
            }

            public void setSumToWeb(int sumToWeb) {
                this.sumToWeb = sumToWeb;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

/*
 * Models a paged trade-history response in three nested levels. The top level holds a DatasBean
 * page and a ResMsg. The page holds paging counters and a list of ListBean rows. Each row holds
 * one record's identifiers, amounts, fee fields and creation time. Everything is filled and read
 * only through setters and getters with no checks, so a page, list or field that was never set
 * stays null or 0. The toString methods chain from the outer object through DatasBean and the list
 * into each ListBean, which yields one string for the whole response.
 */
package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class UserAllTradeHistoryBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // resMsg is declared further down, after the nested classes; Java lets methods use
        // instance fields declared later, so this compiles. A null datas or resMsg prints as the
        // text null rather than throwing, because string concatenation converts null that way.
        return "UserAllTradeHistoryBean{" +
                "datas=" + datas +
                ", resMsg=" + resMsg +
                '}';
    }

    /**
     * Static, so it can be created on its own without an enclosing UserAllTradeHistoryBean
     * instance, for example by a deserializer.
     */
    public static class DatasBean {

        /**
         * The four paging counters are stored as given and default to 0. Nothing here computes one
         * from another; for example, totalPage is not derived from totalRow and pageSize.
         */
        private int totalRow;
        private int totalPage;
        private int pageSize;
        private int pageNum;
        /**
         * getList returns this same list object, not a copy, so changes a caller makes to it show
         * up here. If the list was never set, getList returns null rather than an empty list.
         */
        private List<ListBean> list;

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The list part goes through List.toString, which calls each ListBean's toString in
            // turn. A page of 20 rows therefore produces all 20 row strings inside one line.
            return "DatasBean{" +
                    "totalRow=" + totalRow +
                    ", totalPage=" + totalPage +
                    ", pageSize=" + pageSize +
                    ", pageNum=" + pageNum +
                    ", list=" + list +
                    '}';
        }

        /**
         * One record within the page, also static so it needs no outer instance.
         */
        public static class ListBean {

            /**
             * sellerEntrustId and buyerEntrustId are Strings, while the separate entrustId below
             * is typed Object.
             */
            private String sellerEntrustId;
            private int changeType;
            /**
             * entrustId, snapshotFreeze, snapshotAmount, operatorId and originalFeeRate are typed
             * Object, so they accept any value type. Callers must check and cast what they read
             * back from these getters.
             */
            private Object entrustId;
            private String remark;
            private String changeId;
            /**
             * changeAmount, feeRate and feeAmount are kept as text and never parsed here. Any
             * arithmetic on them needs the caller to convert them first.
             */
            private String changeAmount;
            private String feeRate;
            private String userId;
            private String transactionId;
            private Object snapshotFreeze;
            private String marketId;
            /**
             * Unlike most ids in this row, an int; it reads 0 when never set.
             */
            private int currencyTypeId;
            private String feeAmount;
            private String webId;
            private String buyerEntrustId;
            /**
             * Stored as a plain string; no date parsing or format check happens here.
             */
            private String createTime;
            private Object snapshotAmount;
            private Object operatorId;
            private Object originalFeeRate;
            private String name;

            public String getSellerEntrustId() {
                return sellerEntrustId;
            }

            public void setSellerEntrustId(String sellerEntrustId) {
                this.sellerEntrustId = sellerEntrustId;
            }

            public int getChangeType() {
                return changeType;
            }

            public void setChangeType(int changeType) {
                this.changeType = changeType;
            }

            public Object getEntrustId() {
                return entrustId;
            }

            public void setEntrustId(Object entrustId) {
                this.entrustId = entrustId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getChangeId() {
                return changeId;
            }

            public void setChangeId(String changeId) {
                this.changeId = changeId;
            }

            public String getChangeAmount() {
                return changeAmount;
            }

            public void setChangeAmount(String changeAmount) {
                this.changeAmount = changeAmount;
            }

            public String getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(String feeRate) {
                this.feeRate = feeRate;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTransactionId() {
                return transactionId;
            }

            public void setTransactionId(String transactionId) {
                this.transactionId = transactionId;
            }

            public Object getSnapshotFreeze() {
                return snapshotFreeze;
            }

            public void setSnapshotFreeze(Object snapshotFreeze) {
                this.snapshotFreeze = snapshotFreeze;
            }

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public int getCurrencyTypeId() {
                return currencyTypeId;
            }

            public void setCurrencyTypeId(int currencyTypeId) {
                this.currencyTypeId = currencyTypeId;
            }

            public String getFeeAmount() {
                return feeAmount;
            }

            public void setFeeAmount(String feeAmount) {
                this.feeAmount = feeAmount;
            }

            public String getWebId() {
                return webId;
            }

            public void setWebId(String webId) {
                this.webId = webId;
            }

            public String getBuyerEntrustId() {
                return buyerEntrustId;
            }

            public void setBuyerEntrustId(String buyerEntrustId) {
                this.buyerEntrustId = buyerEntrustId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getSnapshotAmount() {
                return snapshotAmount;
            }

            public void setSnapshotAmount(Object snapshotAmount) {
                this.snapshotAmount = snapshotAmount;
            }

            public Object getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(Object operatorId) {
                this.operatorId = operatorId;
            }

            public Object getOriginalFeeRate() {
                return originalFeeRate;
            }

            public void setOriginalFeeRate(Object originalFeeRate) {
                this.originalFeeRate = originalFeeRate;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // String fields are wrapped in single quotes, while int and Object fields are
                // printed bare. A null String therefore shows as 'null' inside quotes, and a null
                // Object shows as null without quotes.
                return "ListBean{" +
                        "sellerEntrustId='" + sellerEntrustId + '\'' +
                        ", changeType=" + changeType +
                        ", entrustId=" + entrustId +
                        ", remark='" + remark + '\'' +
                        ", changeId='" + changeId + '\'' +
                        ", changeAmount='" + changeAmount + '\'' +
                        ", feeRate='" + feeRate + '\'' +
                        ", userId='" + userId + '\'' +
                        ", transactionId='" + transactionId + '\'' +
                        ", snapshotFreeze=" + snapshotFreeze +
                        ", marketId='" + marketId + '\'' +
                        ", currencyTypeId=" + currencyTypeId +
                        ", feeAmount='" + feeAmount + '\'' +
                        ", webId='" + webId + '\'' +
                        ", buyerEntrustId='" + buyerEntrustId + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", snapshotAmount=" + snapshotAmount +
                        ", operatorId=" + operatorId +
                        ", originalFeeRate=" + originalFeeRate +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
    /**
     * Declared after the nested classes but still an ordinary instance field of the outer class,
     * read by the outer toString.
     */
    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}

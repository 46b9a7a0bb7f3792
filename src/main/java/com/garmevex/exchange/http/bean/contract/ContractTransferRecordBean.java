/*
 * Holds one page of contract transfer records together with a response message, as plain data
 * objects with no logic beyond getters, setters and toString. ContractTransferRecordBean wraps a
 * DatasBean and a ResMsg. DatasBean carries the paging counters and a list of TransferdListBean
 * rows, and each row is a flat set of String fields. Every value, including counts, amounts and
 * times, is kept as a String and is null until set, so the code that reads these objects must do
 * any parsing or checking. No setter copies or validates its argument, so a list passed to setList
 * stays shared with the caller.
 */
package com.garmevex.exchange.http.bean.contract;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class ContractTransferRecordBean {

    /**
     * Null until setDatas is called; getDatas returns the stored reference, so changes made
     * through it show up here.
     */
    private DatasBean datas;
    /**
     * Response message kept beside the payload; this class uses only its toString.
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

    /**
     * String concatenation turns a null datas or resMsg into the text null, so an unset field
     * prints as null instead of failing.
     */
    @Override
    public String toString() {
        return "ContractTransferRecordBean{" +
                "datas=" + datas +
                ", resMsg=" + resMsg +
                '}';
    }

    /**
     * Paging block for one response: four counters kept as Strings, plus the rows of the current
     * page.
     */
    public static class DatasBean {

        /**
         * The paging counters stay Strings, so a reader that needs arithmetic must parse them, for
         * example with Integer.parseInt(totalPage), and must handle null or non-numeric text
         * itself.
         */
        private String totalPage;
        private String totalRow;
        private String pageSize;
        private String pageNum;
        /**
         * Rows of the current page; this can be null as well as empty, and setList stores the
         * given list without copying it.
         */
        private List<TransferdListBean> list;

        public String getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(String totalRow) {
            this.totalRow = totalRow;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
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

        public List<TransferdListBean> getList() {
            return list;
        }

        public void setList(List<TransferdListBean> list) {
            this.list = list;
        }

        /**
         * Prints totalPage, totalRow, pageSize, pageNum, list in that order, which differs from
         * the getter order; the list prints through each row's toString.
         */
        @Override
        public String toString() {
            return "DatasBean{" +
                    "totalPage=" + totalPage +
                    ", totalRow=" + totalRow +
                    ", pageSize=" + pageSize +
                    ", pageNum=" + pageNum +
                    ", list=" + list +
                    '}';
        }

        /**
         * One transfer row; all eighteen fields are Strings with no parsing, defaults or checks,
         * so an absent value is simply null.
         */
        public static class TransferdListBean {

            private String id;
            private String clientId;
            /**
             * The main and son user/contract ids come in pairs, but each is set and read on its
             * own; nothing here keeps a pair consistent.
             */
            private String mainUserId;
            private String mainContractId;
            private String sonUserId;
            private String sonContractId;
            private String side;
            private String currencyName;
            private String currencyTypeId;
            private String contractCurrencyId;
            /**
             * amount stays as text, so no rounding happens here; convert it, for example with new
             * BigDecimal(amount), before computing with it.
             */
            private String amount;
            private String state;
            private String retryNum;
            private String failMsg;
            private String freezeId;
            /**
             * createTime, modifyTime and confirmTime hold whatever text the setter received; no
             * format is enforced or converted.
             */
            private String createTime;
            private String modifyTime;
            private String confirmTime;

            @Override
            public String toString() {
                // The printed label is TransferRecordListBean, not the class name, so log searches
                // must use that label; each value sits in single quotes, and a null shows as
                // 'null'.
                return "TransferRecordListBean{" +
                        "id='" + id + '\'' +
                        ", clientId='" + clientId + '\'' +
                        ", mainUserId='" + mainUserId + '\'' +
                        ", mainContractId='" + mainContractId + '\'' +
                        ", sonUserId='" + sonUserId + '\'' +
                        ", sonContractId='" + sonContractId + '\'' +
                        ", side='" + side + '\'' +
                        ", currencyName='" + currencyName + '\'' +
                        ", currencyTypeId='" + currencyTypeId + '\'' +
                        ", contractCurrencyId='" + contractCurrencyId + '\'' +
                        ", amount='" + amount + '\'' +
                        ", state='" + state + '\'' +
                        ", retryNum='" + retryNum + '\'' +
                        ", failMsg='" + failMsg + '\'' +
                        ", freezeId='" + freezeId + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", modifyTime='" + modifyTime + '\'' +
                        ", confirmTime='" + confirmTime + '\'' +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClientId() {
                return clientId;
            }

            public void setClientId(String clientId) {
                this.clientId = clientId;
            }

            public String getMainUserId() {
                return mainUserId;
            }

            public void setMainUserId(String mainUserId) {
                this.mainUserId = mainUserId;
            }

            public String getMainContractId() {
                return mainContractId;
            }

            public void setMainContractId(String mainContractId) {
                this.mainContractId = mainContractId;
            }

            public String getSonUserId() {
                return sonUserId;
            }

            public void setSonUserId(String sonUserId) {
                this.sonUserId = sonUserId;
            }

            public String getSonContractId() {
                return sonContractId;
            }

            public void setSonContractId(String sonContractId) {
                this.sonContractId = sonContractId;
            }

            public String getSide() {
                return side;
            }

            public void setSide(String side) {
                this.side = side;
            }

            public String getCurrencyName() {
                return currencyName;
            }

            public void setCurrencyName(String currencyName) {
                this.currencyName = currencyName;
            }

            public String getCurrencyTypeId() {
                return currencyTypeId;
            }

            public void setCurrencyTypeId(String currencyTypeId) {
                this.currencyTypeId = currencyTypeId;
            }

            public String getContractCurrencyId() {
                return contractCurrencyId;
            }

            public void setContractCurrencyId(String contractCurrencyId) {
                this.contractCurrencyId = contractCurrencyId;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * retryNum is text, so compare it as a number only after parsing: as Strings, "10"
             * sorts before "9".
             */
            public String getRetryNum() {
                return retryNum;
            }

            public void setRetryNum(String retryNum) {
                this.retryNum = retryNum;
            }

            public String getFailMsg() {
                return failMsg;
            }

            public void setFailMsg(String failMsg) {
                this.failMsg = failMsg;
            }

            public String getFreezeId() {
                return freezeId;
            }

            public void setFreezeId(String freezeId) {
                this.freezeId = freezeId;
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

            public String getConfirmTime() {
                return confirmTime;
            }

            public void setConfirmTime(String confirmTime) {
                this.confirmTime = confirmTime;
            }
        }
    }
}

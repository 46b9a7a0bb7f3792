/*
 * Models a reply that nests a ResMsg beside a DatasBean, which in turn holds a list of ListBean
 * rows. A reader reaches a row through getDatas().getList(). Neither level is created by default,
 * so both can be null and must be checked before indexing.
 */
package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class PayInCoinRecordBean {

    private ResMsg resMsg;
    /**
     * Null until set; getDatas returns it unchanged, so callers must handle a missing payload.
     */
    private DatasBean datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        /**
         * setList stores the caller's list reference without copying, so changes made through
         * either reference are shared.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One deposit. type 1 is an on-chain deposit, whose txId links to the chain; status "3" is shown.
         */
        public static class ListBean {

            private int currencyTypeId;
            private int type;
            /**
             * amount is text, so no floating-point rounding happens here; any arithmetic needs an
             * explicit parse first.
             */
            private String amount;
            /**
             * status is a String while type is an int, so a status check must use equals on the
             * text rather than ==, and must allow for null.
             */
            private String status;
            private String txId;
            /**
             * depositTime and createTime are kept as strings, so their format is whatever the data
             * supplied; nothing here parses them.
             */
            private String depositTime;
            private String createTime;

            public int getCurrencyTypeId() {
                return currencyTypeId;
            }

            public void setCurrencyTypeId(int currencyTypeId) {
                this.currencyTypeId = currencyTypeId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTxId() {
                return txId;
            }

            public void setTxId(String txId) {
                this.txId = txId;
            }

            public String getDepositTime() {
                return depositTime;
            }

            public void setDepositTime(String depositTime) {
                this.depositTime = depositTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}

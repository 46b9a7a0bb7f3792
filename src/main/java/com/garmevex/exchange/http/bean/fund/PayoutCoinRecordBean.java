/*
 * Models a reply made of a ResMsg plus a DatasBean whose list holds one ListBean per row. Callers
 * go through getDatas().getList(). Neither level is created by default, so each may be null. Each
 * row carries two int status fields, two amounts as text and two long times.
 */
package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class PayoutCoinRecordBean {

    private ResMsg resMsg;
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
         * setList stores the caller's list reference without copying, so later changes to that
         * list show up here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One withdrawal; times are epoch milliseconds, modifyTime 0 while it is unprocessed.
         */
        public static class ListBean {

            /**
             * The row id is a string, so it is compared with equals and kept exactly as received,
             * including any leading zeros.
             */
            private String userApplyWithdrawId;
            /**
             * state and verifyStatus are separate ints that both default to 0 when absent, so 0
             * cannot be told apart from a missing value.
             */
            private int state;
            private int verifyStatus;
            /**
             * amount and actuallyAmount are both text; any difference between them, e.g. "1.0"
             * against "0.99", has to be computed by parsing them, and parsing with BigDecimal
             * keeps the decimal digits exact.
             */
            private String amount;
            private String actuallyAmount;
            private String withdrawalAddress;
            private String txId;
            private String blockChainUrl;
            /**
             * createTime and modifyTime are long because millisecond-scale values exceed the int
             * limit of 2,147,483,647, which is only about 24.8 days in milliseconds.
             */
            private long createTime;
            private long modifyTime;

            public String getUserApplyWithdrawId() {
                return userApplyWithdrawId;
            }

            public void setUserApplyWithdrawId(String userApplyWithdrawId) {
                this.userApplyWithdrawId = userApplyWithdrawId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }

            public void setVerifyStatus(int verifyStatus) {
                this.verifyStatus = verifyStatus;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getActuallyAmount() {
                return actuallyAmount;
            }

            public void setActuallyAmount(String actuallyAmount) {
                this.actuallyAmount = actuallyAmount;
            }

            public String getWithdrawalAddress() {
                return withdrawalAddress;
            }

            public void setWithdrawalAddress(String withdrawalAddress) {
                this.withdrawalAddress = withdrawalAddress;
            }

            public String getTxId() {
                return txId;
            }

            public void setTxId(String txId) {
                this.txId = txId;
            }

            public String getBlockChainUrl() {
                return blockChainUrl;
            }

            public void setBlockChainUrl(String blockChainUrl) {
                this.blockChainUrl = blockChainUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }
        }
    }
}

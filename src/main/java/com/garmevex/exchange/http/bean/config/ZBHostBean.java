/*
 * Models a response made of a status object and a data object. The data object holds login and
 * deposit URLs and hosts, an amount as text and a list of strings. Both levels are plain mutable
 * holders filled through setters, and nothing is validated, so any field may be null when absent.
 * The outer toString prints the nested object through the nested object's own toString.
 */
package com.garmevex.exchange.http.bean.config;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class ZBHostBean {

    private ResMsg resMsg;
    /**
     * This is null when it was never set; getDatas returns it unchanged, so callers must check it
     * before they read the nested fields.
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

    @Override
    public String toString() {
        return "CurrencyBean{" +
                "resMsg=" + resMsg +
                ", datas=" + datas +
                '}';
    }

    /**
     * The class is static, so instances can be created without an outer ZBHostBean.
     */
    public static class DatasBean {

        private String zbLoginUrl;
        private String zbLoginHost;
        private String depositQcUrl;
        private String depositQcHost;
        /**
         * The amount is kept as a string, so any numeric use needs parsing and a null check by the
         * caller.
         */
        private String transactionAmount;

        public List<String> getZbCoinExchangeList() {
            // This returns the stored list itself, so a change a caller makes to it shows up in
            // this bean.
            return zbCoinExchangeList;
        }

        public void setZbCoinExchangeList(List<String> zbCoinExchangeList) {
            this.zbCoinExchangeList = zbCoinExchangeList;
        }

        /**
         * The list starts null, so a caller that iterates over getZbCoinExchangeList without a
         * check fails when the field was never set.
         */
        private List<String> zbCoinExchangeList;

        public String getZbLoginUrl() {
            return zbLoginUrl;
        }

        public void setZbLoginUrl(String zbLoginUrl) {
            this.zbLoginUrl = zbLoginUrl;
        }

        public String getZbLoginHost() {
            return zbLoginHost;
        }

        public void setZbLoginHost(String zbLoginHost) {
            this.zbLoginHost = zbLoginHost;
        }

        public String getDepositQcUrl() {
            return depositQcUrl;
        }

        public void setDepositQcUrl(String depositQcUrl) {
            this.depositQcUrl = depositQcUrl;
        }

        public String getDepositQcHost() {
            return depositQcHost;
        }

        public void setDepositQcHost(String depositQcHost) {
            this.depositQcHost = depositQcHost;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        @Override
        public String toString() {
            // The list is printed through its own toString inside quotes; for example, a list of a
            // and b appears as zbCoinExchangeList='[a, b]'.
            return "DatasBean{" +
                    "zbLoginUrl='" + zbLoginUrl + '\'' +
                    ", zbLoginHost='" + zbLoginHost + '\'' +
                    ", depositQcUrl='" + depositQcUrl + '\'' +
                    ", depositQcHost='" + depositQcHost + '\'' +
                    ", transactionAmount='" + transactionAmount + '\'' +
                    ", zbCoinExchangeList='" + zbCoinExchangeList + '\'' +
                    '}';
        }
    }
}

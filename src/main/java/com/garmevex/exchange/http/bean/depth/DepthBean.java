/*
 * Wraps an order-book reply in the exchange envelope: resMsg carries the status, and datas carries
 * both sides plus a timestamp. It does not extend HttpResult, so isResponseSuccess is not
 * available and callers read resMsg themselves.
 */
package com.garmevex.exchange.http.bean.depth;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

/**
 * Order book as the market host sends it: each level is [price, amount].
 */
public class DepthBean {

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
         * Each inner list is one level, with the price at index 0 and the amount at index 1, both
         * as text.
         */
        private List<List<String>> asks;
        private List<List<String>> bids;
        /**
         * Kept as the text sent and not parsed here.
         */
        private String timestamp;

        public List<List<String>> getAsks() {
            return asks;
        }

        public void setAsks(List<List<String>> asks) {
            this.asks = asks;
        }

        public List<List<String>> getBids() {
            return bids;
        }

        public void setBids(List<List<String>> bids) {
            this.bids = bids;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}

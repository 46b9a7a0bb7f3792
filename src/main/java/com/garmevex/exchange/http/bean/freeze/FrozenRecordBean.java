/*
 * Holds a freeze-record reply: resMsg for the status, and datas wrapping one list of records.
 * Every record field, amounts and ids included, is text, so nothing is parsed or rounded on the
 * way in. It has the same list shape as BasePageListBean, but declares its own nested classes.
 */
package com.garmevex.exchange.http.bean.freeze;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class FrozenRecordBean {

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
         * Null when the reply has no list, so read it behind a null check.
         */
        private List<FrozenListBean> list;

        public List<FrozenListBean> getList() {
            return list;
        }

        public void setList(List<FrozenListBean> list) {
            this.list = list;
        }

        public static class FrozenListBean {

            private String id;
            /**
             * Kept as sent; if it is "yyyy-MM-dd HH:mm:ss",
             * TimeUtil.getDateTimeFromStringDefaultZone turns it into epoch millis, giving 0 for
             * null or text that does not parse.
             */
            private String createTime;
            /**
             * Text keeps the decimal digits as sent.
             */
            private String amount;
            private String currencyTypeId;
            private String marketId;
            private String entrustId;
            /**
             * Text here, while FreezeRecordParams sends freezeType as an int; comparing the two
             * needs a conversion, such as Integer.parseInt on this value.
             */
            private String freezeType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCurrencyTypeId() {
                return currencyTypeId;
            }

            public void setCurrencyTypeId(String currencyTypeId) {
                this.currencyTypeId = currencyTypeId;
            }

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public String getEntrustId() {
                return entrustId;
            }

            public void setEntrustId(String entrustId) {
                this.entrustId = entrustId;
            }

            public String getFreezeType() {
                return freezeType;
            }

            public void setFreezeType(String freezeType) {
                this.freezeType = freezeType;
            }
        }
    }
}

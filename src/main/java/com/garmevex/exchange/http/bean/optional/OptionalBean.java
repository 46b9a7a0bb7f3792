/*
 * Models a reply of a ResMsg and a list of DatasBean, each naming a market by id and name with an
 * int state. Here datas is a list directly, so rows come from getDatas() without a wrapper object;
 * it stays null until set.
 */
package com.garmevex.exchange.http.bean.optional;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class OptionalBean {

    private ResMsg resMsg;
    private List<DatasBean> datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String marketId;
        private String marketName;
        /**
         * state is a plain int defaulting to 0, so an entry without it reads as 0.
         */
        private int state;

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

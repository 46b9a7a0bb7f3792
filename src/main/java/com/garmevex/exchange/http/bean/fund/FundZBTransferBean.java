/*
 * Pairs a ResMsg status with a nested DatasBean that holds one String value, obj, and gives a text
 * form of both for logging.
 */
package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

public class FundZBTransferBean {

    private DatasBean datas;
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
        return "FundZBTransferBean{" +
                "datas=" + datas +
                ", resMsg=" + resMsg +
                '}';
    }

    public static class DatasBean {

        /**
         * This class has no getter or setter for obj; within it, toString is its only reader.
         */
        private String obj;

        @Override
        public String toString() {
            return "DatasBean{" +
                    "obj='" + obj + '\'' +
                    '}';
        }
    }
}

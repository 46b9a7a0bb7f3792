/*
 * Holds the reply to placing or cancelling an order: resMsg for the status and datas for the
 * message text, with no link to HttpResult.
 */
package com.garmevex.exchange.http.bean.entrust;

import com.garmevex.exchange.http.bean.ResMsg;

/**
 * Reply to placing or cancelling an order; datas carries a message in Chinese and English.
 */
public class OperationEntrustBean {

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

    /**
     * Two versions of one message; the caller picks cn or en itself, and either is null when the
     * reply omits it.
     */
    public static class DatasBean {

        private String cn;
        private String en;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}

/*
 * Carries only the status of a trade-history reply; this class keeps no payload.
 */
package com.garmevex.exchange.http.bean.depth;

import com.garmevex.exchange.http.bean.ResMsg;

public class TradeHistoryBean {

    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}

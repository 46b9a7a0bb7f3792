/*
 * Holds only a ResMsg field, read and written directly with no other state.
 */
package com.garmevex.exchange.http.bean.ip;

import com.garmevex.exchange.http.bean.ResMsg;

public class IpBean {

    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}

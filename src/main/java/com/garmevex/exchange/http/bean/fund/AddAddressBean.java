/*
 * Keeps only the status of an add-address reply; success is read from resMsg's code.
 */
package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

public class AddAddressBean {

    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}

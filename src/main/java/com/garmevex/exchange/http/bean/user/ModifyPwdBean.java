/*
 * Wraps a lone ResMsg for the reply to a password change, null until set.
 */
package com.garmevex.exchange.http.bean.user;

import com.garmevex.exchange.http.bean.ResMsg;

public class ModifyPwdBean {

    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}

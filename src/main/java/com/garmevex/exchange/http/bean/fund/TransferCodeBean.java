package com.garmevex.exchange.http.bean.fund;

import com.garmevex.exchange.http.bean.ResMsg;

/**
 * Reply to a code request; datas names the channel the code went to, "sms" or "email".
 */
public class TransferCodeBean {

    private ResMsg resMsg;
    private String datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}

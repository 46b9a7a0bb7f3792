package com.garmevex.exchange.http.bean;

/**
 * Envelope of the exchange's REST replies: {"resMsg": {...}, "datas": payload}. datas is null on
 * most failures.
 */
public class HttpResult<T> {

    private ResMsg resMsg;
    private T datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    /**
     * True when resMsg carries code "1". A reply without resMsg counts as a failure.
     */
    public boolean isResponseSuccess() {
        return resMsg != null && "1".equals(resMsg.getCode());
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "resMsg=" + resMsg +
                ", datas=" + datas +
                '}';
    }
}

package com.garmevex.exchange.http.bean;

/**
 * Envelope of the futures host: {"code": "0", "msg": "...", "data": payload}. Code "0" means
 * success. It extends HttpResult so that the shared OnCallBack.onResponse can take it; resMsg and
 * datas stay null for these replies.
 */
public class HttpCCFoxResult<T> extends HttpResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.garmevex.exchange.http.bean;

/**
 * Status part of every exchange reply: {"code": "1", "message": "...", "method": "..."}. Code "1"
 * means success; any other code names an error whose text comes from the Code_&lt;code&gt; string
 * resource, or from message when the app has none.
 */
public class ResMsg {

    private String code;
    private String message;
    private String method;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return "ResMsg{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}

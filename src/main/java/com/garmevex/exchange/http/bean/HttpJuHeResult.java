/*
 * Holds an identity-check reply in three fields whose names repeat the reply's keys, including
 * error_code in snake case.
 */
package com.garmevex.exchange.http.bean;

/**
 * Envelope of the identity-check service: {"error_code": "0", "reason": "...", "result":
 * payload}. error_code "0" means success.
 */
public class HttpJuHeResult<T> {

    /**
     * Success is a text compare against "0"; a reply without the key leaves this null.
     */
    private String error_code;
    private String reason;
    private T result;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

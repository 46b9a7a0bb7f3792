/*
 * Carries an order id and an int status for a request about one OTC order. The status reads 0
 * until it is set.
 */
package com.garmevex.exchange.http.bean.otcorder;

public class OtcAcceptOrderParams {

    private String orderId;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

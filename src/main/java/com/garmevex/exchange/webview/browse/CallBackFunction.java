/*
 * Single-method callback that receives a string reply.
 */
package com.garmevex.exchange.webview.browse;

public interface CallBackFunction {
    void onCallBack(String data);
}

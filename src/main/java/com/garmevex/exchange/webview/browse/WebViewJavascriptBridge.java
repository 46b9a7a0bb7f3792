/*
 * Sends a data string, optionally with a callback for the reply.
 */
package com.garmevex.exchange.webview.browse;

public interface WebViewJavascriptBridge {
    void send(String data);
    //移动端给js传数据要调用此方法
    void send(String data, CallBackFunction function);
}

/*
 * Contract for handlers that answer an incoming data string through a callback.
 */
package com.garmevex.exchange.webview.browse;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}

/*
 * Fallback handler that ignores the incoming data and replies with a fixed string whenever a
 * callback is given.
 */
package com.garmevex.exchange.webview.browse;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if(function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}

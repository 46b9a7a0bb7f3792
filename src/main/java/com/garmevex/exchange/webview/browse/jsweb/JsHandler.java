package com.garmevex.exchange.webview.browse.jsweb;

import com.garmevex.exchange.webview.browse.CallBackFunction;

/**
 * Receives the page's bridge calls for the action names a ProgressWebView registered it under.
 * The reply, if the page asked for one, goes through function.
 */
public interface JsHandler {
    void OnHandler(String action, String data, CallBackFunction function);
}

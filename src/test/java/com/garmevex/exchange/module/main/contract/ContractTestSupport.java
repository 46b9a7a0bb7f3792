package com.garmevex.exchange.module.main.contract;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;

/** What the futures tests share: the futures page's script calling the app. */
final class ContractTestSupport {

    private ContractTestSupport() {
    }

    /** The page's script calling the app's handler through the bridge object. */
    static void pageCalls(WebView webView, String handlerName, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handlerName, data, "");
        shadowOf(Looper.getMainLooper()).idle();
    }
}

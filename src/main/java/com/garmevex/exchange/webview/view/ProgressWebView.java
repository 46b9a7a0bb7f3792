package com.garmevex.exchange.webview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garmevex.exchange.webview.browse.BridgeHandler;
import com.garmevex.exchange.webview.browse.CallBackFunction;
import com.garmevex.exchange.webview.browse.DefaultHandler;
import com.garmevex.exchange.webview.browse.WebViewJavascriptBridge;
import com.garmevex.exchange.webview.browse.jsweb.JsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView of the app's H5 pages, with a load progress bar and the JavaScript bridge the pages
 * use (window.WebViewJavascriptBridge: init, registerHandler, callHandler, send). When a page has
 * finished loading the bridge script is put into it and the messages sent to it while it loaded
 * are handed on. The page reaches the app through the "AndroidBridge" object: send(handlerName,
 * data, callbackId) calls the handler registered under that name (the DefaultHandler when the
 * name is empty), respond(callbackId, data) answers a callHandler of the app.
 */
public class ProgressWebView extends FrameLayout implements WebViewJavascriptBridge {

    private static final String JS_OBJECT = "AndroidBridge";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function send(n,d,cb){var id='';if(cb){id='cb_'+(++seq);callbacks[id]=cb;}" + JS_OBJECT + ".send(n||'',str(d),id);}"
            + "window.WebViewJavascriptBridge={init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},callHandler:function(n,d,cb){send(n,d,cb);},"
            + "send:function(d,cb){send('',d,cb);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var c=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "if(h){h(m.data,function(r){if(m.callbackId){" + JS_OBJECT + ".respond(m.callbackId,str(r));}});}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final WebView mWebView;
    private ProgressBar mProgressBar;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final BridgeHandler mDefaultHandler = new DefaultHandler();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private long mCallbackSeq = 0;
    /**
     * Messages for the page while it loads; null once the bridge is in the page.
     */
    private List<JSONObject> mStartupMessages = new ArrayList<>();

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new BridgeObject(), JS_OBJECT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript(BRIDGE_JS, null);
                List<JSONObject> messages = mStartupMessages;
                mStartupMessages = null;
                if (messages != null) {
                    for (JSONObject message : messages) {
                        dispatchToPage(message);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Messages sent from here until the page has loaded wait for its bridge.
     */
    public void loadUrl(String url) {
        if (mStartupMessages == null) {
            mStartupMessages = new ArrayList<>();
        }
        mWebView.loadUrl(url);
    }

    /**
     * The page's calls to any of these names go to handler, with the name as the action.
     */
    public void registerHandlers(List<String> handlerNames, JsHandler handler) {
        for (String name : handlerNames) {
            mHandlers.put(name, (data, function) -> handler.OnHandler(name, data, function));
        }
    }

    /**
     * Calls the page's handler of that name; its answer, if any, goes to function.
     */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        sendToPage(handlerName, data, function);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction function) {
        sendToPage(null, data, function);
    }

    private void sendToPage(String handlerName, String data, CallBackFunction function) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (function != null) {
                String callbackId = "java_cb_" + (++mCallbackSeq);
                mCallbacks.put(callbackId, function);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (mStartupMessages != null) {
            mStartupMessages.add(message);
        } else {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(JSONObject message) {
        mWebView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
    }

    /**
     * A message from the page: a call of a registered handler, answered through callbackId.
     */
    private void handlePageMessage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, responseData -> {
            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response);
            }
        });
    }

    /**
     * Called by the page's script on the WebView's own thread; the work is done on the main one.
     */
    private class BridgeObject {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mMainHandler.post(() -> handlePageMessage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mMainHandler.post(() -> {
                CallBackFunction function = mCallbacks.remove(callbackId);
                if (function != null) {
                    function.onCallBack(data);
                }
            });
        }
    }
}

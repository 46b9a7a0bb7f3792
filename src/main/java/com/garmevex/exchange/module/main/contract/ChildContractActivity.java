/*
 * Shows a web page inside a swipe-back activity. The URL comes from the "contract_wk_url" extra,
 * or from the default field when the extra is absent. initCookies writes the token, language,
 * currency and app-flag cookies for that URL before the page loads. A JS bridge handler for
 * "h5_back" then closes the screen, and first forwards any data it received through ModuleManager.
 * onDestroy detaches and destroys the web view.
 */
package com.garmevex.exchange.module.main.contract;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.webview.browse.CallBackFunction;
import com.garmevex.exchange.webview.browse.jsweb.JsHandler;
import com.garmevex.exchange.webview.view.ProgressWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildContractActivity extends SwipeBackActivity {
    private static final String TAG = "ChildContractActivity";
    private final String CODING = "UTF-8";

    private ProgressWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * This default is used only when the intent carries no "contract_wk_url" extra.
     */
    private String loadUrl = "https://futures.example";
    // JS bridge actions
    private ArrayList<String> mHandlers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_contract);
        AndroidBug5497Util.assistActivity(this);

        if(getIntent() != null && getIntent().hasExtra("contract_wk_url")){
            loadUrl = getIntent().getStringExtra("contract_wk_url");
        }

        initView();
    }

    private void initView() {
        mWebView = findViewById(R.id.wv_contract_child);

        mProgressBar = findViewById(R.id.pb_progress);
        mWebView.setProgressBar(mProgressBar);

        // Cookies are written before loadUrl so that the first page request already carries them.
        initCookies(this.loadUrl);
        mWebView.loadUrl(this.loadUrl);

        // Only the actions listed here are registered with the bridge, so the switch below handles
        // only "h5_back".
        mHandlers.add("h5_back");
        mWebView.registerHandlers(mHandlers,new JsHandler(){
            @Override
            public void OnHandler(String action, String data, CallBackFunction function) {
                switch (action){
                    case "h5_back":
                        // With empty data, the screen just closes. Otherwise the data is wrapped
                        // under CONTRACT_H5_BACK_DATA and sent as module message 673 before
                        // closing. If the JSON put fails, the message is still sent with an empty
                        // object.
                        if (TextUtils.isEmpty(data)) {
                            ChildContractActivity.this.finish();
                        } else {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("CONTRACT_H5_BACK_DATA", data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(673, obj));

                            ChildContractActivity.this.finish();

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent is read before teardown. The inner WebView is destroyed, its children are
        // removed, and it is detached from its parent, so the field can then be cleared.
        ViewParent parent = mWebView.getParent();
        mWebView.getWebView().destroy();
        mWebView.removeAllViews();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView = null;
    }

    private void initCookies(String url) {
        String locale = LanguageUtil.getContractLanguageFromApp();
        String token = SPUtil.getInstance().getString("locale_access_token", null);
        // When the user is logged out, an empty token is sent even if one is still stored.
        if(!LoginUtils.isLoggedIn()){
            token = "";
        }
        // The currency defaults to USD and is upper-cased; a stored "btc", for example, becomes
        // "BTC" and is then replaced by "USD".
        String currency = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        if(currency.equals("BTC")) currency = "USD";

        // CookieSyncManager must be created before its getInstance().sync() call below, which is
        // used on versions before Lollipop.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "_authorization=" + token);
        cookieManager.setCookie(url, "_lang=" + locale);
        cookieManager.setCookie(url, "_currency=" + currency);
        cookieManager.setCookie(url, "isApp=1");


        /* 比较 Android 版本 vs Build.VERSION_CODES.LOLLIPOP */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
}

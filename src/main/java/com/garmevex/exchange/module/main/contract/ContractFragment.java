/*
 * Shows the contract trading screen as a web page inside a ProgressWebView wrapped in a
 * pull-to-refresh layout, and links that page to native code. refreshWebView reads the root URL,
 * writes a fresh set of cookies (auth token, language, currency, saved contract id and order
 * settings, socket and main endpoints), then loads the page and registers the bridge handlers. The
 * page calls native code by handler name through the switch in initView. Native code pushes state
 * back through callHandler in refreshWebData. Login state decides whether a refresh goes through
 * ContractManager first or reloads directly, and module messages received after registration with
 * ModuleManager trigger the same paths.
 */
package com.garmevex.exchange.module.main.contract;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.ThemeUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.manager.ContractManager;
import com.garmevex.exchange.module.share.ContractShareDialog;
import com.garmevex.exchange.util.CookieUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.RetrofitUtil;
import com.garmevex.exchange.webview.browse.CallBackFunction;
import com.garmevex.exchange.webview.browse.jsweb.JsHandler;
import com.garmevex.exchange.webview.view.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IContractMain so ContractManager can be handed this fragment, and IModule so module
 * broadcasts arrive in onMessage.
 */
public class ContractFragment extends TitleBaseFragment implements IContractMain, IModule {

    private static final String TAG = "ContractFragment";

    private String mTitle;
    private ProgressWebView mWebView;
    private SmartRefreshLayout swipeLayout;
    /**
     * Used as a SharedPreferences key, a cookie name and a bridge handler name at once, so its
     * value must equal the "placeParams" case label in the handler switch.
     */
    private String KEY_CONTRACT_CONFIG = "placeParams";
    /**
     * Both the preferences key and the cookie name for the contract the page last showed.
     */
    private String KEY_CONTRACT_CONTRACT_ID = "contractId";
    private final String CODING = "UTF-8";
    /**
     * Replaced by RetrofitUtil.getContractRootUrl() in refreshWebView before any page load, and
     * also used as the prefix for paths the page sends through "h5_href".
     */
    private String loadUrl = "https://mfutures.exchange.example";
    /**
     * Handler names passed to the bridge; each one needs a matching case in the switch in initView
     * or its calls fall to the default and are ignored.
     */
    private ArrayList<String> mHandlers = new ArrayList<>();
    private ContractShareDialog contractShareDialog = null;

    /**
     * Read when the page reports its menu state; the pull-to-refresh is toggled only while this is
     * 0.
     */
    private int topScroll = 0;
    /**
     * Time of the last accepted "login" bridge call, used to drop repeat calls within one second.
     */
    private long lastClickTime = 0;
    private boolean mH5MenuOpened = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_contract, null);

        ImageView ivRefresh = mView.findViewById(R.id.iv_contract_refresh);
        swipeLayout = mView.findViewById(R.id.smart_refresh_contract);
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableAutoLoadMore(false);
        // Logged-in users go through ContractManager with this fragment as the callback target;
        // logged-out users get a direct reload. The spinner is closed after 800 ms and marked
        // successful whatever the outcome.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (LoginUtils.isLoggedIn()) {
                    ContractManager.requestContractAuthIfNeed(ContractFragment.this);
                } else {
                    refreshWebView();
                }
                finishRefresh(800, true);
            }
        });
        ivRefresh.setImageResource(R.mipmap.icon_refresh);
        // Same branch as pull-to-refresh, but without a spinner to close.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.isLoggedIn()) {
                    ContractManager.requestContractAuthIfNeed(ContractFragment.this);
                } else {
                    refreshWebView();
                }
            }
        });


        return mView;
    }

    /**
     * 下拉刷新结束
     */
    public void finishRefresh(int delayed, boolean result) {
        // Guards calls made before onCreateRootView has found the layout.
        if (swipeLayout != null) {
            swipeLayout.finishRefresh(delayed, result);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration under this key lets onMessage receive broadcasts; onDestroy unregisters the
        // same key.
        ModuleManager.getInstance().register("contractFragment", this);

        mTitle = mRes.getString(R.string.contract);
        tvTitle = mView.findViewById(R.id.tv_contract_title);
        tvTitle.setText(mTitle);
        // First load: a logged-in user with contract auth set gets a token fetch before refresh;
        // anyone else loads straight away, and logged-out users get an empty auth cookie.
        if (LoginUtils.isLoggedIn() && LoginUtils.isSetContractAuth()) {
            ContractManager.getContractTokenAndRefresh(this);
        } else {
            refreshWebView();
        }
    }

    public void dismissShareDialog() {
        if (contractShareDialog != null && contractShareDialog.isShowing()) {
            contractShareDialog.dismiss();
        }

    }


    /**
     * Runs only after initCookies in refreshWebView, so the cookies exist before the page request
     * goes out. It clears the web cache, loads the page, registers the handlers and then pushes
     * night mode and share menu state.
     */
    private void initView() {
        LogUtils.e("44889", "fwk====>>>>这是目前合约域名：" + loadUrl);

        mWebView = mView.findViewById(R.id.activity_web_view);
        mWebView.getWebView().clearCache(true);
        mWebView.loadUrl(loadUrl);


        mHandlers.add("transfer");
        mHandlers.add("share");
        mHandlers.add("h5_href");
        mHandlers.add("login");
        mHandlers.add("refresh");
        mHandlers.add("h5_curr_contractId");
        mHandlers.add("h5_menu_opened");
        mHandlers.add(KEY_CONTRACT_CONFIG);
        mHandlers.add("h5_share_menu_update");
        mWebView.registerHandlers(mHandlers, new JsHandler() {
            @Override
            public void OnHandler(String handlerName, String data, CallBackFunction function) {
                switch (handlerName) {
                    case "transfer":
                        // Extras are added only when USDT is in the Realm cache; otherwise the
                        // transfer screen opens with no coin extras.
                        Intent intent = new Intent(mContext, ContractTransferActivity.class);
                        CurrencyBean usdtCurrency = RealmCacheManager.getInstance().getCurrencyCacheByName("USDT");
                        if (usdtCurrency != null) {
                            intent.putExtra("coinType", usdtCurrency.getName());
                            intent.putExtra("coinTypeId", usdtCurrency.getCurrencyId());
                        }
                        startActivity(intent);
                        break;
                    case "share":
                        checkPermission(data);
                        break;
                    case "h5_href":
                        if (!TextUtils.isEmpty(data)) {
                            Intent intent1 = new Intent(mContext, ChildContractActivity.class);
                            // The page sends a path that is appended to the root URL; for example,
                            // data "/orders" opens loadUrl + "/orders" in a child screen.
                            intent1.putExtra("contract_wk_url", loadUrl + data);
                            startActivity(intent1);
                        }
                        break;
                    case "login":
                        // Acts only when data is empty. With calls at 0 ms and 600 ms, the second
                        // is dropped; a call at 1200 ms is accepted. A logged-out user goes to the
                        // login screen, and a logged-in one gets the contract auth request.
                        if (TextUtils.isEmpty(data)) {
                            if (System.currentTimeMillis() - lastClickTime > 1000) {
                                lastClickTime = System.currentTimeMillis();
                                if (!LoginUtils.isLoggedIn()) {
                                    //去登陆界面，并登陆
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    ContractManager.requestContractAuthIfNeed(ContractFragment.this);
                                }
                            }
                        }
                        break;
                    case "refresh":
                        // Reloading is skipped while the view is detached from a window.
                        if (mWebView.isAttachedToWindow()) {
                            mWebView.getWebView().reload();
                        }
                        break;
                    case "h5_curr_contractId":
                        if (!TextUtils.isEmpty(data)) {
                            SPUtil.getInstance().putString(KEY_CONTRACT_CONTRACT_ID, data);
                        }
                        break;
                    case "h5_menu_opened":
                        if (!TextUtils.isEmpty(data)) {
                            // Boolean.parseBoolean gives true only for "true", ignoring case, so
                            // any other text counts as closed. While the page is at the top, an
                            // open menu disables pull-to-refresh so drags reach the menu.
                            boolean mH5MenuOpened = Boolean.parseBoolean(data);
                            ContractFragment.this.mH5MenuOpened = mH5MenuOpened;
                            if (topScroll == 0) {
                                swipeLayout.setEnabled(!mH5MenuOpened);
                            }
                        }
                        break;
                    case "placeParams":
                        if (!TextUtils.isEmpty(data)) {
                            // Saved both to preferences and as a cookie, so the next initCookies,
                            // which wipes all cookies first, can restore it.
                            SPUtil.getInstance().putString(KEY_CONTRACT_CONFIG, data);
                            CookieUtil.syncCookie(mContext, loadUrl, KEY_CONTRACT_CONFIG + "=" + data);
                        }
                        break;
                    case "h5_share_menu_update":
                        if (!TextUtils.isEmpty(data)) {
                            // Persisted here and read back with a default of true whenever the
                            // flag is pushed to the page.
                            SPUtil.getInstance().putBoolean("locale_contract_share_menu", Boolean.parseBoolean(data));
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Pushed right after the load request so the page gets the current theme and share menu
        // flag.
        mWebView.callHandler("h5_night_mode", String.valueOf(ThemeUtil.isNightMode()), null);
        boolean mHasShareMenu = SPUtil.getInstance().getBoolean("locale_contract_share_menu", true);
        mWebView.callHandler("h5_share_menu_init", String.valueOf(mHasShareMenu), null);
    }

    /**
     * Asks for storage read and write access; only a grant goes on to create the share packet, and
     * a denial shows a toast.
     */
    private void checkPermission(String data) {
        ZBGPermission.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        createContractRedpack(data);
                    }

                    @Override
                    public void onRationale(String[] deniedPermissions) {
                        Log.e("44889", "fwk====>>>>>这是权限被多次拒绝");
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {
                        Log.e("44889", "fwk====>>>>>这是权限被拒绝");
                        ToastUtils.show(mRes.getString(R.string.photo_denied));
                    }
                })
                .request();
    }

    /**
     * 创建合约分享红包，并弹出分享弹窗
     */
    private void createContractRedpack(String data) {
        // Empty data does nothing. If the JSON has no "contractId" or cannot be parsed, an empty
        // id is sent. The share dialog opens on success, on failure and on error alike; it gets
        // response data only when the result code equals "1", and null otherwise.
        if (!TextUtils.isEmpty(data)) {
            Map<String, String> map = new HashMap<>();
            String contractInfoBean = "";
            try {
                JSONObject object = new JSONObject(data);
                contractInfoBean = object.getString("contractId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("contractId", contractInfoBean);
            addDisposable(ContractSource.getInstance().createContractRedpack(map)
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        String datas = null;
                        if (response.getResMsg().getCode().equals(String.valueOf(1))) {
                            datas = response.getDatas();
                        }
                        contractShareDialog = new ContractShareDialog(getActivity(), datas);
                        contractShareDialog.show(data);
                    }, throwable -> {
                        dismissLoadingDialog();
                        contractShareDialog = new ContractShareDialog(getActivity(), null);
                        contractShareDialog.show(data);

                        LogUtils.e(TAG, throwable.getMessage());
                    }));
        }

    }


    /**
     * Clears the web cache and every cookie, then writes the full set for the URL. The wipe must
     * come first or it would remove the new cookies too.
     */
    private void initCookies(String url) {
        String lang = LanguageUtil.getContractLanguageFromApp();
        String token = SPUtil.getInstance().getString("locale_access_token", null);
        // Logged-out users get an empty "_authorization=" cookie even if an old token is still
        // stored.
        if (!LoginUtils.isLoggedIn()) {
            token = "";
        }

        // BTC 计价时合约页面改用 USD
        String currency = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        if (currency.equals("BTC")) {
            currency = "USD";
        }

        if (mWebView != null) {
            mWebView.getWebView().clearCache(true);
        }
        CookieUtil.removeAllCookie(mContext);

        // The sync manager must exist before CookieSyncManager.getInstance().sync() is called
        // below API 21.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String accessToken = "_authorization=" + token;
        String tokenLang = "_lang=" + lang;
        String tokenCurrency = "_currency=" + currency;
        String tokenApp = "isApp=1";
        cookieManager.setCookie(url, accessToken);
        cookieManager.setCookie(url, tokenLang);
        cookieManager.setCookie(url, tokenCurrency);
        cookieManager.setCookie(url, tokenApp);
        LogUtils.e("44889", "fwk===>>>>合约的auth：" + (TextUtils.isEmpty(token) ? "" : "***"));
        // Restores values saved earlier by the bridge handlers or by message 903, since the wipe
        // above removed their cookies.
        String contractId = SPUtil.getInstance().getString(KEY_CONTRACT_CONTRACT_ID, null);
        String mPlaceParams = SPUtil.getInstance().getString(KEY_CONTRACT_CONFIG, null);
        if (!TextUtils.isEmpty(contractId)) {
            cookieManager.setCookie(url, KEY_CONTRACT_CONTRACT_ID + "=" + contractId);
        }
        if (!TextUtils.isEmpty(mPlaceParams)) {
            cookieManager.setCookie(url, KEY_CONTRACT_CONFIG + "=" + mPlaceParams);
        }

        cookieManager.setCookie(url, "_ccfox_ws=" + RetrofitUtil.getContractWebSocketUrl());
        String mKLineUrl = SPUtil.getInstance().getString("locale_kline", "https://kline.exchange.example");
        mKLineUrl = mKLineUrl.replace("http", "ws");
        cookieManager.setCookie(url, "_ccfox_zbg_ws=" + mKLineUrl + "/exchange/v1/futurews");
        String mainUrl = SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");

        cookieManager.setCookie(url, "_ccfox_zbg_https=" + mainUrl);
        LogUtils.e("44889", "fwk===>>>>合约的隐形WS链接：" + RetrofitUtil.getContractWebSocketUrl());
        LogUtils.e("44889", "fwk===>>>>合约的隐形WS链接22：" + mKLineUrl + "/exchange/v1/futurews");
        LogUtils.e("44889", "fwk===>>>>合约的隐形主域名：" + mainUrl);

        // Cookie writes go to storage through sync below API 21 and through flush from API 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible fragment whose user is logged in without contract auth gets the auth request;
        // otherwise current state is pushed to the page with no return data.
        if (isVisibleToUser) {
            if (LoginUtils.isLoggedIn() && !LoginUtils.isSetContractAuth()) {
                ContractManager.requestContractAuthIfNeed(ContractFragment.this);
            } else {
                refreshWebData(null);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Destroys the web view, detaches it from its parent and clears the field, so later null
        // checks in refreshWebData and initCookies skip it.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            mWebView.getWebView().destroy();
            mWebView.removeAllViews();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView = null;
        }

        ModuleManager.getInstance().unRegister("contractFragment");

        super.onDestroy();
    }

    @Override
    public void refreshWebData(String data) {
        LogUtils.e("44899", "fwk====>>>>>这是合约数据刷新返回到H5:" + data);
        if (mWebView != null) {
            mWebView.callHandler("backToTrade", data, null);
            mWebView.callHandler("backToH5", null, null);
            mWebView.callHandler("h5_night_mode", String.valueOf(ThemeUtil.isNightMode()), null);
            boolean mHasShareMenu = SPUtil.getInstance().getBoolean("locale_contract_share_menu", true);
            mWebView.callHandler("h5_share_menu_init", String.valueOf(mHasShareMenu), null);
        }
    }

    @Override
    public void refreshWebView() {
        // The root URL is read again on each refresh, so a changed contract domain takes effect on
        // the next load.
        loadUrl = RetrofitUtil.getContractRootUrl();

        initCookies(loadUrl);
        initView();
    }


    /**
     * Returns early until onViewCreated has found the title view; otherwise the title is reread
     * for the current language.
     */
    private void changeLanguage() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(mContext.getResources().getString(R.string.contract));
    }

    @Override
    public void onMessage(IModule.ModuleMessage message) {

        // -200, 600 and 677 reload the page. 200 and 9999 fetch a contract token first when
        // contract auth is set. 500 updates the title, then reloads. 673 forwards return data. 903
        // swaps the saved contract.
        switch (message.getId()) {

            case -200:
            case 600:
            case 677:
                refreshWebView();
                break;

            case 200:
            case 9999:
                if (LoginUtils.isSetContractAuth()) {
                    ContractManager.getContractTokenAndRefresh(this);
                } else {
                    refreshWebView();
                }
                break;
            case 500:
                changeLanguage();
                refreshWebView();
                break;

            case 673:
                JSONObject msg = message.getMessage();
                String data = null;
                if (msg != null)
                    data = msg.optString("CONTRACT_H5_BACK_DATA");
                refreshWebData(data);
                break;
            case 903:
                JSONObject jsonObject = message.getMessage();
                if (jsonObject != null) {
                    try {
                        // getString throws when the key is missing; the cookie and preference are
                        // then left as they were, but the page still reloads.
                        String contractId = jsonObject.getString("contractId");
                        //替换掉 contractId的cookie
                        CookieSyncManager.createInstance(mContext);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.setCookie(loadUrl, KEY_CONTRACT_CONTRACT_ID + "=" + contractId);
                        // The preference matters more than the cookie above: refreshWebView runs
                        // initCookies, which wipes cookies and rebuilds this one from preferences.
                        SPUtil.getInstance().putString(KEY_CONTRACT_CONTRACT_ID, contractId);
                        if (Build.VERSION.SDK_INT < 21) {
                            CookieSyncManager.getInstance().sync();
                        } else {
                            CookieManager.getInstance().flush();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refreshWebView();
                }
                break;
            default:
                break;
        }

    }
}

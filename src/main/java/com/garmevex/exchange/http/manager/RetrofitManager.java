/*
 * Creates Retrofit service interfaces for a host that UrlManager looks up by type, and passes
 * keyed domain changes through to XRetrofit. One shared instance comes from getInstance.
 */
package com.garmevex.exchange.http.manager;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.xretrofit.XRetrofit;
import com.garmevex.exchange.xretrofit.XRetrofitFactory;

import okhttp3.HttpUrl;

public class RetrofitManager {
    protected static final String TAG = "RetrofitManager";

    protected RetrofitManager() {

    }

    public static RetrofitManager getInstance() {
        return RetrofitManager.Holder.INSTANCE;
    }

    /**
     * Same as the three-argument form with addInterceptor set to true.
     */
    public <T> T createService(UrlManager.Type type, Class<T> clazz) {
        return createService(type, clazz, true);
    }

    public <T> T createService(UrlManager.Type type, Class<T> clazz, boolean addInterceptor) {
        // The host is looked up on every call, so a changed URL for the type applies to services
        // created afterwards.
        String host = UrlManager.getInstance().getUrlByType(type);
        return XRetrofitFactory.createService(clazz, host, addInterceptor);
    }

    public void putDomain(String key, String domain) {
        XRetrofit.putDomain(key, domain);
    }

    private HttpUrl getGlobalDomain() {
        return XRetrofit.getGlobalDomain();
    }

    private void setGlobalDomain(String maxKlineDomain) {
        XRetrofit.setGlobalDomain(maxKlineDomain);
    }

    /**
     * 获取自定义域名，每个域名对应一个key和一个动态替换的域名
     */
    public HttpUrl fetchDomain(String key) {
        return XRetrofit.fetchDomain(key);
    }

    private static class Holder {
        private static RetrofitManager INSTANCE = new RetrofitManager();
    }


}

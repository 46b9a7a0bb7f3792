/*
 * Asset-side remote source, built as a lazily created singleton around a Retrofit AssetApi service
 * for the ASSET base URL. Its one call runs the request on the IO scheduler and delivers the
 * result on the Android main thread. As with any Retrofit Observable, nothing is sent until a
 * subscriber attaches.
 */
package com.garmevex.exchange.http.source;

import com.google.gson.internal.LinkedTreeMap;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.AssetApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * @Description: 资产数据源
 */

public class AssetSource extends BaseSource {

    private final AssetApi assetApi;

    public static AssetSource getInstance() {
        return AssetSource.Holder.INSTANCE;
    }
    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
     * getInstance call. Class loading makes that initialization happen only once.
     */
    private static class Holder {
        private static AssetSource INSTANCE = new AssetSource();
    }
    private AssetSource() {
        assetApi = RetrofitManager.getInstance().createService(UrlManager.Type.ASSET, AssetApi.class);
    }

    /**
     * 获取币种价格列表
     */
    public Observable<HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>>> getAssistPrice(@QueryMap Map<String, String> params) {
        // The params map is handed straight to the API's query map. The result maps each key to a
        // nested string-to-string map.
        return assetApi.getAssistPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

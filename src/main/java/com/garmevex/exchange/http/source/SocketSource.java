/*
 * Market data requests through one lazily created service bound to the SOCKET URL type. Each
 * public method packs its arguments into a key-value map and hands it to the matching SocketApi
 * call. It returns that Observable, which runs on the IO scheduler and delivers on the Android
 * main thread. Trade depth and trade history come in pairs that send identical parameters but
 * differ in response shape: one decodes a bean directly and the other an HttpResult envelope.
 * K-line and quotation calls return rows as string arrays inside HttpResult.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.SocketApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.depth.DepthBean;
import com.garmevex.exchange.http.bean.depth.TradeDepthBean;
import com.garmevex.exchange.http.bean.depth.TradeHistoryBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketSource extends BaseSource {

    /**
     * Built once in the private constructor from RetrofitManager and shared by every request,
     * since only one instance of the class exists.
     */
    private final SocketApi socketApi;

    private SocketSource() {
        socketApi = RetrofitManager.getInstance().createService(UrlManager.Type.SOCKET, SocketApi.class);
    }
    public static SocketSource getInstance() {
        // The JVM initialises Holder only on this first access, so the instance and its Retrofit
        // service are built lazily and exactly once, even when calls run at the same time.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static SocketSource INSTANCE = new SocketSource();
    }
    /**
     * 请求交易深度
     */
    public Observable<DepthBean> requestTradeDepth(String marketId, String marketName, int dataSize) {
        // The three keys marketId, marketName and dataSize are also built, unchanged, by
        // requestTradeDepth2, requestTradeHistory and requestTradeHistory2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("marketId", marketId);
        map.put("marketName", marketName);
        map.put("dataSize", dataSize);
        return socketApi.requestTradeDepth(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same parameters as requestTradeDepth, but wraps TradeDepthBean in HttpResult so
     * callers can inspect the envelope.
     */
    public Observable<HttpResult<TradeDepthBean>> requestTradeDepth2(String marketId, String marketName, int dataSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("marketId", marketId);
        map.put("marketName", marketName);
        map.put("dataSize", dataSize);
        return socketApi.requestTradeDepth2(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TradeHistoryBean> requestTradeHistory(String marketId, String marketName, int dataSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("marketId", marketId);
        map.put("marketName", marketName);
        map.put("dataSize", dataSize);

        return socketApi.requestTradeHistory(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<String[]>>> requestTradeHistory2(String marketId, String marketName, int dataSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("marketId", marketId);
        map.put("marketName", marketName);
        map.put("dataSize", dataSize);
        return socketApi.requestTradeHistory2(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 请求k线
     */
    public Observable<HttpResult<List<String[]>>> requestKLine(String coinName, String baseName, String time, int size) {
        Map<String, Object> map = new HashMap<>();
        // Both names must be non-null because toLowerCase is called on them; for example "BTC" and
        // "USDT" give "btc_usdt".
        String marketName = coinName.toLowerCase() + "_" + baseName.toLowerCase();
        map.put("marketName", marketName);
        // The time argument travels under the key "type", and size under "dataSize".
        map.put("type", time);
        map.put("dataSize", size);

        return socketApi.requestKLine(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 请求大盘交易对(全部)
     */

    public Observable<HttpResult<List<String[]>>> requestAllQuotation() {
        Map<String, Object> map = new HashMap<>();
        // Always sent as false, and the reply holds one string array per market.
        map.put("isUseMarketName", false);
        return socketApi.requestAllQuotation(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 请求大盘交易对（某个）
     */
    public Observable<HttpResult<String[]>> requestSingleQuotation(String marketName) {
        Map<String, Object> map = new HashMap<>();
        map.put("marketName", marketName);
        // Returns one market's row as a single string array rather than a list.
        return socketApi.requestSingleQuotation(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


}

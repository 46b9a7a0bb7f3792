/*
 * Fetches market-area and market lists from the MARKET service through a lazily created singleton.
 * Neither request carries a user id or sign.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.MarketApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketSource extends BaseSource {

    //常用变量信息
    private final MarketApi marketApi;

    private MarketSource() {
        this.marketApi = RetrofitManager.getInstance().createService(UrlManager.Type.MARKET, MarketApi.class);
    }

    private static class Holder {
        private static MarketSource INSTANCE = new MarketSource();
    }

    public static MarketSource getInstance() {
        return MarketSource.Holder.INSTANCE;
    }

    /**
     * 获取行情区域下的板块列表
     */
    public Observable<HttpResult<List<MarketAreaBean>>> getMarketAreaListByWebId() {
        return marketApi.getMarketAreaListByWebId().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<MarketBean>>> getByWebId(String webId) {
        // Delegates with marketType 0, so this form always sends a marketType parameter.
        return getByWebId(webId, 0);
    }

    public Observable<HttpResult<List<MarketBean>>> getByWebId(String webId, Integer marketType) {
        Map<String, Object> params = new HashMap<>();
        // A null marketType leaves the key out: getByWebId(id, null) sends an empty params map,
        // while getByWebId(id, 5) sends marketType=5.
        if (marketType != null) {
            params.put("marketType", marketType);
        }
        // No observeOn is applied here, so results arrive on an io scheduler thread, and a
        // subscriber that touches views must switch threads itself.
        return marketApi.getByWebId(webId, params).subscribeOn(Schedulers.io());
    }
}

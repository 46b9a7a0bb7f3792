/*
 * Singleton source for the spot currency list, backed by a Retrofit CurrencyApi bound to the
 * CURRENCY base URL. Its one call sends a caller-supplied parameter map and returns the currency
 * list wrapped in HttpResult. The request runs on the IO scheduler and is delivered on the Android
 * main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CurrencyApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @Description: 远程数据源
 */

public class CurrencySource extends BaseSource {

    private final CurrencyApi currencyApi;

    public static CurrencySource getInstance() {
        return CurrencySource.Holder.INSTANCE;
    }
    private static class Holder {
        private static CurrencySource INSTANCE = new CurrencySource();
    }
    /**
     * Created once through the holder on the first getInstance call; the service is reused
     * afterwards.
     */
    private CurrencySource() {
        currencyApi = RetrofitManager.getInstance().createService(UrlManager.Type.CURRENCY, CurrencyApi.class);
    }

    /**
     * 获取币币币种列表
     */
    public Observable<HttpResult<List<CurrencyBean>>> getCurrencyList(Map<String, String> map) {
        // The map goes through unchanged to CurrencyApi, with no signing or time added here.
        return currencyApi.getCurrencyList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Gives one shared instance that fetches the OTC currency list from a Retrofit service and hands
 * it back as an Observable. The request runs on the RxJava io scheduler and results arrive on the
 * Android main thread; the caller supplies every query parameter, and no access key or signature
 * is added.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcCurrencyApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.manager.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 说明：otc货币品种
 */
public class OtcCurrencySource {
    private final OtcCurrencyApi mOtcCurrencyApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_CURRENCY, OtcCurrencyApi.class);

    private OtcCurrencySource() {}

    private static class Holder {
        private static OtcCurrencySource INSTANCE = new OtcCurrencySource();
    }

    /**
     * 功能描述 : 获取OtcCurrencySource实例
     */
    public static OtcCurrencySource getInstance() {
        return OtcCurrencySource.Holder.INSTANCE;
    }

    /**
     * Passes the caller's map through untouched, so its keys and values alone decide the query;
     * nothing here checks or defaults them.
     */
    public Observable<HttpResult<List<OtcCurrencyBean>>> getOtcCurrencyList(Map<String, String> params) {
        return mOtcCurrencyApi
                .getOtcCurrencyList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

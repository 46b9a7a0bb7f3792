/*
 * Singleton source for the country list, backed by a Retrofit CountryApi bound to the COUNTRY base
 * URL. Its one call takes no parameters and needs no signature. The request runs on the IO
 * scheduler and the result is observed on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CountryApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: 远程数据源
 */

public class CountrySource extends BaseSource {

    private final CountryApi countryApi;

    public static CountrySource getInstance() {
        return CountrySource.Holder.INSTANCE;
    }
    private static class Holder {
        private static CountrySource INSTANCE = new CountrySource();
    }
    /**
     * Private constructor reached only through Holder, so one CountryApi service is shared by
     * every caller.
     */
    private CountrySource() {
        countryApi = RetrofitManager.getInstance().createService(UrlManager.Type.COUNTRY, CountryApi.class);
    }

    /**
     * 获取国家列表
     */
    public Observable<HttpResult<List<CountryBean>>> getCountryList() {
        // The list arrives inside HttpResult, so callers check that wrapper before reading the
        // countries.
        return countryApi.getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Declares one POST, tagged with ZBG_DOMAIN_NAME, that sends the caller's string map as query
 * parameters rather than a body and returns the currency list in HttpResult; a null map, key or
 * value makes Retrofit throw.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CurrencyApi {

    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getCurrencyList")
    Observable<HttpResult<List<CurrencyBean>>> getCurrencyList(@QueryMap Map<String, String> params);
}

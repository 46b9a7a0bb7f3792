/*
 * Declares one unsigned Retrofit GET on the relative path list that returns OtcCurrencyBean
 * entries in HttpResult. Its string map, named headers, is sent as query parameters.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface OtcCurrencyApi {

    /**
     * 获取配置信息列表
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("list")
    Observable<HttpResult<List<OtcCurrencyBean>>> getOtcCurrencyList(@QueryMap Map<String, String> headers);

}

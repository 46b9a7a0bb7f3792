/*
 * Declares one GET that fetches splash advertisements, returning a list of SplashAdvBean inside
 * HttpResult and tagged Domain-Name: zbg_asset.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.SplashAdvBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface SplashAdvApi {
    /**
     * 开机广告图
     */
    @GET("getByLanType")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<List<SplashAdvBean>>> getByLanType(@QueryMap Map<String, String> params);
}

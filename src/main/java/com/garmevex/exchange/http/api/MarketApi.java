/*
 * Declares two Retrofit POST endpoints for market data: the website's trading areas, and the
 * trading pairs fetched by area, each returned as a list inside HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.MarketBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getMarketAreaListByWebId sends no parameters at all. getByWebId sends only the Userid header,
 * with no Sign or Timestamp, and puts its filters in the query string even though it is a POST.
 */
public interface MarketApi {

    /**
     * 获取website上所有的交易区
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getMarketAreaListByWebId")
    Observable<HttpResult<List<MarketAreaBean>>> getMarketAreaListByWebId();

    /**
     * 依据交易区拉取web上所有的交易对
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getByWebId")
    Observable<HttpResult<List<MarketBean>>> getByWebId(@Header("Userid") String userId,
                                                        @QueryMap Map<String, Object> params);

}

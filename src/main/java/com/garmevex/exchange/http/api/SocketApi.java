/*
 * Declares market-data GET endpoints for trades, entrusts, tickers and klines, each tagged
 * Domain-Name: zbg_kline rather than zbg_asset, with parameters passed as an Object-valued query
 * map.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.depth.DepthBean;
import com.garmevex.exchange.http.bean.depth.TradeDepthBean;
import com.garmevex.exchange.http.bean.depth.TradeHistoryBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface SocketApi {
    /**
     * Shares the trades path with requestTradeHistory2 and parses the reply into TradeHistoryBean.
     */
    @GET("trades")
    @Headers("Domain-Name: zbg_kline")
    Observable<TradeHistoryBean> requestTradeHistory(@QueryMap Map<String, Object> map);

    /**
     * Parses the same trades reply as an HttpResult holding one string array per row.
     */
    @GET("trades")
    @Headers("Domain-Name: zbg_kline")
    Observable<HttpResult<List<String[]>>> requestTradeHistory2(@QueryMap Map<String, Object> map);

    @GET("entrusts")
    @Headers("Domain-Name: zbg_kline")
    Observable<HttpResult<TradeDepthBean>> requestTradeDepth2(@QueryMap Map<String, Object> map);

    /**
     * Shares the entrusts path with requestTradeDepth2 but parses into DepthBean with no
     * HttpResult wrapper.
     */
    @GET("entrusts")
    @Headers("Domain-Name: zbg_kline")
    Observable<DepthBean> requestTradeDepth(@QueryMap Map<String, Object> map);

    @GET("ticker")
    @Headers("Domain-Name: zbg_kline")
    Observable<HttpResult<String[]>> requestSingleQuotation(@QueryMap Map<String, Object> map);

    /**
     * Returns a list of rows, where the singular ticker above returns one row.
     */
    @GET("tickers")
    @Headers("Domain-Name: zbg_kline")
    Observable<HttpResult<List<String[]>>> requestAllQuotation(@QueryMap Map<String, Object> map);

    /**
     * 请求K线数据
     */
    @GET("klines")
    @Headers("Domain-Name: zbg_kline")
    Observable<HttpResult<List<String[]>>> requestKLine(@QueryMap Map<String, Object> map);

}

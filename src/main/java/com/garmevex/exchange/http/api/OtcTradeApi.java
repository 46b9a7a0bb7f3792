package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeParams;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * OTC广告接口
 */

public interface OtcTradeApi {
    /**
     * 获取可交易广告列表
     */
    @GET("getAvailableTradeList")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> getAvailableTradeList(@QueryMap Map<String, Object> params);

    /**
     * 获取我的广告列表
     */
    @GET("getTradeList")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> getTradeList(@Header("Userid") String userid,
                                                      @Header("Sign") String sign,
                                                      @Header("Timestamp") String timestamp,
                                                      @QueryMap Map<String, Object> params);

    /**
     * 获取基准价
     */
    @GET("getReferencePrice")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> getReferencePrice(@Header("Userid") String userid,
                                                     @Header("Sign") String sign,
                                                     @Header("Timestamp") String timestamp,
                                                     @QueryMap Map<String, Object> params);

    /**
     * 获取快速交易的广告
     */
    @GET("getQuickTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean.TradeBean>> getQuickTrade(@QueryMap Map<String, Object> params);

    /**
     * 分页查询广告
     */
    @GET("searchTradeByPage")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> searchTradeByPage(@QueryMap Map<String, Object> params);

    /**
     * 根据id查询广告
     */
    @GET("searchTradeById")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean.TradeBean>> searchTradeById(
            @Header("Userid") String userid,
            @Header("Sign") String sign,
            @Header("Timestamp") String timestamp,
            @QueryMap Map<String, Object> params);

    /**
     * 添加广告
     */
    @POST("addTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> addTrade(@Header("Userid") String userid,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timestamp,
                                            @Body OtcTradeParams params);

    /**
     * 编辑广告
     */
    @POST("editTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> editTrade(@Header("Userid") String userid,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timestamp,
                                            @Body OtcTradeParams params);

    /**
     * 删除广告
     */
    @GET("deleteTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> deleteTrade(@Header("Userid") String userid,
                                                     @Header("Sign") String sign,
                                                     @Header("Timestamp") String timestamp,
                                                     @QueryMap Map<String, Object> params);

    /**
     * 下架广告
     */
    @GET("soldOutTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> soldOutTrade(@Header("Userid") String userid,
                                                      @Header("Sign") String sign,
                                                      @Header("Timestamp") String timestamp,
                                                      @QueryMap Map<String, Object> params);

    /**
     * 发布广告
     */
    @GET("publishTrade")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcTradeBean>> publishTrade(@Header("Userid") String userid,
                                                      @Header("Sign") String sign,
                                                      @Header("Timestamp") String timestamp,
                                                      @QueryMap Map<String, Object> params);
}

/*
 * Declares the Retrofit endpoints for a user's watchlist (list, add, delete, pin to top) and for
 * price alerts (list, close, add or update). Every method takes Userid, Sign and Timestamp headers
 * from the caller plus the static Domain-Name header zbg_asset. The three watchlist edits share
 * the OptionalParams body type, so a field added there reaches all three requests. updatePricePush
 * posts the same PricePushBean type that getPricePushInfo returns in its list.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.bean.optional.OptionalParams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OptionalApi {

    /**
     * 获取自选列表
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getUserMarket")
    Observable<OptionalBean> getUserMarket(@Header("Userid") String userId,
                                           @Header("Sign") String sign,
                                           @Header("Timestamp") String timeStamp);

    /**
     * 删除自选
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("deleteUserMarket")
    Observable<HttpResult> deleteUserMarket(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp,
                                            @Body OptionalParams optionalParams);

    /**
     * 添加自选
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("addUserMarket")
    Observable<HttpResult> addUserMarket(@Header("Userid") String userId,
                                         @Header("Sign") String sign,
                                         @Header("Timestamp") String timeStamp,
                                         @Body OptionalParams optionalParams);

    /**
     * 自选置顶
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("topUserMarket")
    Observable<HttpResult> topUserMarket(@Header("Userid") String userId,
                                         @Header("Sign") String sign,
                                         @Header("Timestamp") String timeStamp,
                                         @Body OptionalParams optionalParams);

    /**
     * 获取价格提醒列表
     */
    @GET("pushList")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<List<PricePushBean>>> getPricePushInfo(@Header("Userid") String userId,
                                                                 @Header("Sign") String sign,
                                                                 @Header("Timestamp") String timeStamp,
                                                                 @QueryMap Map<String, Object> params);

    /**
     * 关闭价格提醒
     */
    @GET("delPricePush")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<Object>> closePricePush(@Header("Userid") String userId,
                                                  @Header("Sign") String sign,
                                                  @Header("Timestamp") String timeStamp,
                                                  @QueryMap Map<String, Object> params);

    /**
     * 更新价格提醒
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("addPricePush")
    Observable<HttpResult<Object>> updatePricePush(@Header("Userid") String userId,
                                                  @Header("Sign") String sign,
                                                  @Header("Timestamp") String timeStamp,
                                                  @Body PricePushBean pricePush);

}

/*
 * Declares the signed Retrofit endpoints for OTC orders: placing a buy or sell order, fetching one
 * order or the order list, accepting, marking paid, releasing, cancelling, appealing, and reading
 * order statistics. Every method takes Userid, Sign and Timestamp headers from the caller and the
 * static Domain-Name header zbg_asset. The interface enforces no order between these calls;
 * nothing here stops, for example, payOrder being sent before acceptOrder.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcorder.OtcAcceptOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderStatBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Request bodies come in two forms. addOrder, getOrderList and acceptOrder take typed beans.
 * getOrderById, tallyOrder, cancelOrder and payOrder take free-form maps whose keys nothing here
 * checks, so a misspelt key reaches the server unchanged. Unlike the other order actions,
 * appealOrder is a GET, so its map travels in the query string, where a null key or value fails
 * the request with IllegalArgumentException. addOrder returns a String payload, while accept,
 * release, cancel, appeal and pay return Object, leaving their payload untyped.
 */
public interface OtcOrderApi {

    /**
     * 添加订单(购买或出售)
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("addorder")
    Observable<HttpResult<String>> addOrder(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp,
                                            @Body OtcOrderParams request);

    /**
     * 查询订单状态
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getorder")
    Observable<HttpResult<OtcOrderBean>> getOrderById(@Header("Userid") String userId,
                                                      @Header("Sign") String sign,
                                                      @Header("Timestamp") String timeStamp,
                                                      @Body Map<String, Object> params);

    /**
     * 获取订单列表
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getorderlist")
    Observable<HttpResult<OtcOrderRecordBean>> getOrderList(@Header("Userid") String userId,
                                                            @Header("Sign") String sign,
                                                            @Header("Timestamp") String timeStamp,
                                                            @Body OtcOrderRecordParams request);

    /**
     * 接单(购买或出售)
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("acceptorder")
    Observable<HttpResult<Object>> acceptOrder(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp,
                                               @Body OtcAcceptOrderParams request);

    /**
     * 放行
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("tallyOrder")
    Observable<HttpResult<Object>> tallyOrder(@Header("Userid") String userId,
                                              @Header("Sign") String sign,
                                              @Header("Timestamp") String timeStamp,
                                              @Body Map<String, Object> params);

    /**
     * Cancel order
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("cancelorder")
    Observable<HttpResult<Object>> cancelOrder(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp,
                                               @Body Map<String, Object> params);

    /**
     * 申诉
     */
    @GET("appealorder")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<Object>> appealOrder(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp,
                                               @QueryMap Map<String, Object> params);

    /**
     * 标记订单为已支付
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("payorder")
    Observable<HttpResult<Object>> payOrder(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp,
                                            @Body Map<String, Object> params);

    @GET("getOrderStat")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<OtcOrderStatBean>> getOrderStat(@Header("Userid") String userId,
                                                          @Header("Sign") String sign,
                                                          @Header("Timestamp") String timeStamp,
                                                          @QueryMap Map<String, Object> params);


}

/*
 * Declares the Retrofit endpoints for OTC merchant applications: applying as a common or VIP
 * merchant, checking application status, checking a proposed name, submitting extra VIP details,
 * and reading merchant info. The application calls are signed with Userid, Sign and Timestamp
 * headers from the caller. Per its own comment, fillInfo applies only to VIP applicants. Both
 * apply calls are GETs that carry their form data in the query string and return a String payload.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.otcmerchant.VipMerchantFillInfoParams;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OtcMerchantApi {

    /**
     * 普通商家申请
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("apply")
    Observable<HttpResult<String>> applyCommon(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp,
                                               @QueryMap Map<String, Object> params);

    /**
     * VIP商家申请
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("applyVip")
    Observable<HttpResult<String>> applyVip(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp,
                                            @QueryMap Map<String, Object> params);

    /**
     * 查询商家申请状态
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("checkApply")
    Observable<HttpResult<Boolean>> checkApply(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp);

    /**
     * 检测商家申请的名称
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("checkName")
    Observable<HttpResult<Boolean>> checkName(@Header("Userid") String userId,
                                              @Header("Sign") String sign,
                                              @Header("Timestamp") String timeStamp,
                                              @QueryMap Map<String, Object> params);

    /**
     * VIP商家提交额外信息，普通商家不需要调用
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("fillInfo")
    Observable<HttpResult<Object>> fillInfo(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp,
                                            @Body VipMerchantFillInfoParams merchantInfo);

    /**
     * 获取商家信息
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getMerchant")
    Observable<HttpResult<MerchantInfo>> getMerchantInfo(@QueryMap Map<String, Object> headers);

    /**
     * This is a second route to the same getMerchant GET. Instead of a query map it sends only the
     * Userid header, with no Sign or Timestamp, so that header is its only identifying input.
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getMerchant")
    Observable<HttpResult<MerchantInfo>> getMerchantInfo2(@Header("Userid") String userId);

}

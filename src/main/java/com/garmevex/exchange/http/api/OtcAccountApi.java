/*
 * Declares the signed Retrofit endpoints for a user's OTC payment accounts: fetching them as a map
 * from string keys to OtcPayTypeInfo lists, adding one from an AddAccountParams body, and deleting
 * one. Each method takes Userid, Sign and Timestamp headers from the caller.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * deleteAccount is a POST, yet despite its parameter name json it sends its map as query
 * parameters, not as a body; a null key or value fails the request with IllegalArgumentException.
 * addPayAccount and deleteAccount declare Object payloads.
 */
public interface OtcAccountApi {

    /**
     * 获取账户列表
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getAccountMap")
    Observable<HttpResult<Map<String, List<OtcPayTypeInfo>>>> getAccountMap(@Header("Userid") String userId,
                                                                            @Header("Sign") String sign,
                                                                            @Header("Timestamp") String timeStamp);

    /**
     * 添加账户
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("addPayAccount")
    Observable<HttpResult<Object>> addPayAccount(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timeStamp,
                                                 @Body AddAccountParams addAccountRequest);

    /**
     * 删除账户
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("deleteAccount")
    Observable<HttpResult<Object>> deleteAccount(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timeStamp,
                                                 @QueryMap Map<String, Object> json);

}

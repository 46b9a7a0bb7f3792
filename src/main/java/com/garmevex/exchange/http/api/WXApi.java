package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.NewUserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 微信授权api
 */

public interface WXApi {
    /**
     * 微信授权登录
     */
    @GET("wxAuth")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<NewUserInfo>> wxAuth(@QueryMap Map<String, String> params);

    /**
     * 注册绑定
     */
    @GET("checkandregisterwx")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<NewUserInfo>> checkandregisterwx(@QueryMap Map<String, String> params);

    /**
     * 微信绑定
     */
    @GET("bindWx")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<NewUserInfo>> bindWx(@Header("Userid") String userid,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timestamp,
                                               @QueryMap Map<String, Object> params);
}

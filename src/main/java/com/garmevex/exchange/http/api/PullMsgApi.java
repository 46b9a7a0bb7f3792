/*
 * Declares one signed GET that fetches pushed messages, sending the user id, signature and
 * timestamp as headers and no query parameters.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.ZbgPullMsgBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Retrofit leaves out any header whose argument is null.
 */
public interface PullMsgApi {
    /**
     * 获取推送消息
     */
    @GET("pushMsg")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<ZbgPullMsgBean>> pullMsg(@Header("Userid") String userid,
                                                   @Header("Sign") String sign,
                                                   @Header("Timestamp") String timestamp);
}

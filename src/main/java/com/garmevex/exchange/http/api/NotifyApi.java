/*
 * Declares one Retrofit GET, with no user headers, that fetches the notification list wrapped in
 * HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.NewNoticeWebBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface NotifyApi {

    /**
     * 获取通知列表
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("notifyList")
    Observable<HttpResult<NewNoticeWebBean>> getNotifyList();

}

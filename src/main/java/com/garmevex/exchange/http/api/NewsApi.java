/*
 * Declares one Retrofit POST for the home-page news list. It sends NewsParams as the serialized
 * body and a separate string map as query parameters, with no user headers.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.NewPopupTextBean;
import com.garmevex.exchange.http.bean.notice.NewsParams;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NewsApi {

    /**
     * 获取主页新闻列表
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getNewsList")
    Observable<HttpResult<NewPopupTextBean>> getNewsList(@Body NewsParams params,
                                                             @QueryMap Map<String, String> map);

}

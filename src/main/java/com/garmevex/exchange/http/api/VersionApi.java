/*
 * Declares a POST for version data whose parameters travel in the URL query, leaving the body
 * empty, with the reply parsed directly into VersionBean.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.version.VersionBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VersionApi {

    /**
     * 获取版本
     */
    @POST("getVersion")
    @Headers("Domain-Name: zbg_asset")
    Observable<VersionBean> getVersion(@QueryMap Map<String, Object> params);
}

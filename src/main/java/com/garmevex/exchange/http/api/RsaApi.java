/*
 * Declares a bodiless POST for a public key, parsed straight into RsaBean without the HttpResult
 * wrapper.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.user.RsaBean;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RsaApi {
    /**
     * 获取公钥
     */
    @POST("getPubKey")
    @Headers("Domain-Name: zbg_asset")
    Observable<RsaBean> getPubKey();
}

/*
 * Declares a single parameterless GET, tagged with ZBG_DOMAIN_NAME, whose reply maps straight onto
 * ZBHostBean with no HttpResult wrapper.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.config.ZBHostBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigApi {

    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @GET("getZbHostConfigList")
    Observable<ZBHostBean> getZbHostConfigList();
}

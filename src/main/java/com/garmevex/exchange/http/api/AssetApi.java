/*
 * Declares one Retrofit POST, tagged with ZBG_DOMAIN_NAME, that sends the caller's string map as
 * query parameters rather than as a body.
 */
package com.garmevex.exchange.http.api;

import com.google.gson.internal.LinkedTreeMap;
import com.garmevex.exchange.http.bean.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AssetApi {

    /**
     * The payload maps each outer key to an inner string-to-string map, and Gson's LinkedTreeMap
     * keeps keys in the order they arrived.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getAssistPrice")
    Observable<HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>>> getAssistPrice(
            @QueryMap Map<String, String> params);
}

/*
 * Declares one GET to idcard/query that sends the caller's Object map as query parameters, sets no
 * Domain-Name header, and wraps the reply in HttpJuHeResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpJuHeResult;
import com.garmevex.exchange.http.bean.kyc.CheckIDCardBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface JHIDCardKycApi {

    @GET("idcard/query")
    Observable<HttpJuHeResult<CheckIDCardBean>> smartCheckIDCard(@QueryMap Map<String, Object> params);
}

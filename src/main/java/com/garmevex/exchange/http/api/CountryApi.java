/*
 * Declares one parameterless POST, tagged with ZBG_DOMAIN_NAME and carrying no caller headers,
 * that returns the country list inside HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.country.CountryBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CountryApi {

    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getCountryList")
    Observable<HttpResult<List<CountryBean>>> getCountryList();
}

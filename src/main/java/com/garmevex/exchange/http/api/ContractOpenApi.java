/*
 * Declares one parameterless, unsigned GET, tagged with ZBG_DOMAIN_NAME, that still wraps the
 * market data in HttpCCFoxResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpCCFoxResult;
import com.garmevex.exchange.http.bean.contract.ContractHttpMarketBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ContractOpenApi {

    @GET("queryCommonData")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpCCFoxResult<ContractHttpMarketBean>> getAllContractMarket();
}

/*
 * Declares one GET, tagged with CCFOX_DOMAIN_NAME, that passes the caller's token in the
 * authorization header and wraps the asset list in HttpCCFoxResult rather than HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpCCFoxResult;
import com.garmevex.exchange.http.bean.contract.AssetsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface CCFoxApi {


    @Headers({"Domain-Name: " + ApiConstant.CCFOX_DOMAIN_NAME})
    @GET("api/future/queryAvail")
    Observable<HttpCCFoxResult<List<AssetsBean>>> getContractAssets(@Header("authorization") String token);

}

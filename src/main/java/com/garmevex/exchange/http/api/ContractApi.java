/*
 * Declares the signed contract-account calls, all tagged with ZBG_DOMAIN_NAME, each taking Userid,
 * Sign and Timestamp headers from the caller. Extra parameters travel in an Object-valued
 * QueryMap, which Retrofit renders with toString by default and rejects with an exception if the
 * map, a key or a value is null. Most replies come wrapped in HttpResult; getTransferList maps
 * straight onto its own bean, and deposit and getWithdraw use raw HttpResult with no payload type.
 * Retrofit skips a header whose value is null, so a missing sign or timestamp sends the request
 * without that header instead of failing locally.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractRewardBean;
import com.garmevex.exchange.http.bean.contract.ContractTransferRecordBean;
import com.garmevex.exchange.http.bean.contract.ContractUserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ContractApi {

    /**
     * doContractAuth and getAccountInfo post to different paths with the same three headers and no
     * body or query, and both read ContractUserInfo.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("auth")
    Observable<HttpResult<ContractUserInfo>> doContractAuth(@Header("Userid") String userId,
                                                            @Header("Sign") String sign, @Header("Timestamp") String timestamp);

    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getAccountInfo")
    Observable<HttpResult<ContractUserInfo>> getAccountInfo(@Header("Userid") String userId,
                                                            @Header("Sign") String sign, @Header("Timestamp") String timestamp);

    /**
     * deposit and getWithdraw put their map entries in the query string even though the method is
     * POST, so no request body is sent.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("deposit")
    Observable<HttpResult> deposit(@Header("Userid") String userId, @Header("Sign") String sign,
                                   @Header("Timestamp") String timestamp,
                                   @QueryMap Map<String, Object> map);

    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("withdraw")
    Observable<HttpResult> getWithdraw(@Header("Userid") String userId, @Header("Sign") String sign,
                                       @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    @GET("getAssets")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<AssetsBean>>> getAssets(@Header("Userid") String userId, @Header("Sign") String sign,
                                                       @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);


    @GET("getContractCurrencyList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<ContractCoinTypeBean>>> getContractCurrencyList(@Header("Userid") String userId,
                                                                               @Header("Sign") String sign,
                                                                               @Header("Timestamp") String timestamp);


    /**
     * getTransferList deserializes the reply directly into ContractTransferRecordBean, so there is
     * no HttpResult wrapper to unpack.
     */
    @GET("getTransferList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<ContractTransferRecordBean> getTransferList(@Header("Userid") String userId, @Header("Sign") String sign,
                                                           @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);


    /**
     * createContractRedpack is sent as a GET with a query map, and its payload is a plain String
     * inside HttpResult.
     */
    @GET("redpack")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<String>> createContractRedpack(@Header("Userid") String userId,
                                                         @Header("Sign") String sign, @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * checkContractSystemSubAmount calls the getRewards path with only the three headers and
     * returns a list of ContractRewardBean.
     */
    @GET("getRewards")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<ContractRewardBean>>> checkContractSystemSubAmount(
            @Header("Userid") String userId,
            @Header("Sign") String sign,
            @Header("Timestamp") String timestamp);

}

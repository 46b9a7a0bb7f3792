/*
 * Declares the signed order calls: add, cancel one, cancel all, and three listings. Each takes
 * Userid, Sign and Timestamp headers from the caller and is tagged with ZBG_DOMAIN_NAME. Add and
 * single cancel serialize a parameter object as the JSON body, the listings send a query map
 * instead, and cancel-all sends neither. Reply shapes differ per call, so each caller must unpack
 * the type its method declares.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.entrust.CancelEntrustParams;
import com.garmevex.exchange.http.bean.entrust.EntrustRecordBean;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustBean;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.bean.entrust.UserEntrustListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EntrustApi {


    /**
     * addEntrust reads the reply straight into OperationEntrustBean instead of an HttpResult
     * wrapper, and a null params body makes Retrofit throw.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("addEntrust")
    Observable<OperationEntrustBean> addEntrust(
            @Header("Userid") String userId,
            @Header("Sign") String sign,
            @Header("Timestamp") String timestamp,
            @Body OperationEntrustParams params);


    /**
     * cancelEntrust declares its payload as Object, so nothing typed can be read from it beyond
     * the HttpResult wrapper.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("cancelEntrust")
    Observable<HttpResult<Object>> cancelEntrust(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timestamp,
                                                 @Body CancelEntrustParams params);


    /**
     * cancelAllEntrust carries only the three headers, with no body or query, and its payload is
     * an Integer.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("cancelAllEntrust")
    Observable<HttpResult<Integer>> cancelAllEntrust(@Header("Userid") String userId,
                                                     @Header("Sign") String sign,
                                                     @Header("Timestamp") String timestamp);

    /**
     * getAllOpenEntrust is the only GET here; its map entries become query parameters and the
     * payload is a list of EntrustRecordBean.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @GET("getAllOpenEntrust")
    Observable<HttpResult<List<EntrustRecordBean>>> getAllOpenEntrust(
            @Header("Userid") String userId,
            @Header("Sign") String sign, @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * getUserEntrustList and getUserEntrustRecordFromCache are POSTs that still put their map in
     * the query string; the first reads UserEntrustListBean directly, the second a list inside
     * HttpResult.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getUserEntrustList")
    Observable<UserEntrustListBean> getUserEntrustList(
            @Header("Userid") String userId,
            @Header("Sign") String sign, @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);


    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getUserEntrustRecordFromCache")
    Observable<HttpResult<List<EntrustRecordBean>>> getUserEntrustRecordFromCache(
            @Header("Userid") String userId,
            @Header("Sign") String sign, @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

}

/*
 * Declares one signed POST, tagged with ZBG_DOMAIN_NAME, that serializes FreezeRecordParams as the
 * JSON body, sends Userid, Sign and Timestamp headers from the caller, and reads the reply
 * straight into FrozenRecordBean.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.freeze.FreezeRecordParams;
import com.garmevex.exchange.http.bean.freeze.FrozenRecordBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FreezeApi {


    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getExFreezeRecord")
    Observable<FrozenRecordBean> getExFreezeRecord(
            @Header("Userid") String userId,
            @Header("Sign") String sign,
            @Header("Timestamp") String timestamp,
            @Body FreezeRecordParams params);
}

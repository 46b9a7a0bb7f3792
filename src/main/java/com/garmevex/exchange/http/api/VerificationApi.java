/*
 * Declares Retrofit endpoints for verification codes and for email and Google authenticator setup,
 * all POSTs tagged Domain-Name: zbg_asset. Signed calls take Userid, Sign and Timestamp headers,
 * while getValidateCode, getImageCode and sendCodeBeforeLogin send none of them. Two pairs of
 * methods share a path and differ only in how the reply is parsed, so a caller chooses the method
 * by the response shape it needs.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.code.CodeBean;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.fund.TransferCodeBean;
import com.garmevex.exchange.http.bean.googleauth.GoogleSecretBean;
import com.garmevex.exchange.http.bean.user.ImageCodeBean;
import com.garmevex.exchange.http.bean.user.VerificationBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerificationApi {

    /**
     * 获取校验码
     */
    @POST("getValidateCode")
    @Headers("Domain-Name: zbg_asset")
    Observable<VerificationBean> getValidateCode();

    /**
     * 获取图片校验码
     */
    @POST("getValidateCode")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<ImageCodeBean>> getImageCode();

    /**
     * 设置邮箱验证
     */
    @POST("authemail")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<Object>> doSetEmailAuth(@Header("Userid") String userid,
                                                        @Header("Sign") String sign,
                                                        @Header("Timestamp") String timestamp,
                                                        @Body Map<String, Object> map);

    /**
     * 获取谷歌验证信息
     */
    @POST("getgooglesecret")
    @Headers("Domain-Name: zbg_asset")
    Observable<GoogleSecretBean> getGoogleSecret(@Header("Userid") String userid,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timestamp);

    /**
     * 设置谷歌验证
     */
    @POST("dosetgoogleauth")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> doSetGoogleAuth(@Header("Userid") String userid,
                                                   @Header("Sign") String sign,
                                                   @Header("Timestamp") String timestamp,
                                                   @Body Map<String, Object> map);

    /**
     * 发送验证码
     */
    @POST("sendCode")
    @Headers("Domain-Name: zbg_asset")
    Observable<TransferCodeBean> sendCode(@Header("Userid") String userid,
                                          @Header("Sign") String sign,
                                          @Header("Timestamp") String timestamp,
                                          @Body AddressCodeParams params);

    /**
     * 发送动态验证码
     */
    @POST("sendCode")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> sendDynamicCode(@Header("Userid") String userid,
                                          @Header("Sign") String sign,
                                          @Header("Timestamp") String timestamp,
                                          @Body AddressCodeParams params);

    /**
     * 登录前发送验证码
     */
    @POST("sendCodeBeforeLogin")
    @Headers("Domain-Name: zbg_asset")
    Observable<CodeBean> sendCodeBeforeLogin(@Body CodeParams params);
}

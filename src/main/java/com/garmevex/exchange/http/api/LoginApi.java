/*
 * Declares the Retrofit endpoints for user accounts: password, code and third-party login,
 * registration checks, user, KYC and chat-token lookups, password and phone or email binding
 * changes, QR-code login approval, logout and a status sync. Calls usable before a session exists
 * send only a body or query map: findLoginPassword, loginAuth, login, loginByCode, register and
 * thirdLogin. The rest also take Userid, Sign and Timestamp headers that the caller must compute,
 * since nothing here builds them. Every method adds the static Domain-Name header zbg_asset, and
 * no request is sent until its Observable is subscribed.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.ChatUserInfo;
import com.garmevex.exchange.http.bean.user.FindLoginPasswordParams;
import com.garmevex.exchange.http.bean.user.ForgetPasswordBean;
import com.garmevex.exchange.http.bean.user.LoginParams;
import com.garmevex.exchange.http.bean.user.LoginSmsParams;
import com.garmevex.exchange.http.bean.user.ModifyMobileBean;
import com.garmevex.exchange.http.bean.user.ModifyPwdBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RegisterParams;
import com.garmevex.exchange.http.bean.user.ThirdUserInfo;
import com.garmevex.exchange.http.bean.user.UserKycInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {

    /**
     * 获取用户聊天的token
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("authChat")
    Observable<HttpResult<ChatUserInfo>> authChat(@Header("Userid") String userId,
                                                  @Header("Sign") String sign,
                                                  @Header("Timestamp") String timeStamp);

    /**
     * 获取用户 KYC 审核状态
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getKycInfo")
    Observable<HttpResult<UserKycInfo>> getKycInfo(@Header("Userid") String userId,
                                                   @Header("Sign") String sign,
                                                   @Header("Timestamp") String timeStamp);

    /**
     * 获取用户基本信息
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("getuserinfo")
    Observable<HttpResult<NewUserInfo>> getUserInfo(@Header("Userid") String userId,
                                                    @Header("Sign") String sign,
                                                    @Header("Timestamp") String timeStamp);

    /**
     * 手机/邮箱号查找登录密码
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("findLoginPassword")
    Observable<ForgetPasswordBean> findLoginPassword(@Body FindLoginPasswordParams forgetPasswordParams);

    /**
     * 检测邮箱号是否注册
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("loginauth")
    Observable<HttpResult<NewUserInfo>> loginAuth(@Body LoginParams loginParams);

    /**
     * 修改登录密码
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("setLoginPassword")
    Observable<ModifyPwdBean> setLoginPassword(@Header("Userid") String userId,
                                               @Header("Sign") String sign,
                                               @Header("Timestamp") String timeStamp,
                                               @Body Map<String, Object> params);

    /**
     * 修改绑定手机号
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("domodifymobile")
    Observable<ModifyMobileBean> domodifymobile(@Header("Userid") String userId,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timeStamp,
                                                @QueryMap Map<String, Object> params);

    /**
     * 扫码授权登录
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("authByQrcode")
    Observable<HttpResult<Object>> authByQrcode(@Header("Userid") String userId,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timeStamp,
                                                @QueryMap Map<String, Object> params);

    /**
     * 邮箱/手机号登录
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("loginbypassword")
    Observable<HttpResult<NewUserInfo>> login(@Body LoginParams loginParams);

    /**
     * 验证码登录/注册
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("loginByCode")
    Observable<HttpResult<NewUserInfo>> loginByCode(@Body LoginSmsParams loginParams);

    /**
     * 用户注册
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("register")
    Observable<HttpResult<NewUserInfo>> register(@Body RegisterParams registerParams);


    /**
     * 设置昵称
     */
    @GET("doSetNickName")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<Object>> doSetNickName(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timeStamp,
                                                 @QueryMap Map<String, Object> map);

    /**
     * 设置资金密码
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("setsecuritypassword")
    Observable<HttpResult<String>> doSetSafePwd(@Header("Userid") String userId,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timeStamp,
                                                @Body Map<String, Object> params);

    /**
     * 找回资金密码
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("findsecuritypassword")
    Observable<HttpResult<String>> doFindSafePwd(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timeStamp,
                                                 @Body Map<String, Object> params);


    /**
     * 绑定手机/邮箱
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("doAuthMobile")
    Observable<ModifyMobileBean> doSetMobileAuth(@Header("Userid") String userId,
                                                 @Header("Sign") String sign,
                                                 @Header("Timestamp") String timeStamp,
                                                 @QueryMap Map<String, Object> params);
    /**
     * 登出
     */
    @POST("logout")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult> logout(@Header("Userid") String userId,
                                  @Header("Sign") String sign,
                                  @Header("Timestamp") String timeStamp);

    /**
     * 第三方登录
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("thirdLogin")
    Observable<HttpResult<ThirdUserInfo>> thirdLogin(@QueryMap Map<String, String> headers);

    /**
     * syncStatusFromZB has no doc comment. It is a POST with no body that sends only the Userid,
     * Sign and Timestamp headers. Like logout, it returns raw HttpResult with no payload type.
     */
    @POST("syncStatusFromZB")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult> syncStatusFromZB(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timeStamp);
}

/*
 * Declares the Retrofit endpoints that, per their comments, recognize an ID card, check an ID
 * number against a face video, submit user details with a face video, and read the user's KYC
 * status. Every call carries the static Domain-Name header zbg_asset plus Userid, Sign and
 * Timestamp headers. Nothing here computes those three headers, so callers must build the
 * signature before calling. Each method returns an RxJava Observable, so no request is sent until
 * it is subscribed.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardBean;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardParams;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceBean;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.kyc.UploadVideoFaceParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface JHIDCardOcrApi {

    /**
     * 上传用户信息和人脸视频
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("manualKyc")
    Observable<HttpResult<Object>> uploadUserInfoAndFace(@Header("Userid") String userId,
                                                         @Header("Sign") String sign,
                                                         @Header("Timestamp") String timeStamp,
                                                         @Body UploadVideoFaceParams videoFaceParams);

    /**
     * 智能分析身份证
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("idCardAuth")
    Observable<HttpResult<AnalyseIDCardBean>> smartAnalyseIDCard(@Header("Userid") String userId,
                                                                 @Header("Sign") String sign,
                                                                 @Header("Timestamp") String timeStamp,
                                                                 @Body AnalyseIDCardParams analyseIDCardParams);

    /**
     * 智能验证身份证号码和人脸
     */
    @Headers("Domain-Name: zbg_asset")
    @POST("videoAuth")
    Observable<HttpResult<CheckVideoFaceBean>> smartCheckIDCardAndFace(@Header("Userid") String userId,
                                                                       @Header("Sign") String sign,
                                                                       @Header("Timestamp") String timeStamp,
                                                                       @Body CheckVideoFaceParams checkVideoFaceParams);

    /**
     * 获取用户 KYC 状态
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getKyc")
    Observable<HttpResult<KycUserStatus>> getKycUserStatus(@Header("Userid") String userId,
                                                           @Header("Sign") String sign,
                                                           @Header("Timestamp") String timeStamp);
}

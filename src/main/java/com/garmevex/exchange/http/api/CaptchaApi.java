/*
 * Declares two POST calls, both tagged with ZBG_DOMAIN_NAME, that serialize their parameter object
 * as the JSON request body and wrap the reply in HttpCaptchaResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpCaptchaResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaImgBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CaptchaApi {

    /**
     * Fetches the captcha image data; a null params object makes Retrofit throw before anything is
     * sent.
     */
    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @POST("get")
    Observable<HttpCaptchaResult<CaptchaImgBean>> getCaptchaImgCode(@Body CaptchaGetParams params);
    /**
     * Submits the check parameters through the same body-and-wrapper pattern as getCaptchaImgCode,
     * but on the check path.
     */
    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @POST("check")
    Observable<HttpCaptchaResult<CaptchaCheckBean>> checkCaptchaImgCode(@Body CaptchaCheckParams params);
}

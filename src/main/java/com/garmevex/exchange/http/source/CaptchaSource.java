/*
 * Fetches and verifies image captchas through a Retrofit CaptchaApi bound to the CAPTCHA base URL.
 * A caller first requests an image with getCaptchaImgCode and then submits the answer with
 * checkCaptchaImgCode. Both calls run on the IO scheduler and deliver on the Android main thread.
 * Unlike most sources here, it does not extend BaseSource.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CaptchaApi;
import com.garmevex.exchange.http.bean.HttpCaptchaResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaImgBean;
import com.garmevex.exchange.http.manager.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 远程数据源
 */

public class CaptchaSource {
    private static final String TAG = "CaptchaSource";
    private final CaptchaApi mCaptchaApi;

    public static CaptchaSource getInstance() {
        return CaptchaSource.Holder.INSTANCE;
    }

    /**
     * Lazy holder singleton: the instance, and with it the Retrofit service, is built on the first
     * getInstance call.
     */
    private static class Holder {
        private static CaptchaSource INSTANCE = new CaptchaSource();
    }

    private CaptchaSource() {
        mCaptchaApi = RetrofitManager.getInstance().createService(UrlManager.Type.CAPTCHA, CaptchaApi.class);
    }

    /**
     * 获取图片验证码
     */
    public Observable<HttpCaptchaResult<CaptchaImgBean>> getCaptchaImgCode(CaptchaGetParams params) {
        // Result is wrapped in HttpCaptchaResult rather than HttpResult, so callers read status
        // through that wrapper type.
        return mCaptchaApi.getCaptchaImgCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验图片验证码
     */
    public Observable<HttpCaptchaResult<CaptchaCheckBean>> checkCaptchaImgCode(CaptchaCheckParams params) {
        // Sends the user's answer in CaptchaCheckParams; the verdict comes back as
        // CaptchaCheckBean.
        return mCaptchaApi.checkCaptchaImgCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Wraps the identity-verification endpoints of the JH_OCR service as RxJava observables: card
 * analysis, card-and-face check, info-and-video upload and KYC status lookup. A single instance,
 * built lazily through Holder, owns the Retrofit service. Each call reads the logged-in user id
 * from LoginUtils, stamps the current time in milliseconds and signs the request with SignUtil. It
 * then subscribes on the io scheduler and delivers results on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.JHIDCardOcrApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardBean;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardParams;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceBean;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.kyc.UploadVideoFaceParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JHIDCardOcrSource extends BaseSource {

    //常用变量信息
    private final JHIDCardOcrApi jhIDCardOcrApi;

    private JHIDCardOcrSource() {
        // The service is created once here, and every later call on this instance reuses it.
        this.jhIDCardOcrApi = RetrofitManager.getInstance().createService(UrlManager.Type.JH_OCR, JHIDCardOcrApi.class);
    }

    private static class Holder {
        /**
         * The JVM initialises Holder only on the first getInstance call and runs this initializer
         * once, so creation is lazy without explicit locking.
         */
        private static JHIDCardOcrSource INSTANCE = new JHIDCardOcrSource();
    }

    public static JHIDCardOcrSource getInstance() {
        return JHIDCardOcrSource.Holder.INSTANCE;
    }

    /**
     * 智能识别身份证 上传人脸图片
     */
    public Observable<HttpResult<AnalyseIDCardBean>> smartAnalyseIDCard(AnalyseIDCardParams analyseIDCardParams) {
        // The timestamp and sign are fixed when this method runs, not when the observable is
        // subscribed, so a resubscription resends the same pair. The sign is computed from the
        // params object's current state, so the object should not be changed before the request
        // goes out.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getPostParamsSign(analyseIDCardParams, timestamp);
        return jhIDCardOcrApi.smartAnalyseIDCard(uid, sign, timestamp, analyseIDCardParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检测该用户 身份证、脸部 信息是否准确
     */
    public Observable<HttpResult<CheckVideoFaceBean>> smartCheckIDCardAndFace(CheckVideoFaceParams checkVideoFaceParams) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getPostParamsSign(checkVideoFaceParams, timestamp);
        return jhIDCardOcrApi.smartCheckIDCardAndFace(uid, sign, timestamp, checkVideoFaceParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传身份证信息和人脸视频
     */
    public Observable<HttpResult<Object>> uploadUserInfoAndFace(UploadVideoFaceParams uploadVideoFaceParams) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getPostParamsSign(uploadVideoFaceParams, timestamp);
        return jhIDCardOcrApi.uploadUserInfoAndFace(uid, sign, timestamp, uploadVideoFaceParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取kyc用户状态
     */
    public Observable<HttpResult<KycUserStatus>> getKycUserStatus() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // Null is passed because this GET request carries no query parameters beyond the uid, sign
        // and timestamp.
        String sign = SignUtil.getInstance().getGetParamsSign(null, timestamp);
        return jhIDCardOcrApi.getKycUserStatus(uid, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

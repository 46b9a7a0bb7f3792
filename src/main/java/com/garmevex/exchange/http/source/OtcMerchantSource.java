/*
 * Sends OTC merchant requests (ordinary and advanced applications, extra info, nickname check,
 * merchant lookup and application check) through one lazily created instance. Most methods follow
 * the same steps: read the logged-in user id as access key, take the current time in milliseconds
 * as a string timestamp, have SignUtil sign with that timestamp, then pass key, signature,
 * timestamp and parameters to OtcMerchantApi. getMerchantInfo skips all of this. Each returned
 * Observable runs its request on the io scheduler and delivers results on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcMerchantApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.otcmerchant.VipMerchantFillInfoParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OtcMerchantSource extends BaseSource {

    private final OtcMerchantApi mOtcMerchantApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_MERCHANT, OtcMerchantApi.class);

    private OtcMerchantSource() {}

    private static class Holder {
        private static OtcMerchantSource INSTANCE = new OtcMerchantSource();
    }

    /**
     * 功能描述 : 获取OtcMerchantSource实例
     */
    public static OtcMerchantSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 功能描述 : 申请普通商家
     */
    public Observable<HttpResult<String>> applyCommon(Map<String, Object> params) {
        // The signature and timestamp are computed here, when the method is called, not when the
        // Observable is subscribed, so a delayed subscription still sends this older timestamp.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Map parameters are signed with the GET-style method, and the same map object is then
        // sent, so the signature reflects its contents as they stand at this moment.
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcMerchantApi
                .applyCommon(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 申请高级商家
     */
    public Observable<HttpResult<String>> applyVip(Map<String, Object> params) {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcMerchantApi
                .applyVip(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 补充信息（高级商家）
     */
    public Observable<HttpResult<Object>> fillInfo(VipMerchantFillInfoParams params) {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Unlike the two apply methods, fillInfo takes a parameter object rather than a map and
        // signs it with SignUtil's POST-style method.
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcMerchantApi
                .fillInfo(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 校验昵称唯一性
     */
    public Observable<HttpResult<Boolean>> checkName(String nickName) {
        // Builds its own one-entry map, for example {nickName=trader01}, and signs exactly that
        // map, so the signed and the sent parameters match.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcMerchantApi
                .checkName(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取商家信息
     */
    public Observable<HttpResult<MerchantInfo>> getMerchantInfo(String userId) {
        // The user id to look up comes from the argument, not from LoginUtils, and this request
        // carries no access key, timestamp or signature.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return mOtcMerchantApi
                .getMerchantInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 校验注册申请
     */
    public Observable<HttpResult<Boolean>> checkApply() {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // With no parameters to cover, the header signature is built from the timestamp alone.
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        return mOtcMerchantApi
                .checkApply(accessKey, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

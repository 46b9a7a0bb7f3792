/*
 * Manages a user's watch-list markets and price-push settings on the Optional service. The
 * watch-list methods take uid, timestamp and signature from the caller and pass them in that
 * order. The price-push methods read the uid from LoginUtils, take the current time, sign with
 * SignUtil and pass uid, signature, timestamp. All calls run on the io scheduler and deliver on
 * the Android main thread.
 */
package com.garmevex.exchange.http.source;

import android.text.TextUtils;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OptionalApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.bean.optional.OptionalParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalSource extends BaseSource {
    private final OptionalApi optionalApi;

    private OptionalSource() {
        this.optionalApi = RetrofitManager.getInstance().createService(UrlManager.Type.Optional, OptionalApi.class);
    }

    private static class Holder {
        private static OptionalSource INSTANCE = new OptionalSource();
    }

    public static OptionalSource getInstance() {
        return OptionalSource.Holder.INSTANCE;
    }


    /**
     * The caller must produce a signature that matches the timestamp it passes, because nothing is
     * computed here.
     */
    public Observable<OptionalBean> getUserMarket(String uid, String timestamp, String signature) {
        return optionalApi.getUserMarket(uid, timestamp, signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * add, delete and top differ only in the OptionalApi method they call, and each forwards
     * optionalParams unchanged.
     */
    public Observable<HttpResult> addUserMarket(String uid, String timestamp, String signature, OptionalParams optionalParams) {
        return optionalApi.addUserMarket(uid, timestamp, signature, optionalParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult> deleteUserMarket(String uid, String timestamp, String signature, OptionalParams optionalParams) {
        return optionalApi.deleteUserMarket(uid, timestamp, signature, optionalParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult> topUserMarket(String uid, String timestamp, String signature, OptionalParams optionalParams) {
        return optionalApi.topUserMarket(uid, timestamp, signature, optionalParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新增或更新行情推送配置
     */
    public Observable<HttpResult<Object>> updatePricePush(PricePushBean pricePushBean) {
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign covers pricePushBean in its current state plus this timestamp, so the bean
        // should not be modified before the request is sent.
        String signature = SignUtil.getInstance().getPostParamsSign(pricePushBean, timestamp);
        return optionalApi.updatePricePush(uid, signature, timestamp, pricePushBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取行情推送配置
     */
    public Observable<HttpResult<List<PricePushBean>>> getPricePushInfo(String marketName) {
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        // An empty or null marketName leaves the key out, so the request carries no marketName
        // parameter. The sign is computed over the same map that is sent, which keeps the two in
        // step.
        if(!TextUtils.isEmpty(marketName)) {
            params.put("marketName", marketName);
        }
        String signature = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return optionalApi.getPricePushInfo(uid, signature, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过id修改开关状态
     */
    public Observable<HttpResult<Object>> closePricePush(String id, String marketName) {
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        // Both keys are put even when id or marketName is null or empty, unlike getPricePushInfo,
        // which drops an empty marketName.
        params.put("id", id);
        params.put("marketName", marketName);
        // As in getPricePushInfo, the GET-style sign is computed over the exact map passed to the
        // API.
        String signature = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return optionalApi.closePricePush(uid, signature, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

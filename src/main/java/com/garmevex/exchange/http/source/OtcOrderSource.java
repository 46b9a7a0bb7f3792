/*
 * Covers the OTC order lifecycle (detail, statistics, accepting, placing, cancelling, buyer
 * payment, seller release, appeal and listing) as signed requests through one lazily created
 * instance. Each method takes the logged-in user id as access key and the current time in
 * milliseconds as timestamp, asks SignUtil for a signature over its parameters and that timestamp,
 * and forwards all four to the matching OtcOrderApi method. Every method here signs its request,
 * and each returned Observable runs the request on the io scheduler and emits on the Android main
 * thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcOrderApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcorder.OtcAcceptOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderStatBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OtcOrderSource extends BaseSource {
    private final OtcOrderApi mOtcOrderApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_ORDER, OtcOrderApi.class);

    private OtcOrderSource() {}

    private static class Holder {
        private static OtcOrderSource INSTANCE = new OtcOrderSource();
    }

    /**
     * 功能描述 : 获取OtcOrderSource实例
     */
    public static OtcOrderSource getInstance() {
        return OtcOrderSource.Holder.INSTANCE;
    }

    /**
     * 功能描述 : 查询订单详情
     */
    public Observable<HttpResult<OtcOrderBean>> getOrderById(String orderId) {
        // A one-entry map holding the order id; although it is a map, it is signed with the
        // POST-style method, and that same map is what goes to the API.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Access key, timestamp and signature are fixed at call time, not at subscription, so
        // subscribing later still sends this timestamp.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .getOrderById(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取订单统计数据
     */
    public Observable<HttpResult<OtcOrderStatBean>> getOrderStat(String userId) {
        // The queried user id is a parameter separate from the access key below, so the argument
        // need not equal the logged-in id that signs the call.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Unlike getOrderById, this map is signed with the GET-style method.
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcOrderApi
                .getOrderStat(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 接单
     */
    public Observable<HttpResult<Object>> acceptOrder(OtcAcceptOrderParams params) {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Parameter objects go to getPostParamsSign and are then sent as given, so the signature
        // reflects the object's fields at this moment.
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .acceptOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 下单
     */
    public Observable<HttpResult<String>> addOrder(OtcOrderParams params) {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .addOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 取消订单
     */
    public Observable<HttpResult<Object>> cancelOrder(String orderId) {
        // cancelOrder and payOrder build the same one-entry map, for example {orderId=123}, and
        // sign it the same way; only the API method called differs.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .cancelOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 买家付款
     */
    public Observable<HttpResult<Object>> payOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .payOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 卖家放币
     */
    public Observable<HttpResult<Object>> tallyOrder(Map params) {
        // The raw Map is passed through exactly as the caller built it, so its keys decide what is
        // signed and sent; nothing here checks it.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .tallyOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 申诉订单
     */
    public Observable<HttpResult<Object>> appealOrder(String orderId, String message) {
        // Both entries, order id and appeal message, are covered by the signature; unlike
        // cancelOrder and payOrder, this map is signed with the GET-style method.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("message", message);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcOrderApi
                .appealOrder(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取订单列表
     */
    public Observable<HttpResult<OtcOrderRecordBean>> getOrderList(OtcOrderRecordParams params) {
        // Whatever fields the caller's params object carries are signed and sent; nothing here
        // defaults or validates them.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcOrderApi
                .getOrderList(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

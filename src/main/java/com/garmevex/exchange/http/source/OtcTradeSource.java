/*
 * Exposes OTC trade queries and edits through one lazily created instance. searchTradeByPage,
 * getAvailableTradeList and getQuickTrade pass the caller's map straight to OtcTradeApi unsigned;
 * the other methods add the logged-in user id as access key, a millisecond timestamp, and a
 * SignUtil signature over the parameters and that timestamp. Map parameters are signed with the
 * GET-style method and OtcTradeParams objects with the POST-style one. Each returned Observable
 * runs its request on the io scheduler and emits on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcTradeApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OtcTradeSource {
    /**
     * Built once when Holder creates the instance, and shared by every method of this class.
     */
    private final OtcTradeApi mOtcTradeApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_TRADE, OtcTradeApi.class);

    private OtcTradeSource() {}

    private static class Holder {
        private static OtcTradeSource INSTANCE = new OtcTradeSource();
    }

    /**
     * 功能描述 : 获取OtcTradeSource实例
     */
    public static OtcTradeSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 功能描述 : OTC交易分页搜索
     */
    public Observable<HttpResult<OtcTradeBean>> searchTradeByPage(Map<String, Object> params) {
        // No access key, timestamp or signature; the map is forwarded as the caller built it.
        return mOtcTradeApi
                .searchTradeByPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取可供交易列表
     */
    public Observable<HttpResult<OtcTradeBean>> getAvailableTradeList(Map<String, Object> params) {
        return mOtcTradeApi
                .getAvailableTradeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 查询OTC交易详细信息
     */
    public Observable<HttpResult<OtcTradeBean.TradeBean>> searchTradeById(String tradeId) {
        // A one-entry map under the key tradeId, the same key that deleteTrade and soldOutTrade
        // use.
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", tradeId);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature and timestamp are fixed now, when the method is called, so a later
        // subscription still sends this timestamp.
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .searchTradeById(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取快捷交易
     */
    public Observable<HttpResult<OtcTradeBean.TradeBean>> getQuickTrade(Map<String, Object> params) {
        return mOtcTradeApi
                .getQuickTrade(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取交易列表
     */
    public Observable<HttpResult<OtcTradeBean>> getTradeList(Map<String, Object> params) {
        // Unlike searchTradeByPage, this list call signs the caller's map, so the signature covers
        // the map's contents as they are at this moment.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .getTradeList(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 添加交易
     */
    public Observable<HttpResult<String>> addTrade(OtcTradeParams params) {
        // addTrade and editTrade sign an OtcTradeParams object in the same way; only the API
        // method called differs.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcTradeApi
                .addTrade(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 修改交易
     */
    public Observable<HttpResult<String>> editTrade(OtcTradeParams params) {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return mOtcTradeApi
                .editTrade(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 删除交易
     */
    public Observable<HttpResult<OtcTradeBean>> deleteTrade(String id) {
        // The argument is named id but is sent under the tradeId key.
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", id);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .deleteTrade(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 交易上架
     */
    public Observable<HttpResult<OtcTradeBean>> publishTrade(Map<String, Object> params) {
        // Publishing takes a map built by the caller, while soldOutTrade builds its own tradeId
        // map; both are signed with the GET-style method.
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .publishTrade(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 交易下架
     */
    public Observable<HttpResult<OtcTradeBean>> soldOutTrade(String tradeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", tradeId);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .soldOutTrade(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 根据市场和交易类型获取参考价格
     */
    public Observable<HttpResult<String>> getReferencePrice(String marketName, int tradeType) {
        Map<String, Object> params = new HashMap<>();
        // The market name is lower-cased with the default locale before signing, for example
        // BTC_USDT becomes btc_usdt; a null marketName throws NullPointerException here, before
        // any request is built.
        params.put("marketName", marketName.toLowerCase());
        // tradeType is boxed to an Integer, so the signed map holds a number here, not a string.
        params.put("tradeType", tradeType);
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return mOtcTradeApi
                .getReferencePrice(accessKey, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

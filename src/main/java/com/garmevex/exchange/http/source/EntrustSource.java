/*
 * Wraps the order-entrust endpoints of the service built for UrlManager.Type.ENTRUST. Each call
 * comes back as an RxJava Observable that runs on the IO scheduler and emits on the Android main
 * thread, so subscribers can touch views directly. Some methods take token, sign and timestamp
 * from the caller, who must prepare them. The rest fill them in from LoginUtils.getUserId, the
 * current time in milliseconds and a SignUtil signature.
 */
package com.garmevex.exchange.http.source;

import android.text.TextUtils;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.EntrustApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.entrust.CancelEntrustParams;
import com.garmevex.exchange.http.bean.entrust.EntrustRecordBean;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustBean;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.bean.entrust.UserEntrustListBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class EntrustSource extends BaseSource {
    private final EntrustApi entrustApi;

    private EntrustSource() {
        // Runs only when Holder is first initialized; every method below goes through this one
        // service object.
        this.entrustApi = RetrofitManager.getInstance().createService(UrlManager.Type.ENTRUST, EntrustApi.class);
    }

    public static EntrustSource getInstance() {
        return EntrustSource.Holder.INSTANCE;
    }

    public Observable<OperationEntrustBean> addEntrust(String token, String sign, String timestamp, OperationEntrustParams params) {
        return entrustApi.addEntrust(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<Object>> cancelEntrust(String token, String sign, String timestamp, CancelEntrustParams params) {
        return entrustApi.cancelEntrust(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pageSize arrives as a String and pageIndex as an int, and both go into the map as they are,
     * so the two are sent with different boxed types.
     */
    public Observable<UserEntrustListBean> getUserEntrustList(String token, String sign, String timestamp, String market, String userId, String pageSize, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", market);
        params.put("userId", userId);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);

        return entrustApi.getUserEntrustList(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The symbol is sent under the key marketId, and entrustType is always 0, so this method
     * cannot ask for any other entrust type.
     */
    public Observable<HttpResult<List<EntrustRecordBean>>> getUserEntrustRecordFromCache(String token, String sign, String timestamp, String symbol, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", symbol);
        params.put("userId", userId);
        params.put("entrustType", 0);

        return entrustApi.getUserEntrustRecordFromCache(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<Integer>> cancelAllEntrust() {
        String token = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // With no query parameters, the header signer gets only the timestamp; the same timestamp
        // string is passed to the signer and sent with the request.
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        return entrustApi.cancelAllEntrust(token, sign, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<EntrustRecordBean>>> getAllOpenEntrust(String marketId) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty marketId leaves the map empty instead of sending a blank value: "" gives
        // {}, while "btc_usdt" gives {marketName=btc_usdt}. The key is marketName even though the
        // argument is called marketId.
        if (!TextUtils.isEmpty(marketId)) {
            params.put("marketName", marketId);
        }

        String token = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signer receives the map only after every entry is put, so it sees exactly what is
        // sent.
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);

        return entrustApi.getAllOpenEntrust(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches Holder,
     * and JVM class initialization makes that happen once even with concurrent callers.
     */
    private static class Holder {
        private static EntrustSource INSTANCE = new EntrustSource();
    }
}

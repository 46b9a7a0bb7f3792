/*
 * Wraps the OTC bank endpoints of a Retrofit service in one process-wide instance that callers
 * reach through getInstance. Each method forwards to the matching OtcBankApi call and returns its
 * Observable with the request subscribed on the RxJava io scheduler and results observed on the
 * Android main thread, so subscribers can touch views directly. None of these calls sends an
 * access key, timestamp or signature.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcBankApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: otc银行卡
 */
public class OtcBankSource extends BaseSource {

    /**
     * Built once, when Holder creates the single instance, so every call on this class shares this
     * service object.
     */
    private final OtcBankApi mOtcBankApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_BANK, OtcBankApi.class);

    private OtcBankSource() {}

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialisation runs once even if several threads call
     * getInstance together.
     */
    private static class Holder {
        private static OtcBankSource INSTANCE = new OtcBankSource();
    }

    /**
     * 功能描述 : 获取OtcBankSource实例
     */
    public static OtcBankSource getInstance() {
        return OtcBankSource.Holder.INSTANCE;
    }

    /**
     * 功能描述 : 获取可售货/支付币种列表
     */
    public Observable<HttpResult<List<OtcSaleZoneBean>>> getSaleZoneList() {
        return mOtcBankApi
                .getSaleZoneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取可选银行列表
     */
    public Observable<HttpResult<List<OtcBankZoneBean>>> getBankZoneList(String salesTerritory) {
        // A fresh map per call, so concurrent calls never share or overwrite each other's
        // territory value.
        Map<String, String> map = new HashMap<>();
        map.put("salesTerritory", salesTerritory);
        return mOtcBankApi
                .getBankZoneList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取银行列表
     */
    public Observable<HttpResult<List<OtcBankBean>>> getBankList() {
        return mOtcBankApi
                .getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

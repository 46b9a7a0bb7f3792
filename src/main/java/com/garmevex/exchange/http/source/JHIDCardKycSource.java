/*
 * Sends an ID-card check to the JH_KYC service, using the caller's parameter map as the whole
 * request. The result is returned as an Observable run on the IO scheduler and observed on the
 * Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.JHIDCardKycApi;
import com.garmevex.exchange.http.bean.HttpJuHeResult;
import com.garmevex.exchange.http.bean.kyc.CheckIDCardBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 聚合平台
 */
public class JHIDCardKycSource extends BaseSource {

    private final JHIDCardKycApi jhIDCardKycApi;

    private JHIDCardKycSource() {
        this.jhIDCardKycApi = RetrofitManager.getInstance().createService(UrlManager.Type.JH_KYC, JHIDCardKycApi.class);
    }

    public static JHIDCardKycSource getInstance() {
        return JHIDCardKycSource.Holder.INSTANCE;
    }

    /**
     * 身份证二要素
     */
    public Observable<HttpJuHeResult<CheckIDCardBean>> smartCheckIDCard(Map<String, Object> parms) {
        // The response comes wrapped in HttpJuHeResult rather than the HttpResult used by the
        // other sources, and no token, sign or timestamp is added.
        return jhIDCardKycApi.smartCheckIDCard(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built once, on the first getInstance call.
     */
    private static class Holder {
        private static JHIDCardKycSource INSTANCE = new JHIDCardKycSource();
    }
}

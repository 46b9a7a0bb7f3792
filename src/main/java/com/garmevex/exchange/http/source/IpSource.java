/*
 * Sends the IP service's hot-search list and weight requests, using the caller's raw maps as the
 * parameters. Both are returned as Observables run on the IO scheduler and observed on the Android
 * main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.IpApi;
import com.garmevex.exchange.http.bean.ip.AddHotSearchWeightBean;
import com.garmevex.exchange.http.bean.ip.HotSearchBean;
import com.garmevex.exchange.http.manager.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Unlike the other sources here it does not extend BaseSource, though it keeps the same lazy
 * holder singleton.
 */
public class IpSource {
    private final IpApi ipApi;

    private IpSource() {
        this.ipApi = RetrofitManager.getInstance().createService(UrlManager.Type.IP, IpApi.class);
    }

    public static IpSource getInstance() {
        return IpSource.Holder.INSTANCE;
    }

    public Observable<HotSearchBean> getHotSearchList(Map parms) {
        // Raw Map parameters, so key and value types are not checked before the call.
        return ipApi.getHotSearchList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<AddHotSearchWeightBean> addHotSearchWeight(Map parms) {
        return ipApi.addHotSearchWeight(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static class Holder {
        private static IpSource INSTANCE = new IpSource();
    }
}

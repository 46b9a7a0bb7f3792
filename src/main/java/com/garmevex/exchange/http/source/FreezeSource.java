/*
 * Exposes the single freeze-record query of the FREEZE service as an Observable subscribed on the
 * IO scheduler and observed on the Android main thread. The caller supplies the token, sign and
 * timestamp.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.FreezeApi;
import com.garmevex.exchange.http.bean.freeze.FreezeRecordParams;
import com.garmevex.exchange.http.bean.freeze.FrozenRecordBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FreezeSource extends BaseSource {
    private final FreezeApi freezeApi;

    private FreezeSource() {
        this.freezeApi = RetrofitManager.getInstance().createService(UrlManager.Type.FREEZE, FreezeApi.class);
    }

    public static FreezeSource getInstance() {
        return FreezeSource.Holder.INSTANCE;
    }

    public Observable<FrozenRecordBean> getExFreezeRecord(String token, String sign, String timestamp, FreezeRecordParams params) {
        return freezeApi.getExFreezeRecord(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazy holder: FreezeSource is built on the first getInstance call, and class initialization
     * ensures it is built once.
     */
    private static class Holder {
        private static FreezeSource INSTANCE = new FreezeSource();
    }
}

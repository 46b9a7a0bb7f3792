/*
 * Fetches a public key from the RSA endpoint through one lazily created instance, returning an
 * Observable that runs on the io scheduler and emits on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.RsaApi;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RsaSource extends BaseSource {

    private final RsaApi rsaApi = RetrofitManager.getInstance().createService(UrlManager.Type.RSA, RsaApi.class);

    private RsaSource() {}

    private static class Holder {
        private static RsaSource INSTANCE = new RsaSource();
    }

    public static RsaSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 功能描述 : 公钥接口
     */
    public Observable<RsaBean> getPubKey() {
        // The response type is RsaBean itself, not wrapped in HttpResult as in the other sources'
        // calls, and no access key or signature is sent.
        return rsaApi
                .getPubKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

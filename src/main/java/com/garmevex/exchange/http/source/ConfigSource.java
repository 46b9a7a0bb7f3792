/*
 * Singleton source for host configuration, backed by a Retrofit ConfigApi bound to the CONFIG base
 * URL. Its one call returns a ZBHostBean, with the request on the IO scheduler and delivery on the
 * Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.ConfigApi;
import com.garmevex.exchange.http.bean.config.ZBHostBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 远程数据源
 */

public class ConfigSource extends BaseSource {

    private final ConfigApi configApi;

    public static ConfigSource getInstance() {
        return ConfigSource.Holder.INSTANCE;
    }
    private static class Holder {
        private static ConfigSource INSTANCE = new ConfigSource();
    }
    /**
     * Built once through the holder, so the service points at whatever CONFIG URL RetrofitManager
     * resolves at first use.
     */
    private ConfigSource() {
        configApi = RetrofitManager.getInstance().createService(UrlManager.Type.CONFIG, ConfigApi.class);
    }

    /**
     * 获取zb域名信息
     */
    public Observable<ZBHostBean> getZbHostConfigList() {
        // Unlike the other sources, the response is ZBHostBean itself rather than an HttpResult
        // wrapper.
        return configApi.getZbHostConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Singleton source for the CCFox contract service, built from a Retrofit CCFoxApi bound to the
 * CONTRACT_CCFOX base URL. Its one call fetches contract assets. The request runs on the IO
 * scheduler, and the result is observed on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CCFoxApi;
import com.garmevex.exchange.http.bean.HttpCCFoxResult;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: CCFox数据源
 */

public class CCFoxSource extends BaseSource {

    private final CCFoxApi ccfoxApi;

    public static CCFoxSource getInstance() {
        return Holder.INSTANCE;
    }
    private static class Holder {
        private static CCFoxSource INSTANCE = new CCFoxSource();
    }
    /**
     * Private constructor, so instances come only through Holder. The service is created once and
     * reused for every call.
     */
    private CCFoxSource() {
        ccfoxApi = RetrofitManager.getInstance().createService(UrlManager.Type.CONTRACT_CCFOX, CCFoxApi.class);
    }

    /**
     * 获取合约资产
     */
    public Observable<HttpCCFoxResult<List<AssetsBean>>> getContractAssets(String params) {
        // params is a single string passed through unchanged to the API.
        return ccfoxApi.getContractAssets(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Singleton source for public contract market data, backed by a Retrofit ContractOpenApi bound to
 * the CONTRACT_MARKET base URL. Its one call fetches quotes for every contract market with no
 * parameters or signing. The request runs on the IO scheduler and is observed on the Android main
 * thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.ContractOpenApi;
import com.garmevex.exchange.http.bean.HttpCCFoxResult;
import com.garmevex.exchange.http.bean.contract.ContractHttpMarketBean;
import com.garmevex.exchange.http.manager.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 远程数据源
 */

public class ContractOpenSource {
    private static final String TAG = "ContractOpenSource";
    private final ContractOpenApi mContractOpenApi;

    public static ContractOpenSource getInstance() {
        return ContractOpenSource.Holder.INSTANCE;
    }

    /**
     * Holder idiom gives lazy, one-time creation on the first getInstance call.
     */
    private static class Holder {
        private static ContractOpenSource INSTANCE = new ContractOpenSource();
    }

    private ContractOpenSource() {
        mContractOpenApi = RetrofitManager.getInstance().createService(UrlManager.Type.CONTRACT_MARKET, ContractOpenApi.class);
    }

    /**
     * 获取所有合约市场行情
     */
    public Observable<HttpCCFoxResult<ContractHttpMarketBean>> getAllContractMarket() {
        // Needs no user id or signature. The body comes in the HttpCCFoxResult wrapper, like
        // CCFoxSource.
        return mContractOpenApi.getAllContractMarket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

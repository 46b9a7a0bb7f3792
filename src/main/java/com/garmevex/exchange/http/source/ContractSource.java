/*
 * Signed contract-account calls (auth, account info, currencies, assets, withdraw, deposit,
 * transfer records, rewards and red packets) through one Retrofit ContractApi bound to the
 * CONTRACT base URL. Most methods expect the caller to supply uid, sign and time.
 * checkContractSystemSubAmount and createContractRedpack build these themselves from LoginUtils
 * and SignUtil. Every call runs on the IO scheduler and delivers on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.ContractApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractRewardBean;
import com.garmevex.exchange.http.bean.contract.ContractTransferRecordBean;
import com.garmevex.exchange.http.bean.contract.ContractUserInfo;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @Description: 远程数据源
 */

public class ContractSource extends BaseSource {
    private static final String TAG = "ContractSource";
    private final ContractApi mContract;

    public static ContractSource getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static ContractSource INSTANCE = new ContractSource();
    }

    /**
     * The service is created once, on the first getInstance call, and shared by every method.
     */
    private ContractSource() {
        mContract = RetrofitManager.getInstance().createService(UrlManager.Type.CONTRACT, ContractApi.class);
    }

    /**
     * uid, sign and time are passed through unchanged. The caller must produce a sign that matches
     * the time it sends.
     */
    public Observable<HttpResult<ContractUserInfo>> doContractAuth(String uid, String sign, String time) {
        return mContract.doContractAuth(uid, sign, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<ContractUserInfo>> getAccountInfo(String uid, String sign, String time) {
        return mContract.getAccountInfo(uid, sign, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<ContractCoinTypeBean>>> getContractCurrencyList(String uid, String sign, String time) {
        return mContract.getContractCurrencyList(uid, sign, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取资产列表
     */
    public Observable<HttpResult<List<AssetsBean>>> getAssets(String uid, String sign, String time, Map<String, Object> map) {
        // The map is sent alongside the auth values. Any sign the caller computed must cover the
        // same time value.
        return mContract.getAssets(uid, sign, time, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提现
     */
    public Observable<HttpResult> getWithdraw(String uid, String sign, String time, Map<String, Object> map) {
        // The raw HttpResult carries no typed body, so callers can only read its status fields.
        return mContract.getWithdraw(uid, sign, time, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 充值到合约账户
     */
    public Observable<HttpResult> deposit(String uid, String sign, String time, Map<String, Object> map) {
        return mContract.deposit(uid, sign, time, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取划转列表
     */
    public Observable<ContractTransferRecordBean> getTransferList(String uid, String sign, String time, Map<String, Object> map) {
        // Unlike the other methods, the response is ContractTransferRecordBean itself, not wrapped
        // in HttpResult.
        return mContract.getTransferList(uid, sign, time, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取合约返佣信息
     */
    public Observable<HttpResult<List<ContractRewardBean>>> checkContractSystemSubAmount() {
        // Auth values are built here: uid comes from the logged-in user, time is the current epoch
        // milliseconds, and the sign is a header sign computed over that time alone. The same time
        // string must go into both the sign and the request.
        String uid = LoginUtils.getUserId();
        String time = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getHeaderSign(time);
        return mContract.checkContractSystemSubAmount(uid, sign, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建合约红包
     */
    public Observable<HttpResult<String>> createContractRedpack(Map map) {
        String uid = LoginUtils.getUserId();
        String time = String.valueOf(System.currentTimeMillis());
        // Here the sign is computed from the params map plus time. The map must therefore already
        // hold every parameter before this call, and the same map object is then sent.
        String sign = SignUtil.getInstance().getGetParamsSign(map, time);
        return mContract.createContractRedpack(uid, sign, time, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

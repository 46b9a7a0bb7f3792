/*
 * Wraps the OTC payment-account endpoints: listing accounts grouped under string keys, deleting
 * one and adding one. It does not extend BaseSource and holds only the Retrofit service. Each call
 * reads the user id from LoginUtils, stamps the current time and signs with SignUtil. It then runs
 * on the io scheduler and delivers on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.OtcAccountApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OtcAccountSource {

    //常用变量信息
    private final OtcAccountApi mOtcAccountApi;

    private OtcAccountSource() {
        this.mOtcAccountApi = RetrofitManager.getInstance().createService(UrlManager.Type.OTC_ACCOUNT, OtcAccountApi.class);
    }

    private static class Holder {
        private static OtcAccountSource INSTANCE = new OtcAccountSource();
    }

    public static OtcAccountSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * OTC 银行账户 列表
     */
    public Observable<HttpResult<Map<String,List<OtcPayTypeInfo>>>> getAccountMap(){
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The list request sends no params, so getHeaderSign builds the sign from the timestamp
        // alone.
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        return mOtcAccountApi.getAccountMap(uid,sign,timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * OTC 删除银行账户
     */
    public Observable<HttpResult<Object>> deleteAccount(Map params){
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The raw params map is signed with the GET-style variant and sent unchanged, so any key
        // must be added to it before this line.
        String sign = SignUtil.getInstance().getGetParamsSign(params,timestamp);
        return mOtcAccountApi.deleteAccount(uid,sign,timestamp,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * OTC 支付方式--添加账户
     */
    public Observable<HttpResult<Object>> addPayAccount(AddAccountParams addAccountParams){
        String uid = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Adding an account signs the typed params object with the POST-style variant instead,
        // using its state at this moment.
        String sign = SignUtil.getInstance().getPostParamsSign(addAccountParams, timestamp);
        return mOtcAccountApi.addPayAccount(uid,sign,timestamp,addAccountParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}

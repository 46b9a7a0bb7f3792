/*
 * WeChat login flows through one lazily created service: exchanging an authorisation code, binding
 * a phone number to a WeChat union id, and binding WeChat to the logged-in account. The first two
 * send plain string maps with no sign. bindWx signs the caller's map with the current user id and
 * timestamp. All three return user info inside HttpResult on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.WXApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WXLoginSource extends BaseSource {

    private final WXApi wxApi;

    private WXLoginSource() {
        wxApi = RetrofitManager.getInstance().createService(UrlManager.Type.WX_AUTH, WXApi.class);
    }

    public static WXLoginSource getInstance() {
        return Holder.INSTNCE;
    }

    public Observable<HttpResult<NewUserInfo>> wxAuth(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // wxType is always sent as "1" together with the code.
        map.put("wxType", "1");
        return wxApi.wxAuth(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> wxBindPhone(String smsCode, String unionId, String phone, String countryCode) {
        Map<String, String> map = new HashMap<>();
        map.put("smsCode", smsCode);
        map.put("unionId", unionId);
        map.put("phone", phone);
        map.put("countryCode", countryCode);
        // All four strings are passed through unchanged to the checkandregisterwx endpoint.
        return wxApi.checkandregisterwx(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> bindWx(Map<String, Object> map) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        // Uses getGetParamsSign over the caller's map, which is then sent as is, so the map must
        // be complete before bindWx is called.
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxApi.bindWx(userId, sign, timestamp, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static class Holder {
        private static WXLoginSource INSTNCE = new WXLoginSource();
    }

}

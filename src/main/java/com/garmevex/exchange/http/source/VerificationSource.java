/*
 * Verification-code and two-factor setup requests through one lazily created service. Calls such
 * as the image code or the pre-login code pass straight through. Account-bound calls read the user
 * id from LoginUtils and take the current time in milliseconds as a timestamp. They then derive a
 * sign with SignUtil from the request body and that timestamp, and send user id, sign and
 * timestamp with the body. The same timestamp string feeds both the sign and the request, since
 * the sign is computed only for that exact value.
 */
package com.garmevex.exchange.http.source;

import com.google.gson.Gson;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.VerificationApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.code.CodeBean;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.fund.TransferCodeBean;
import com.garmevex.exchange.http.bean.googleauth.GoogleSecretBean;
import com.garmevex.exchange.http.bean.user.ImageCodeBean;
import com.garmevex.exchange.http.bean.user.VerificationBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Header;

public class VerificationSource extends BaseSource {

    private final VerificationApi verificationApi;

    private VerificationSource() {
        verificationApi = RetrofitManager.getInstance().createService(UrlManager.Type.VERIFICATION, VerificationApi.class);
    }

    public static VerificationSource getInstance() {
        return Holder.INSTNCE;
    }

    /**
     * Returns the bean unwrapped, while getImageCode below returns an ImageCodeBean inside
     * HttpResult.
     */
    @Deprecated
    public Observable<VerificationBean> getValidateCode() {
        return verificationApi.getValidateCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<ImageCodeBean>> getImageCode() {
        return verificationApi.getImageCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录前发送验证码
     */
    public Observable<CodeBean> sendCodeBeforeLogin(CodeParams codeParams) {
        return verificationApi.sendCodeBeforeLogin(codeParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 发送验证码
     */
    public Observable<TransferCodeBean> sendCode(@Header("Userid") String userId,
                                                 @Header("Timestamp") String timestamp, AddressCodeParams codeParams) {
        // Unlike sendDynamicCode, the caller supplies user id and timestamp, and the sign comes
        // from getSignGsonBody over the Gson JSON of the params.
        String gsonBody = new Gson().toJson(codeParams);
        String sign = SignUtil.getInstance().getSignGsonBody(gsonBody, timestamp);
        return verificationApi.sendCode(userId, sign, timestamp, codeParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<String>> sendDynamicCode(AddressCodeParams codeParams) {
        // The params are serialised to JSON with Gson, and that string, not the object, is signed
        // with getPostParamsSign.
        String gsonBody = new Gson().toJson(codeParams);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getPostParamsSign(gsonBody, timestamp);
        return verificationApi.sendDynamicCode(userId, sign, timestamp, codeParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<String>> doSetGoogleAuth(String googleSecret, String googleCode, String code, boolean isDynamic, int type) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        //谷歌验证 邮件验证
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("googleCode", googleCode);
        params.put("googleSecret", googleSecret);
        // The one code value goes under dynamicCode when isDynamic is true and under emailCode
        // otherwise, and the other key is left out entirely.
        if (isDynamic) {
            params.put("dynamicCode", code);
        } else {
            params.put("emailCode", code);
        }
        // The map is complete before signing, so an entry added after this point would not be part
        // of the sign input.
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return verificationApi.doSetGoogleAuth(userId, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoogleSecretBean> getGoogleSecret(String userId, String timestamp, String sign) {
        // The caller supplies user id, timestamp and sign here, and nothing is computed in this
        // method.
        return verificationApi.getGoogleSecret(userId, timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<Object>> doSetEmailAuth(Map params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        // The same raw map is both signed and sent, so it must not change between the two calls.
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return verificationApi.doSetEmailAuth(userId, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holder is initialised on the first getInstance call, giving one lazily built instance.
     */
    private static class Holder {
        private static VerificationSource INSTNCE = new VerificationSource();
    }

}

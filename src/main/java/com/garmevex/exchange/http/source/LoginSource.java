/*
 * Exposes the account endpoints of the LOGIN service as RxJava observables that run on the io
 * scheduler and deliver on the Android main thread. Two calling styles coexist. logout,
 * getUserInfo, syncStatusFromZB and getKycInfo take the user id, token and timestamp from the
 * caller. The methods from doSetMobileAuth onward read the user id from LoginUtils, take the
 * current time and sign with SignUtil. login, register and findLoginPassword encrypt the password
 * with ParamRsaManager before building their params object, while loginAuth and loginByCode
 * forward a caller-built object unchanged.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.LoginApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.ChatUserInfo;
import com.garmevex.exchange.http.bean.user.FindLoginPasswordParams;
import com.garmevex.exchange.http.bean.user.ForgetPasswordBean;
import com.garmevex.exchange.http.bean.user.LoginParams;
import com.garmevex.exchange.http.bean.user.LoginSmsParams;
import com.garmevex.exchange.http.bean.user.ModifyMobileBean;
import com.garmevex.exchange.http.bean.user.ModifyPwdBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RegisterParams;
import com.garmevex.exchange.http.bean.user.ThirdUserInfo;
import com.garmevex.exchange.http.bean.user.UserKycInfo;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginSource extends BaseSource {
    private static final String TAG = "LoginSource";
    private final LoginApi mLoginApi;
    /**
     * Used by login, register and findLoginPassword to encrypt passwords before they are placed in
     * a params object.
     */
    private final ParamRsaManager mParamRsaManager;

    private LoginSource() {
        this.mLoginApi = RetrofitManager.getInstance().createService(UrlManager.Type.LOGIN, LoginApi.class);
        this.mParamRsaManager = ParamRsaManager.getInstance();
    }

    private static class Holder {
        private static LoginSource INSTANCE = new LoginSource();
    }

    public static LoginSource getInstance() {
        return LoginSource.Holder.INSTANCE;
    }


    /**
     * The caller supplies the user id, token and timestamp, so it must keep them consistent
     * itself. The raw HttpResult type leaves the payload untyped.
     */
    public Observable<HttpResult> logout(String userId, String orginToken, String timestamp) {
        return mLoginApi.logout(userId, orginToken, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> login(String userName, String password, String userNameType, String rsaId, String countryCode, String rsaKey, String puzzleValidateString) {
        // The password is encrypted with the caller-supplied rsaKey before it is stored, so the
        // params object never holds the plain text. rsaId travels in the same request.
        String pwdResult = mParamRsaManager.rsaParam(password, rsaKey);

        LoginParams params = new LoginParams();
        params.setUserName(userName);
        params.setPassword(pwdResult);
        params.setUserNameType(userNameType);
        params.setRsaKeyId(rsaId);
        params.setCountryCode(countryCode);
        params.setPuzzleValidateString(puzzleValidateString);
        // Only the constant label is logged, not the contents of params.
        LogUtils.e(TAG, "LoginParams");
        return mLoginApi.login(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No encryption is applied here, and params is sent exactly as the caller built it.
     */
    public Observable<HttpResult<NewUserInfo>> loginAuth(LoginParams params) {
        LogUtils.e(TAG, "LoginParams");
        return mLoginApi.loginAuth(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> loginByCode(LoginSmsParams params) {
        return mLoginApi.loginByCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<ThirdUserInfo>> thirdLogin(String wsClientId) {
        Map<String, String> params = new HashMap<>();
        params.put("wsClientId", wsClientId);
        // clientType is a fixed value sent with every third-party login, and wsClientId is the
        // only caller input.
        params.put("clientType", "2");
        return mLoginApi.thirdLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> getUserInfo(String userId, String authorization, String timestamp) {
        // The user id is written to the log before the request is built.
        LogUtils.e("devlog", "fwk====>>>>>>getUserInfo from Network is called:" + userId);
        return mLoginApi.getUserInfo(userId, authorization, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<NewUserInfo>> register(String userName, String password, String code, String rsaKeyId, String rsaKey, String countryCode, int userType) {
        String pwdResult = mParamRsaManager.rsaParam(password, rsaKey);

        RegisterParams registerParams = new RegisterParams();
        registerParams.setUserName(userName);
        registerParams.setPassword(pwdResult);
        registerParams.setDynamicCode(code);
        registerParams.setRsaKeyId(rsaKeyId);
        registerParams.setCountryCode(countryCode);
        // userType is passed through unchanged as an int.
        registerParams.setUserType(userType);
        LogUtils.e(TAG, "registerParams");
        return mLoginApi.register(registerParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 找回登录密码, account为邮箱或者手机号
     */
    public Observable<ForgetPasswordBean> findLoginPassword(String account, String newPassword,
                                                            String smsOrEmailCode, String rsaKeyId,
                                                            String rsaKey, String countryCode, boolean isMobile) {
        // The new password is encrypted before the branch runs, so both the phone path and the
        // email path send the encrypted form.
        String resetPwd = mParamRsaManager.rsaParam(newPassword, rsaKey);

        FindLoginPasswordParams findLoginPasswordParams = new FindLoginPasswordParams();
        if (isMobile) {
            findLoginPasswordParams.setPhone(account);
            findLoginPasswordParams.setSmsCode(smsOrEmailCode);
        } else {
            findLoginPasswordParams.setEmail(account);
            findLoginPasswordParams.setEmailCode(smsOrEmailCode);
        }
        findLoginPasswordParams.setNewPassword(resetPwd);
        findLoginPasswordParams.setRsaKeyId(rsaKeyId);
        findLoginPasswordParams.setCountryCode(countryCode);
        // pwdLevel is fixed at 3 for every reset, whatever the new password is.
        findLoginPasswordParams.setPwdLevel(3);
        // The result comes back as ForgetPasswordBean directly, not wrapped in HttpResult.
        return mLoginApi.findLoginPassword(findLoginPasswordParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult> syncStatusFromZB(String userId, String orginToken, String timestamp) {//sync status from zb
        return mLoginApi.syncStatusFromZB(userId, orginToken, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<UserKycInfo>> getKycInfo(String userId, String orginToken, String timestamp) {
        return mLoginApi.getKycInfo(userId, orginToken, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ModifyMobileBean> doSetMobileAuth(Map<String, Object> params) {
        // The sign covers params and this timestamp and uses the GET-style variant. Because it is
        // computed at call time, params must not change before the request goes out, and a
        // resubscription resends the same timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        return mLoginApi.doSetMobileAuth(uid, SignUtil.getInstance().getGetParamsSign(params, timestamp), timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ModifyMobileBean> doModifyMobileAuth(Map<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        return mLoginApi.domodifymobile(uid, SignUtil.getInstance().getGetParamsSign(params, timestamp), timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a raw Map and signs it with the POST-style variant, unlike the two mobile methods
     * above, which use the GET-style variant on a typed map.
     */
    public Observable<ModifyPwdBean> setLoginPassword(Map params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        return mLoginApi.setLoginPassword(uid, SignUtil.getInstance().getPostParamsSign(params, timestamp), timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置资金密码
     */
    public Observable<HttpResult<String>> doSetSafePwd(Map<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // doSetSafePwd and doFindSafePwd share the same sequence and the POST-style sign. They
        // differ only in the LoginApi method they call.
        return mLoginApi.doSetSafePwd(uid, SignUtil.getInstance().getPostParamsSign(params, timestamp), timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 忘记资金密码
     */
    public Observable<HttpResult<String>> doFindSafePwd(Map<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        return mLoginApi.doFindSafePwd(uid, SignUtil.getInstance().getPostParamsSign(params, timestamp), timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取im的 被签名字符串
     */
    public Observable<HttpResult<ChatUserInfo>> authChat() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // No params are sent, so getHeaderSign builds the sign from the timestamp alone.
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        return mLoginApi.authChat(uid, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置昵称
     */
    public Observable<HttpResult<Object>> doSetNickName(Map<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // Signed with the GET-style variant over the same map that is sent.
        return mLoginApi.doSetNickName(uid, SignUtil.getInstance().getGetParamsSign(params, timestamp), timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过扫码http请求客户端信息
     */
    public Observable<HttpResult<Object>> authByQrcode(Map params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // Like setLoginPassword, this accepts a raw Map and passes it unchanged to both the signer
        // and the API.
        return mLoginApi.authByQrcode(uid, SignUtil.getInstance().getGetParamsSign(params, timestamp), timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

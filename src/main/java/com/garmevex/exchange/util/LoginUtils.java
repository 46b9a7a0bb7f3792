/*
 * Holds the logged-in user as process-wide static state: a NewUserInfo lazily loaded from
 * SQLiteCacheManager, an in-memory ChatUserInfo for IM, and a shared CompositeDisposable for
 * logout requests. The getters read through getUserInfo and fall back to defaults when no user is
 * cached, and the flag checks compare string fields with "1". Logout disconnects IM, then calls
 * the server. On success it clears the in-memory, preference and database copies and sends
 * ModuleMessage -200 through ModuleManager; a failed call sends -222 instead.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.task.UserTask;

import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.cache.SQLiteCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.user.ChatUserInfo;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.manager.RemoteManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class LoginUtils {
    private final static String TAG = "LoginUtils";
    /**
     * Cached logged-in user; null means not yet loaded or logged out.
     */
    private static NewUserInfo mUserInfo;
    /**
     * Kept only in memory here, so it stays null until setChatUserInfo is called in the current
     * process.
     */
    private static ChatUserInfo mChatUserInfo;
    private static CompositeDisposable mCompositeDisposable;

    public static NewUserInfo getUserInfo() {
        // Loading is lazy: while the field is null, every call queries the cache database, and the
        // field stays null if no user is stored there.
        if(mUserInfo == null) {
            SQLiteCacheManager cacheManager = SQLiteCacheManager.getInstance(MyApplication.getInstance().getApplicationContext());
            mUserInfo = cacheManager.getUserInfo();
        }
        return mUserInfo;
    }

    /**
     * 缓存IM信息
     * @param chatUserInfo
     */
    public static void setChatUserInfo(ChatUserInfo chatUserInfo){
        mChatUserInfo = chatUserInfo;
    }

    public static ChatUserInfo getChatUserInfo(){
        return mChatUserInfo;
    }


    public static String getChatUserId(){
        return mChatUserInfo != null ?  mChatUserInfo.getUserId():"";
    }

    public static String getChatToken(){
        return mChatUserInfo != null ?  mChatUserInfo.getAuthToken():"";
    }

    public static void getUserInfoFromNet(IBaseTaskActivity baseTaskActivity,RemoteManager.OnCallBack<NewUserInfo> callBack){
        RemoteManager.getInstance().getUserInfo(baseTaskActivity,true,callBack);
    }

    /**
     * Reads mUserInfo directly, not getUserInfo. With no user, or an empty type, it returns true;
     * only a userType of exactly "1" yields false.
     */
    public static boolean isSubAccountUser(){
        return mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserType()) || !mUserInfo.getUserType().equals("1");
    }

    /**
     * Like the checks below, this reads the field directly, so it returns false until something
     * has loaded or set the user.
     */
    public static boolean isSetSafePwdAuth(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getSafePwdAuth()) && mUserInfo.getSafePwdAuth().equals("1");
    }

    public static boolean isSetChatAuth(){
        return mChatUserInfo != null && !TextUtils.isEmpty(mChatUserInfo.getUserId()) && !TextUtils.isEmpty(mChatUserInfo.getAuthToken());
    }

    public static boolean isSetContractAuth(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getContractAuth()) && mUserInfo.getContractAuth().equals("1");
    }

    public static boolean isBindWechatAuth(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getWechatAuth()) && mUserInfo.getWechatAuth().equals("1");
    }

    public static boolean isGoogleAuthOpened(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getGoogleAuth()) && mUserInfo.getGoogleAuth().equals("1");
    }

    public static boolean isEmailAuthOpened(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getEmailAuth()) && mUserInfo.getEmailAuth().equals("1");
    }

    public static boolean isMobileAuthOpened(){
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getMobileAuth()) && mUserInfo.getMobileAuth().equals("1");
    }
    public static boolean isKycCompleted(){
        // status is parsed as an integer: "2" counts as completed and "0" does not. A non-numeric
        // status throws NumberFormatException.
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getStatus()) && Integer.parseInt(mUserInfo.getStatus()) > 0;
    }


    // 设置用户信息.
    public static void setUserInfo(NewUserInfo userInfo) {
        // Sets memory only; updateUserInfo also persists. Passing null clears the field but not
        // the database row, so the next getUserInfo reloads the stored user.
        mUserInfo = userInfo;
        if(userInfo != null) {
            LogUtils.e("44889","fwk====>>>>这是userInfo信息设置");
        }
    }

    // 更新用户信息
    public static void updateUserInfo(NewUserInfo newUserInfo) {
        LogUtils.e("44889","fwk====>>>>这是userInfo信息更新");
        setUserInfo(newUserInfo);
        SQLiteCacheManager cacheManager = SQLiteCacheManager.getInstance(MyApplication.getInstance().getApplicationContext());
        cacheManager.setOrUpdateUserInfo(newUserInfo);
    }

    public static String getGoogleSecretQrCodeString(String googleSecret) {
        String promote = UUID.randomUUID().toString().toUpperCase();
        // Builds an otpauth TOTP URI: the label is the login name, and the issuer gets the last
        // five characters of a random uppercase UUID, so each call yields a different issuer
        // suffix.
        return "otpauth://totp/" + getLoginName() + "?secret="+googleSecret+"&issuer=Exchange_Android_" + promote.substring(promote.length()-5);
    }

    @Deprecated
    public static boolean getLoginState() {
        NewUserInfo userInfo = getUserInfo();
        // Logged in means a cached user with a non-empty token.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    public static boolean isLoggedIn() {
        return getLoginState();
    }

    /**
     * 判断是否绑定过钱包
     * @return
     */
    public static boolean getBindZBState() {
        NewUserInfo userInfo = getUserInfo();
        // Needs a token, a non-null external user id, and an external id type equal to "zb",
        // ignoring case.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken())
                && userInfo.getExternalUidType() != null
                && userInfo.getExternalUserId() != null
                && userInfo.getExternalUidType().equalsIgnoreCase("zb");
    }

    public static final String getToken() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getToken();
        }
        return "";
    }

    public static final String getUserId() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        return "";
    }

    public static final String getCountryCode() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getCountryCode();
        }
        // With no user the default is "+86", while the other getters default to an empty string.
        return "+86";
    }


    public static final String getTokenId() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getTokenId();
        }
        return "";
    }

    public static final String getUnionId() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getUnionId();
        }
        return "";
    }

    public static final String getLoginName() {
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getLoginName();
        }
        return "";
    }

    public static String getRecommendCode(){
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getRecommendCode();
        }
        return "";
    }

    public static String getPhoto(){
        NewUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getPhoto();
        }
        return "";
    }

    // 退出登录.
    public static void logout(Context context) {
        // Does nothing when offline, so neither the IM nor the server logout runs and local user
        // data stays in place.
        if (!HttpUtil.isNetConnect()) {
            return;
        }
        // IM logout runs first, whatever the server call later returns.
        logoutIMSystem(context);
        logoutZbgSystem(context);
    }

    /**
     * 超过4个时先清空再添加
     * @param disposable
     */
    public static void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The size check runs before the add, so the container never holds more than five items.
        // For example, at size 5 clear() disposes all of them, cancelling any running request, and
        // the add leaves size 1.
        if (mCompositeDisposable.size() > 4) {
            mCompositeDisposable.clear();
        }
        mCompositeDisposable.add(disposable);
    }

    public static void disposableClear() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * 退出并清除本地用户信息
     *
     * @param context
     */
    public static void logoutSign(Context context) {
        //先退出融云IM
        logoutIMSystem(context);
        // Unlike logoutZbgSystem, this clears local data without asking the server and always
        // sends -200.
        deleteAllUser();
        IModule.ModuleMessage msg = new IModule.ModuleMessage(-200, null);
        ModuleManager.getInstance().sendMessage(msg);
    }

    /**
     * 退出后台
     *
     * @param context
     */
    public static void logoutZbgSystem(Context context) {
        // The header signature is computed from the current millisecond timestamp, and the same
        // timestamp goes with the request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        Disposable disposable = LoginSource.getInstance().logout(
                getUserId(),
                sign,
                timestamp)
                .subscribe(result -> {
                    LogUtils.e(TAG, "logout:" + result.toString());
                    // Only a successful response clears local user data; a failed response or a
                    // thrown error keeps it and sends -222.
                    if (result.isResponseSuccess()) {
                        deleteAllUser();
                        IModule.ModuleMessage msg = new IModule.ModuleMessage(-200, null);
                        ModuleManager.getInstance().sendMessage(msg);
                    } else {
                        IModule.ModuleMessage msg = new IModule.ModuleMessage(-222, null);
                        ModuleManager.getInstance().sendMessage(msg);
                    }
                }, throwable -> {
                    LogUtils.e(TAG, throwable.getMessage());
                    IModule.ModuleMessage msg = new IModule.ModuleMessage(-222, null);
                    ModuleManager.getInstance().sendMessage(msg);
                });
        // Stored in the shared container so disposableClear, or a later overflow, can cancel it.
        addDisposable(disposable);
    }

    /**
     * 融云系统断开连接
     *
     * @param context
     */
    public static void logoutIMSystem(Context context) {
        IMManager imManager = IMManager.getInstance();
        UserTask userTask = new UserTask(context);
        // Logs out of IMManager and UserTask, then broadcasts the logout action; context must be
        // non-null for both UserTask and sendBroadcast.
        imManager.logout();
        userTask.logout();
        //发送退出登录广播
        Intent logoutIntent = new Intent("com.rong.im.action.logout");
        context.sendBroadcast(logoutIntent);
    }

    //删除用户
    public static void deleteAllUser() {
        // Clears all three copies: the in-memory user, the stored access token preference and the
        // database row, so getUserInfo returns null afterwards.
        mUserInfo = null;
        SPUtil.getInstance().putString("locale_access_token", "");
        SQLiteCacheManager.getInstance(MyApplication.getInstance().getApplicationContext()).deleteUserInfo();
    }
}

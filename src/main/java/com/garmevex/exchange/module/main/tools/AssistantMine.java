/*
 * Opens the third-party login page after first asking the server for the current login host and
 * path. jumpToZBPage hands a callback to getZbHostConfigList, which shows a loading toast and
 * subscribes to the config request. Each result or error then leads to one callback call, carrying
 * either the URL built from the server's answer or the caller's fallback URL. The callback packs
 * the URL, the auto-logout flag and the title into an Intent for ZBThirdLoginActivity. Nothing is
 * cached, so every jump makes a fresh request.
 */
package com.garmevex.exchange.module.main.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.source.ConfigSource;
import com.garmevex.exchange.module.login.login.ZBThirdLoginActivity;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.manager.UILanguageManager;

import io.reactivex.disposables.CompositeDisposable;

public class AssistantMine {

    public static final String TAG = "AssistantMine";

    /**
     * Carries the resolved URL, together with the values passed through unchanged, from the
     * request handler back to the code that starts the activity.
     */
    interface OnCallBack {
        void call(Context ctx, String fullZBLocalUrl, boolean isAutoLogoutZbAccount, String title);
    }

    /**
     * The page opens only after the config request answers. If the request errors, the page opens
     * with the passed URL.
     */
    public static void jumpToZBPage(Context ctx, String zbLoginUrl, boolean isAutoLogoutZbAccount, String title) {
        getZbHostConfigList(ctx, zbLoginUrl, isAutoLogoutZbAccount, title, new OnCallBack() {
            @Override
            public void call(Context ctx, String fullZBLocalUrl, boolean isAutoLogoutZbAccount, String title) {
                Intent intent = new Intent(ctx, ZBThirdLoginActivity.class);
                intent.putExtra("EXTRA_URL", fullZBLocalUrl);
                // The auto-logout flag travels under the "EXTRA_THIRD_LOGIN_TYPE" key.
                intent.putExtra("EXTRA_THIRD_LOGIN_TYPE", isAutoLogoutZbAccount);
                intent.putExtra("EXTRA_TITLE", title);
                ctx.startActivity(intent);
            }
        });
    }

    // ===== RequestPrivate =====

    /**
     * 获取 ZB 登录域名配置，失败时使用传入的地址
     * @param callBack
     */
    private static void getZbHostConfigList(final Context context,
                                            final String zbLoginUrl,
                                            final boolean isAutoLogoutZbAccount,
                                            final String title,
                                            final OnCallBack callBack) {
        CompositeDisposable disposable = new CompositeDisposable();
        // The toast is shown before subscribing, so the user sees feedback while the page waits
        // for the config answer.
        ToastManager.showLongText(context, UILanguageManager.getCurrLanguageResource(context).getString(R.string.txt_zb_domain_loading));
        disposable.add(ConfigSource.getInstance().getZbHostConfigList()
                .subscribe(result -> {
                    // Success is a result code equal to the string "1". Any other code takes the
                    // fallback branch below.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // Both the host and the path must be present. If either one is empty, or
                        // there is no data, the caller's URL is used.
                        if (result.getDatas() == null || TextUtils.isEmpty(result.getDatas().getZbLoginHost())
                                || TextUtils.isEmpty(result.getDatas().getZbLoginUrl())) {
                            callBack.call(context, zbLoginUrl, isAutoLogoutZbAccount, title);
                        } else {
                            // The host and the path are joined with no separator added, so the
                            // server values must already fit together.
                            callBack.call(context, result.getDatas().getZbLoginHost() + result.getDatas().getZbLoginUrl(), isAutoLogoutZbAccount, title);
                        }
                    } else {
                        LogUtils.e(TAG, result.toString());
                        // An unsuccessful code is logged, and the page still opens with the
                        // caller's URL.
                        callBack.call(context, zbLoginUrl, isAutoLogoutZbAccount, title);
                    }

                }, throwable -> {
                    LogUtils.e(TAG, throwable.getMessage());
                    // A request error also falls back to the passed URL, so the page opens on
                    // every outcome.
                    callBack.call(context, zbLoginUrl, isAutoLogoutZbAccount, title);
                })
        );
    }

}

/*
 * Reports which build environment the app runs in, runs the in-app update check and reads remote
 * config text. checkVersion subscribes to VersionSource and compares the server version number
 * with the local code. It then shows either an optional or a forced update dialog and reports each
 * outcome through OnCallBackListener. pareUrlTxtInfo picks the production or beta config host
 * stored in SPUtil, and readConfig streams that file line by line to an OnUpgradeListener.
 * getConfig and isUpgrade turn one such line into a key-value pair, and the cloud-shield flag is
 * static state shared by all callers.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.text.TextUtils;

import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.bean.version.VersionBean;
import com.garmevex.exchange.http.source.VersionSource;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.DownloadDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class VersionUtil {

    private static final String TAG = "VersionUtil";

    //判断是否是生产环境
    public static boolean isProEnv() {
        // Each environment check compares the build constant PRODUCT_ENV against one APP_ENV
        // value.
        if (Constants.APP.PRODUCT_ENV == Constants.APP_ENV.PRO.getValue()) {
            return true;
        }
        return false;
    }

    //判断是否是海外环境
    public static boolean isAbEnv() {
        if (Constants.APP.PRODUCT_ENV == Constants.APP_ENV.AB.getValue()) {
            return true;
        }
        return false;
    }

    //判断是否是空外壳（净壳）环境
    public static boolean isClearEnv() {
        if (Constants.APP.PRODUCT_ENV == Constants.APP_ENV.CLEAR.getValue()) {
            return true;
        }
        return false;
    }

    //判断是否是国际版环境（用于google上架）
    public static boolean isGoogleEnv() {
        if (Constants.APP.PRODUCT_ENV == Constants.APP_ENV.GOOGLE.getValue()) {
            return true;
        }
        return false;
    }

    //判断是否是beta环境
    public static boolean isBetaEnv() {
        if (Constants.APP.PRODUCT_ENV == Constants.APP_ENV.BETA.getValue()) {
            return true;
        }
        return false;
    }

    //是否支持自动识别域名
    public static boolean isSupportAutoCheckDomain() {
        // Automatic domain detection is enabled only in the clear-shell build.
        if (isClearEnv()) {
            return true;
        }
        return false;
    }

    //是否支持手动切域名
    public static boolean isSupportManualChangeDomain() {
        // Because isSupportCloudShield always returns false, this returns true in every build
        // except the AB and beta builds.
        if (isAbEnv() || isSupportCloudShield() || isBetaEnv()) {
            return false;
        }
        return true;
    }

    //是否支持云盾（当前始终返回false）
    public static boolean isSupportCloudShield() {
        // The getter's result is discarded, so the flag never affects the answer, and this method
        // returns false in every environment.
        if (isProEnv()) {
            isInitCloudShieldSuccess();
        }
        return false;
    }

    /**
     * Static and process-wide; only setInitCloudShieldSuccess changes it, and isSupportCloudShield
     * reads it without using the value.
     */
    private static boolean initCloudShieldSuccess = false;

    public static boolean isInitCloudShieldSuccess() {
        return initCloudShieldSuccess;
    }

    public static void setInitCloudShieldSuccess(boolean initCloudShieldSuccess) {
        VersionUtil.initCloudShieldSuccess = initCloudShieldSuccess;
    }

    /**
     * Each method reports one outcome of checkVersion; when the listener passed in is null, all
     * outcomes are dropped.
     */
    public interface OnCallBackListener {
        void onEnsure();

        void onBackground();

        void onPause();

        void onCancel();

        void onForceExit();

        void onFailed(VersionBean versionBean);

        void onIgnore();

        void onException(Throwable e);
    }

    /**
     * versionCode must be a decimal integer string, because it is parsed with Integer.parseInt
     * when compared with the server's versionNo.
     */
    public static void checkVersion(final Context mContext, final String versionName, final String versionCode, final OnCallBackListener callback) {
        LogUtils.e(TAG, "versionName：" + versionName);
        LogUtils.e(TAG, "versionCode：" + versionCode);
        //GO网络请求
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        Disposable disposable = VersionSource.getInstance().getVersion(versionCode).subscribe(versionBean -> {
            // Only a response code of "1" counts as success; any other code goes to onFailed with
            // the whole bean.
            if (versionBean.getResMsg().getCode().equals(String.valueOf(1))) {
                LogUtils.e(TAG, "newUserInfo:" + versionBean.toString());
                if (versionBean.getDatas() != null) {
                    // Example: a server versionNo of 120 against a local "118" shows a dialog,
                    // while 118 against "118" calls onIgnore, as does a missing datas block.
                    if (versionBean.getDatas().getVersionNo() > Integer.parseInt(versionCode)) {
                        String description = "";
                        // A Chinese UI shows description; every other language gets enDescription.
                        if (LanguageUtil.isChineseLanguage()) {
                            description = versionBean.getDatas().getDescription();
                        } else {
                            description = versionBean.getDatas().getEnDescription();
                        }
                        String version = versionBean.getDatas().getVersion();
                        String url = versionBean.getDatas().getUrl();
                        // A force value of 0 means an optional update; any other value shows the
                        // forced dialog, whose only action calls onForceExit.
                        if (versionBean.getDatas().getForce() == 0) {

                            // Dismissing the download dialog maps to onBackground, its cancel
                            // button to onPause, and the chooser action to onCancel.
                            UpdateDialogUtil.showUpdateDialog(mContext, description, version, url, new DownloadDialog.DialogOnClickListener() {
                                @Override
                                public void dismissClick() {
                                    if (callback != null) {
                                        callback.onBackground();
                                    }
                                }

                                @Override
                                public void cancelClick() {
                                    if (callback != null) {
                                        callback.onPause();
                                    }
                                }
                            }, new ChooseDialog.OnActionListener() {
                                @Override
                                public void onAction() {
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                }
                            });

                        } else {
                            UpdateDialogUtil.showForceUpdateDialog(mContext, description, version, url, new ChooseDialog.OnActionListener() {
                                @Override
                                public void onAction() {
                                    if (callback != null) {
                                        callback.onForceExit();
                                    }
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            callback.onIgnore();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onIgnore();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed(versionBean);
                }

            }
        }, throwable -> {
            // Errors emitted by getVersion are passed on unchanged as onException.
            if (callback != null) {
                callback.onException(throwable);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Receives one raw line of the config file per call.
     */
    public interface OnUpgradeListener {
        void onUpgrade(String json);
    }

    /**
     * Reads the app config from the host in the setting UrlManager.KEY_CONFIG_DOMAIN. Blocking
     * network read, so it must run off the main thread or Android throws
     * NetworkOnMainThreadException.
     */
    public static void pareUrlTxtInfo(OnUpgradeListener listener) {
        // Beta builds read the test config instead, and the early return keeps them away from the
        // production file.
        if (isBetaEnv()) {
            pareUrlTxtInfo3(listener);
            return;
        }

        // If no host is stored, the built-in default host is used; the file path is appended
        // directly to the stored value.
        readConfig(SPUtil.getInstance().getString(UrlManager.KEY_CONFIG_DOMAIN, "https://config.example") + "/file/app_config.txt", listener);
    }

    /**
     * Same flow as pareUrlTxtInfo, but it reads the beta config file, from the host in the
     * setting UrlManager.KEY_CONFIG_TEST_DOMAIN.
     */
    public static void pareUrlTxtInfo3(OnUpgradeListener listener) {
        // The file name here is appconfig.txt, without the underscore used by the production file.
        readConfig(SPUtil.getInstance().getString(UrlManager.KEY_CONFIG_TEST_DOMAIN, "https://config-test.example") + "/file/appconfig.txt", listener);
    }

    /**
     * Reads the config file at this address and hands each line to the listener.
     */
    private static void readConfig(String address, OnUpgradeListener listener) {
        URLConnection conne = null;
        int code = 0;

        try {
            URL url = new URL(address);
            conne = url.openConnection();
            conne.connect();
            // connect() and then getResponseCode() perform the request; the cast requires the
            // address to be an http or https URL.
            code = ((HttpURLConnection) conne).getResponseCode();
            // Only HTTP 200 reads the body; any other status is logged and the listener is never
            // called.
            if(code == HttpURLConnection.HTTP_OK){
                InputStream is = conne.getInputStream();
                // The body is decoded as UTF-8 and read line by line, so a multi-line file
                // triggers onUpgrade once per line, in file order.
                InputStreamReader isr = new InputStreamReader(is,"UTF-8");
                BufferedReader br = new BufferedReader(isr);
                try {
                    String read = br.readLine();
                    while(read!=null){
                        LogUtils.e(TAG, "fwk====>>>>>内容：" + read);
                        if (listener != null) {
                            listener.onUpgrade(read);
                        }
                        read = br.readLine();
                    }
                } finally {
                    // Closing in finally releases the stream even if the listener throws partway
                    // through the file.
                    br.close();
                    isr.close();
                }
            }else {
                LogUtils.e(TAG, "fwk====>>>>>无法连接到：" + code);
            }
        } catch (FileNotFoundException e1) {
            // I/O failures, including a missing file, are only printed, so the caller gets no
            // callback and cannot tell a failure from an empty file.
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isUpgrade(String jsonStr) {
        // Defaults to false for null, short or pair-less input, and when the isupgrade key is
        // absent.
        boolean upgrade = false;
        Map<String, String> config = getConfig(jsonStr);
        if (config != null && config.containsKey("isupgrade")) {
            // parseBoolean ignores case, so "TRUE" counts as true, while any other text such as
            // "1" gives false.
            upgrade = Boolean.parseBoolean(config.get("isupgrade"));
        }
        return upgrade;
    }

    public static Map<String, String> getConfig(String jsonStr) {

        Map<String, String> config = null;
        // Returns null for null input or input of at most two characters such as "{}"; otherwise
        // returns a map, possibly empty.
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 2) {
            config = new HashMap<>();
            // Drops the first and last character, whatever they are: "{isupgrade=true}" becomes
            // "isupgrade=true" and yields isupgrade -> true, so the map holds at most one entry.
            String content = jsonStr.substring(1, jsonStr.length() - 1);
            // Without a value after "=", the map stays empty; with "a=b=c", only "b" is kept as the value.
            String[] pair = content.split("=");
            if (pair.length > 1) {
                config.put(pair[0], pair[1]);
            }
        }
        return config;
    }
}

/*
 * Derives and stores the server base URLs used by the Retrofit and socket layers. The main, kline
 * and ccfox addresses live in SPUtil preferences with fixed defaults, and updateAllDomain picks a
 * path from VersionUtil.isSupportCloudShield. The no-cloud-shield path swaps the first host label
 * of the given domain for kline or futures and registers each address with RetrofitManager under a
 * type key. It then reconnects the kline socket and updates DownloadManager.currDomain.
 */
package com.garmevex.exchange.util;

import android.text.TextUtils;

import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.http.manager.SocketManager;
import com.garmevex.framework.manager.DownloadManager;

import okhttp3.HttpUrl;

public class RetrofitUtil {
    private static final String TAG = "RetrofitUtil";

    /**
     * Read once when the class initializes and updated by setCurrDomain; getCurrDomain reads the
     * preference, not this field.
     */
    private static String sCurrDomain = SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");

    public static String getContractRootUrl() {
        String domain = SPUtil.getInstance().getString("contract_domain", "https://mfutures.exchange.example");
        VersionUtil.isSupportCloudShield();
        return domain;
    }

    public static String getContractWebSocketUrl() {
        String domain = SPUtil.getInstance().getString("contract_domain", "https://mfutures.exchange.example");
        if (VersionUtil.isSupportCloudShield()) {
            return domain;
        } else {
            domain = domain.replace("https", "");
            domain = domain.replace("mfutures", "futurews");
            return "wss" + domain;
        }
    }
    public static String getCurrDomain() {
        return SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");
    }

    public static String getCurrKlineDomain() {
        return SPUtil.getInstance().getString("locale_kline", "https://kline.exchange.example");
    }

    /**
     * 更新域名
     *
     * @param domain
     */
    public static void updateAllDomain(String domain) {
        if (VersionUtil.isSupportCloudShield()) {
            updateAllDomainForCloudShield(domain);
        } else {
            updateAllDomainForNoCloudShield(domain);
        }
    }

    /**
     * 更新asset、kline、ccfox域名并重连kline socket
     *
     * @param domain
     */
    public static void updateAllDomainForNoCloudShield(String domain) {
        //asset模块
        resetTargetDomainForNoCloudShield("zbg_asset", domain);
        //添加域名标识
        SPUtil.getInstance().putBoolean("domain_setting", true);
        String klineDomain = "https://kline" + domain.substring(domain.indexOf("."));
        if (VersionUtil.isBetaEnv()) {
            klineDomain = "https://kline.exchange.example";
        }
        resetTargetDomainForNoCloudShield("zbg_kline", klineDomain);
        String orderDomain = "https://futures" + domain.substring(domain.indexOf("."));
        if (VersionUtil.isBetaEnv() || VersionUtil.isAbEnv()) {
            orderDomain = "https://futures.exchange.example";
        }
        resetTargetDomainForNoCloudShield("ccfox_asset", orderDomain);
        //重置socket地址
        String klineSocketUrl = "wss://kline"+domain.substring(domain.indexOf("."))+"/websocket";
        if (VersionUtil.isBetaEnv()) {
            klineSocketUrl = "wss://kline.exchange.example" + "/websocket";
        }
        SocketManager.getInstance().reconnect(klineSocketUrl);
        DownloadManager.currDomain = domain;
    }

    /**
     * 注意：目标不为zbg_asset则只在map中操作，不进行本地存储
     *
     * @param targetDomainType 目标域名类型，如 zbg_kline K线、zbg_asset 主后台
     * @param domain
     */
    public static void resetTargetDomainForNoCloudShield(String targetDomainType, String domain) {
        HttpUrl httpUrl = RetrofitManager.getInstance().fetchDomain(targetDomainType);
        // Acts only when nothing is registered for the type, or when the registered URL's string
        // form differs from the given text.
        if (httpUrl == null || !httpUrl.toString().equals(domain)) {
            if ("zbg_asset".equals(targetDomainType)) {
                // Only the zbg_asset type is persisted, through setCurrDomain; other types change
                // only the RetrofitManager mapping.
                setCurrDomain(domain);
            }
            RetrofitManager.getInstance().putDomain(targetDomainType, domain);
        }
    }

    /**
     * 保存当前域名，并据此更新kline、ccfox地址
     * @param domain
     */
    private static void setCurrDomain(String domain) {
        // Also rewrites the stored kline and ccfox preferences from the same domain, so
        // getCurrKlineDomain follows the main domain after each change.
        sCurrDomain = domain;
        SPUtil.getInstance().putString("locale_domain", domain);
        /**
         * 更新kline地址：
         *  a:beta环境采用默认kline地址
         *  b:其他环境：原始地址：https://www.xxx.yyy ==> kline地址:https://kline.xxx.yyy
         */
        String klineDomain = "https://kline" + domain.substring(domain.indexOf("."));
        if (VersionUtil.isBetaEnv()) {//beta环境
            klineDomain = "https://kline.exchange.example";
        }
        if (TextUtils.isEmpty(klineDomain)) {
            klineDomain = "https://kline.exchange.example";
        }
        SPUtil.getInstance().putString("locale_kline", klineDomain);
        /**
         * 更新ccfox地址
         * a:beta或ab环境采用默认futures地址
         * b:其他环境：原始地址：https://www.xxx.yyy ==> futures地址:https://futures.xxx.yyy
         */
        String orderDomain = "https://futures" + domain.substring(domain.indexOf("."));
        if (VersionUtil.isBetaEnv() || VersionUtil.isAbEnv()) {
            orderDomain = "https://futures.exchange.example";

        }
        if (TextUtils.isEmpty(orderDomain)) {
            orderDomain = "https://futures.exchange.example";
        }
        SPUtil.getInstance().putString("locale_ccfox", orderDomain);
    }

    public static void updateAllDomainForCloudShield(String domain) {
    }


}

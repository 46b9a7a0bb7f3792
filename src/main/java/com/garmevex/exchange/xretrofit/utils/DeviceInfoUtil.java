/*
 * Builds a one-line description of the device and app by filling a DeviceInfoBean and caching its
 * toString() in a static field. getAllDeviceInfo must run first, because it stores the Context
 * that the private version and network helpers read. Once it has produced a non-empty result,
 * later calls return that cached string and ignore their argument.
 */
package com.garmevex.exchange.xretrofit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.garmevex.exchange.xretrofit.DeviceInfoBean;

import java.util.UUID;

public class DeviceInfoUtil {

    /**
     * Set only by getAllDeviceInfo; the private helpers read it rather than taking a parameter, so
     * they rely on that call having stored a Context.
     */
    public static Context context;
    /**
     * Once non-empty it short-circuits getAllDeviceInfo, so every field, including the random SIM
     * value, is computed once per process.
     */
    public static String deviceCacheInfo;

    /**
     * 获得所有手机设备信息
     *
     * @return 手机设备信息
     */
    public static String getAllDeviceInfo(Context ctx) {
        // A null Context returns a marker string, and that string is not cached, so a later call
        // with a real Context still builds the info.
        if (ctx == null) {
            return "Null Context!";
        }

        if (!TextUtils.isEmpty(deviceCacheInfo)) {
            return deviceCacheInfo;
        }

        // Must be stored before the getters below run, since they read this static field.
        context = ctx;
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setPhoneProducer(getPhoneProducer());
        deviceInfoBean.setPhoneModel(getPhoneModel());
        deviceInfoBean.setSystemVersion(getSystemVersion());
        deviceInfoBean.setSDKVersion(getSDKVersion());
        deviceInfoBean.setVersionName(getAppVersionName());
        deviceInfoBean.setVersionCode(getAppVersionCode());
        deviceInfoBean.setSimSerial(getSimSerial());
        deviceInfoBean.setNetType(getNetType());

        deviceCacheInfo = deviceInfoBean.toString();
        return deviceCacheInfo;
    }

    /**
     * 生成随机UUID，作为SIM序列号使用
     *
     * @return 随机UUID
     */
    private static String getSimSerial() {
        // A fresh random value on each call, but because the whole result is cached it stays fixed
        // for the rest of the process.
        return UUID.randomUUID().toString();
    }

    /**
     * 获取手机生产者
     *
     * @return 手机生产者
     */
    private static String getPhoneProducer() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    private static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    private static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    private static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取APP版本号
     *
     * @return APP版本号
     */
    private static String getAppVersionName() {
        String versionName = null;
        try {
            // If the lookup throws, null is returned; an empty version name becomes "--" instead.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取APPCode
     *
     * @return APPCode
     */
    private static int getAppVersionCode() {
        int versionCode = 0;
        try {
            // Falls back to 0 if the package lookup throws.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    private static String getNetType() {
        String net = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo(); // 获取当前连接网络信息
            // No active network, a network that is not connected, or an exception all yield null;
            // every connected type other than Wi-Fi is reported as "SIM".
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    net = "WIFI";
                } else {
                    net = "SIM";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return net;
    }

}

package com.garmevex.exchange.common;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garmevex.exchange.common.base.BaseApplication;

import java.util.UUID;

/**
 * Device facts: pixel density, a stable device id and the memory state.
 */
public class DeviceUtil {

    private static final String KEY_UNIQUE_ID = "locale_unique_id";

    private DeviceUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /**
     * The device's ANDROID_ID. Where the system gives none, a random id is made once and kept in
     * the preferences, so the value stays the same across starts.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uniqueId = SPUtil.getInstance().getString(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString().replace("-", "");
            SPUtil.getInstance().putString(KEY_UNIQUE_ID, uniqueId);
        }
        return uniqueId;
    }

    /**
     * True when the system reports that it is low on memory.
     */
    public static boolean isLowMemory() {
        BaseApplication application = BaseApplication.getInstance();
        if (application == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}

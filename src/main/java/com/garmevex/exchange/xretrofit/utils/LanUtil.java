/*
 * Reads the app's stored language from a private SharedPreferences file, defaulting to "zh" when
 * the key is unset. The Chinese check matches by prefix, so a value such as "zh-TW" also counts.
 */
package com.garmevex.exchange.xretrofit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LanUtil {

    private static final String SP_NAME = "zbg";
    public static final String ZH = "zh";
    public static final String KEY_LOCALE_LANGUAGE = "locale_language";

    public static final String HEADER_CN = "cn";
    public static final String HEADER_EN = "en";

    public static String getAPPLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_LOCALE_LANGUAGE, ZH);
    }

    public static boolean isChineseLanguage(Context context) {
        String lan = getAPPLanguage(context);
        // A stored empty string fails the check even though the unset default is "zh".
        return !TextUtils.isEmpty(lan) && lan.startsWith(ZH);
    }
}

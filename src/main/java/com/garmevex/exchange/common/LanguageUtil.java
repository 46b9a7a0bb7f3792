/*
 * Maps between locale strings, the app's short language codes, display names, and the parameter
 * formats used by web pages and contract screens. The user's chosen code is read from SPUtil under
 * "locale_language", defaulting to "zh", and getDefaultSystemLanguage supplies a fallback from the
 * device locale. Lookups match by prefix against languageCodeArray, which is index-aligned with
 * languageNameArray. isLanguageChanged keeps its own country-plus-language record in the default
 * SharedPreferences and calls restartApp when that record differs from the current locale.
 */
package com.garmevex.exchange.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Display names, index-aligned with languageCodeArray; getLanguageNameString returns "English"
     * if the two lengths differ.
     */
    public static String languageNameArray[] = {"简体中文", "繁體中文", "English", "日本語", "한국어", "русский", "Français", "Tiếng việt", "Türkçe","Español","Português"};

    /**
     * Codes are matched as prefixes and the first match wins, so their order matters; "hk" is the
     * traditional Chinese code.
     */
    public static String languageCodeArray[] = {"zh", "hk", "en", "ja", "ko", "ru", "fr", "vi", "tr"
            ,"es","pt"};

    public static String getDefaultSystemLanguage() {
        String systemLanguage = "";
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList mList = LocaleList.getDefault();
            locale = mList.get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Builds "language-country": a zh/CN locale gives "zh-CN". On API 24 and later, the first
        // entry of the preferred locale list is used.
        systemLanguage = locale.getLanguage() + "-" + locale.getCountry();
        LogUtils.e("44889", "fwk===>>>>>这是系统语言：" + systemLanguage);


        // Traditional Chinese regions are rewritten to "hk-US" so that prefix matching maps them
        // to "hk" instead of "zh"; "zh-CN" passes through and later matches "zh".
        if (systemLanguage.equalsIgnoreCase("zh-US")) {
            systemLanguage = "hk-US";
        } else if (systemLanguage.equalsIgnoreCase("zh-TW")) {
            systemLanguage = "hk-US";
        }


        return systemLanguage;
    }

    /**
     * 当前APP 用户自己设置的首选的语言码
     *
     * @return 语言码，默认为zh
     */
    public static String getAPPLanguage() {
        return SPUtil.getInstance().getString("locale_language", "zh");
    }

    /**
     * 将语言码转为支持的语言码，若不在支持的语言码中，则返回en
     */
    public static String getLanguageString(String languageNameString) {
        // Returns the first code that is a prefix of the input, so "ko-KR" gives "ko". When
        // nothing matches, the last iteration sets "en", so "de-DE" gives "en".
        for (int i = 0; i < languageCodeArray.length; i++) {
            String languageCode = languageCodeArray[i];
            if (languageNameString.startsWith(languageCode)) {
                languageNameString = languageCodeArray[i];
                break; // 找到对应的语言码，直接返回
            } else {
                if (i == languageCodeArray.length - 1) { // 遍历到最后一个都没有找到，则赋值为英文
                    languageNameString = "en";
                }
            }
        }
        return languageNameString;
    }

    public static String getLanguageNameString(String languageString) {
        String languageNameString = null;

        // Null or empty input is replaced by the device locale, such as "hk-US", which the loop
        // then maps to the name at index 1.
        if (TextUtils.isEmpty(languageString)) {
            languageString = getDefaultSystemLanguage();
        }

        if (languageCodeArray.length != languageNameArray.length) {
            languageNameString = "English";
        } else {
            // Picks the name at the index of the first matching code prefix; with no match, the
            // final iteration picks "English".
            for (int i = 0; i < languageCodeArray.length; i++) {
                String languageCode = languageCodeArray[i];
                if (languageString.startsWith(languageCode)) {
                    languageNameString = languageNameArray[i];
                    break;
                } else {
                    if (i == languageCodeArray.length - 1) {
                        languageNameString = "English";
                    }
                }

            }
        }

        return languageNameString;
    }

    public static String getWebLanguageFromApp() {
        String languageString = getAPPLanguage();

        // webview 中 H5网页的语言参数
        if (languageString.startsWith("zh")) {
            languageString = "cn";
        } else if (languageString.startsWith("ja")) {
            languageString = "jp";
        } else if (languageString.startsWith("ko")) {
            languageString = "kr";
        } else if (languageString.startsWith("vi")) {
            languageString = "vn";
        } else if (languageString.startsWith("fr") || languageString.startsWith("es")||languageString.startsWith("pt")) {
            languageString = "en";
        } else{
            languageString = getLanguageString(languageString);
        }

        return languageString;
    }

    public static String getContractLanguageFromApp() {
        String languageString = getAPPLanguage();

        // 合约语言参数
        if (languageString.startsWith("zh")) {
            languageString = "zh_CN";
        } else if (languageString.startsWith("hk")) {
            languageString = "zh_TW";
        } else if (languageString.startsWith("ko")) {
            languageString = "ko";
        } else {
            languageString = "en_US";
        }


        return languageString;
    }


    /**
     * 是否是中文
     *
     * @return 简体或繁体中文返回true
     */
    public static boolean isChineseLanguage() {
        String language = getAPPLanguage();
        // Both the simplified code "zh" and the traditional code "hk" count as Chinese.
        if (!TextUtils.isEmpty(language) && (language.startsWith("zh") || language.startsWith("hk"))) {
            return true;
        }
        return false;

    }


    /**
     * 是否是简体中文
     *
     * @return 简体中文返回true
     */
    public static boolean isSimpleChineseLanguage() {
        String language = getAPPLanguage();
        if (!TextUtils.isEmpty(language) && language.startsWith("zh")) {
            return true;
        }
        return false;

    }
    /**
     * 是否是繁体中文
     *
     * @return 繁体中文返回true
     */
    public static boolean isTraditionalChineseLanguage() {
        String language = getAPPLanguage();
        if (!TextUtils.isEmpty(language) && language.startsWith("hk")) {
            return true;
        }
        return false;

    }

    public static boolean isEnglishLanguage() {
        String language = getAPPLanguage();
        if (!TextUtils.isEmpty(language) && language.startsWith("en")) {
            return true;
        }
        return false;
    }

    /**
     * 检测app的语言是否已改变
     *
     * @param activity 启动的activity
     * @param cls      首activity
     */
    public static boolean isLanguageChanged(Activity activity, Class<?> cls) {
        // The default locale is compared with the value stored under LAST_LANGUAGE in the default
        // SharedPreferences, not with the SPUtil app language.
        Locale curLocale = Locale.getDefault();
        if (curLocale == null) {
            return false;
        }

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(activity);
        String lastLanguage = preferences.getString(LAST_LANGUAGE, "");

        String curLanguage = getLocaleString(curLocale);
        // On the first run, the method only records the locale and reports no change.
        if (TextUtils.isEmpty(lastLanguage)) {
            preferences.edit().putString(LAST_LANGUAGE, curLanguage).commit();
            return false;
        }
        if (lastLanguage.equals(curLanguage)) {
            return false;
        }
        // The new value is committed before restarting, so the next launch finds them equal and
        // does not restart again.
        preferences.edit().putString(LAST_LANGUAGE, curLanguage).commit();
        restartApp(activity, cls);
        return true;
    }

    private static final String LAST_LANGUAGE = "lastLanguage";

    private static String getLocaleString(Locale locale) {
        if (locale == null) {
            return "";
        }
        // Country comes before language with no separator, for example "CNzh"; the same format is
        // used for both storing and comparing.
        return locale.getCountry() + locale.getLanguage();
    }

    /**
     * 重启app
     *
     * @param activity 当前activity
     * @param cls      重启后打开的activity
     */
    public static void restartApp(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so cls starts as the
        // root of a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The own process is killed after the activity is started, so the app comes back in a new
        // process with its static state rebuilt.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}

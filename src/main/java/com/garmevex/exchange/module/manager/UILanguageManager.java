/*
 * Maps a language code to a Locale and applies it to app Resources. The code is the value stored
 * under "locale_language" in SPUtil, or LanguageUtil.getDefaultSystemLanguage() when none is
 * stored. The instance path (checkAndChangeLanguage, setCurrLanguage) rewrites the locale of the
 * constructor context's resources in place. The static path (getCurrLanguageResource) returns
 * Resources for that locale, built from a new configuration context on API 24 and above.
 * getLanguageLocale is the single place that turns codes into Locales.
 */
package com.garmevex.exchange.module.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.SPUtil;

import java.util.Locale;

public class UILanguageManager {
    private Context mContext;

    /**
     * Returns a new instance on every call, each holding the context it was given; no instance is
     * shared.
     */
    public static UILanguageManager getInstance(Context context) {
        return new UILanguageManager(context);
    }

    private UILanguageManager(Context context) {
        mContext = context;
    }

    /**
     * 设置当前语言，然后通知listener
     *
     * @param listener 监听器
     */
    public void checkAndChangeLanguage(OnChangeLanguageListener listener) {
        // The listener is called after the locale is applied, whether or not the language actually
        // changed.
        setCurrLanguage();
        if (listener != null) {
            listener.onLanguageChanged();
        }
    }

    //获得当前的语言资源
    public static Resources getCurrLanguageResource(Context context) {
        // Stays null, and is returned as null, when context is null.
        Resources resources = null;
        if (context != null) {
            resources = setLanguage(context, getCurrLanguage());
        }
        return resources;
    }

    private static Resources setLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // On API 24+ this also replaces the process-wide default LocaleList. The Resources
        // returned come from context.createConfigurationContext(config), not from
        // context.getResources(). Older levels update the given Resources in place and return
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            Context configurationContext = context.createConfigurationContext(config);
            resources = configurationContext.getResources();
            return resources;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            config.setLocale(locale);
            resources.updateConfiguration(config, dm);
        } else {
            config.locale = locale;
            resources.updateConfiguration(config, dm);
        }
        return resources;
    }

    @SuppressLint("ApplySharedPref")
    public void setCurrLanguage() {
        String language = SPUtil.getInstance().getString("locale_language", null);
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getDefaultSystemLanguage();
        }
        setLanguage(getLanguageLocale(language));
    }

    //获得当前的语言
    public static Locale getCurrLanguage() {
        String language = SPUtil.getInstance().getString("locale_language", null);
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getDefaultSystemLanguage();
        }
        return getLanguageLocale(language);
    }

    //将字符串类型的语言地区转换成Locale，方便进行比较和设置
    private static Locale getLanguageLocale(String language) {
        // language must not be null, since switching on a null String throws NullPointerException.
        // Only the part before the first "-" is matched. "zh-CN" becomes "zh" and gives
        // SIMPLIFIED_CHINESE, and "pt-BR" becomes "pt" and gives pt_PT. "-en" splits to an empty
        // first part, which falls back to "en".
        Locale locale;
        if (!TextUtils.isEmpty(language) && language.contains("-")) {
            language = language.split("-")[0];
            if (TextUtils.isEmpty(language)) {
                language = "en";
            }
        }
        switch (language) {
            case "zh":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "hk":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "ja":
                locale = Locale.JAPAN;
                break;
            case "ko":
                locale = Locale.KOREA;
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "ru":
                //俄罗斯联邦
                locale = new Locale("ru", "RU");
                break;
            case "vi":
                //越南社会共和宗
                locale = new Locale("vi", "VN");
                break;
            case "tr":
                //土耳其
                locale = new Locale("tr", "TR");
                break;
            case "es":
                //西班牙
                locale = new Locale("es", "ES");
                break;
            case "pt":
                //葡萄牙
                locale = new Locale("pt", "PT");
                break;
            case "ar":
                locale = new Locale("ar", "IL");
                break;
            // Matching is case-sensitive, so "ZH" or any unlisted code ends up as ENGLISH.
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    /**
     * Unlike the static overload, this writes config.locale directly on every API level and does
     * not touch LocaleList.
     */
    private void setLanguage(Locale locale) {
        Resources resources = mContext.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public void getDefaultLanguage() {

    }

    public interface OnChangeLanguageListener {
        void onLanguageChanged();
    }
}

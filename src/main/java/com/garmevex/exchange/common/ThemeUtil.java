/*
 * Reports day or night mode from the stored skin flag and applies the app-wide night setting
 * through AppCompatDelegate. The setters here do not write that flag, so the stored value and the
 * applied mode are changed separately.
 */
package com.garmevex.exchange.common;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeUtil {

    public static boolean isDayMode() {
        return !isNightMode();
    }

    public static boolean isNightMode() {
        return SPUtil.getInstance().getBoolean(SPUtil.KEY_LOCALE_SKIN, SPUtil.SKIN_DAY);
    }

    public static void setThemeNightMode(boolean isNightMode) {
        if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static void changeToNightMode() {
        setThemeNightMode(true);
    }

    public static void changeToDayMode() {
        setThemeNightMode(false);
    }
}

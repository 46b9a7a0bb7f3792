package com.garmevex.exchange.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Cookies of the app's WebViews.
 */
public class CookieUtil {

    private CookieUtil() {
    }

    /**
     * Sets one "name=value" cookie for the url and writes the cookie store to disk.
     */
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    /**
     * Removes every cookie, session ones included, and writes the empty store to disk.
     */
    public static void removeAllCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}

/*
 * OkHttp cookie jar contract extended with a clear operation.
 */
package com.garmevex.framework.network.cookie;

import okhttp3.CookieJar;

public interface JcCookieJar extends CookieJar {
    void clear();
}

package com.garmevex.framework.network.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the app's HTTP client: stores what responses set and sends back the cookies that
 * match a request, dropping expired ones on the way.
 */
public class MemoryCookieJar implements JcCookieJar {

    private final ICookieCache mCache;

    public MemoryCookieJar(ICookieCache cache) {
        mCache = cache;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCache.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : mCache) {
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        mCache.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized void clear() {
        mCache.clear();
    }
}

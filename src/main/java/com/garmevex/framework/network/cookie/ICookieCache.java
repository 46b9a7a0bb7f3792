/*
 * Contract for an iterable store of OkHttp cookies with bulk save, bulk removal and clear.
 */
package com.garmevex.framework.network.cookie;

import java.util.Collection;

import okhttp3.Cookie;

public interface ICookieCache extends Iterable<Cookie> {

    void saveAll(Collection<Cookie> cookies);

    void clear();

    void removeAll(Collection<Cookie> cookies);
}

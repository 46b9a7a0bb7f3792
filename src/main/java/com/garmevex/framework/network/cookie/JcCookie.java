/*
 * Wraps an OkHttp cookie so that equality and hashing depend on the cookie's identifying
 * attributes rather than its value, letting wrapped cookies serve as set or map keys.
 */
package com.garmevex.framework.network.cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class JcCookie {
    private Cookie mCookie;

    public JcCookie(Cookie cookie) {
        mCookie = cookie;
    }

    /**
     * Wraps each cookie in iteration order; an empty collection gives an empty list.
     */
    protected static List<JcCookie> decorateAll(Collection<Cookie> cookies) {
        List<JcCookie> jcCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            jcCookies.add(new JcCookie(cookie));
        }
        return jcCookies;
    }

    public Cookie getCookie() {
        return mCookie;
    }

    /**
     * Equal when name, domain, path, secure and hostOnly all match, so cookies differing only in
     * value or expiry compare equal. Exact class equality means a subclass never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        JcCookie that = (JcCookie) o;
        return this.mCookie.name().equals(that.getCookie().name())
                && this.mCookie.domain().equals(that.getCookie().domain())
                && this.mCookie.path().equals(that.getCookie().path())
                && this.mCookie.secure() == that.getCookie().secure()
                && this.mCookie.hostOnly() == that.getCookie().hostOnly();
    }

    /**
     * Hashes a subset of the fields equals compares, leaving path out, so equal wrappers always
     * hash alike. Cookies that differ only by path share a hash.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + mCookie.name().hashCode();
        hash = 31 * hash + mCookie.domain().hashCode();
        hash = 31 * hash + (mCookie.secure() ? 1 : 0);
        hash = 31 * hash + (mCookie.hostOnly() ? 1 : 0);
        return hash;
    }
}

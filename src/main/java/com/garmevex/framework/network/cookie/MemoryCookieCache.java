/*
 * Wraps each okhttp Cookie in a JcCookie so the HashSet compares cookies by JcCookie's equality,
 * and hands plain Cookies back through an unwrapping iterator. Nothing here is synchronized; in
 * MemoryCookieJar every use runs inside its synchronized methods.
 */
package com.garmevex.framework.network.cookie;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * Keeps cookies in memory for the life of the process. A saved cookie replaces the stored one with
 * the same identity (see JcCookie).
 */
public class MemoryCookieCache implements ICookieCache {

    private final Set<JcCookie> mCookies = new HashSet<>();

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        for (JcCookie cookie : JcCookie.decorateAll(cookies)) {
            // Remove before add: HashSet.add keeps the element already present when an equal one
            // is added, so without the removal the older cookie, with its old value and expiry,
            // would stay.
            mCookies.remove(cookie);
            mCookies.add(cookie);
        }
    }

    @Override
    public void clear() {
        mCookies.clear();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        // Uses the same JcCookie equality, so a stored cookie goes when it matches the identity of
        // one passed in, whatever its value.
        mCookies.removeAll(JcCookie.decorateAll(cookies));
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<JcCookie> iterator = mCookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Cookie next() {
                return iterator.next().getCookie();
            }

            @Override
            public void remove() {
                // Deletes through the set's own iterator, so a caller can drop cookies while
                // iterating without a ConcurrentModificationException.
                iterator.remove();
            }
        };
    }
}

/*
 * A Serializable value exposing a long time, which AxCacheManager uses as the cache key for list
 * items.
 */
package com.garmevex.exchange.cache;

import java.io.Serializable;

public interface ExSerializable extends Serializable {
    long getTime();
}

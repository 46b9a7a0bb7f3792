/*
 * Contract for models that produce another ExRealmModel through copySelf.
 */
package com.garmevex.exchange.cache;

public interface ExRealmModel {
    ExRealmModel copySelf();
}

/*
 * No-op callback for HttpJuHeResult responses; subclasses override only the hooks they need.
 */
package com.garmevex.exchange.module.manager;

import com.garmevex.exchange.http.bean.HttpJuHeResult;

public class OnJHKycResponse<T> {
    public void onResponse(HttpJuHeResult<T> result) {

    }

    public void onSuccess(T date) {
    }

    public void onFailed(String message) {
    }

    public void onError(String message) {
    }
}

/*
 * No-op callback for HttpCCFoxResult responses; subclasses override only the hooks they need.
 */
package com.garmevex.exchange.module.manager;

import com.garmevex.exchange.http.bean.HttpCCFoxResult;

public class OnCCFoxResponse<T> {
    public void onResponse(HttpCCFoxResult<T> result) {

    }

    public void onSuccess(T date) {
    }

    public void onFailed(String message) {
    }

    public void onError(String message) {
    }
}

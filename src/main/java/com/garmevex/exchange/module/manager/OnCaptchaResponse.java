/*
 * No-op callback for HttpCaptchaResult responses; subclasses override only the hooks they need.
 */
package com.garmevex.exchange.module.manager;

import com.garmevex.exchange.http.bean.HttpCaptchaResult;

public class OnCaptchaResponse<T> {
    public void onResponse(HttpCaptchaResult<T> result) {

    }

    public void onSuccess(T date) {
    }

    public void onFailed(String message) {
    }

    public void onError(String message) {
    }
}

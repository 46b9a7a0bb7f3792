/*
 * Implements RemoteManager.OnCallBack with empty bodies, so callers such as ContractManager can
 * override only onSuccess and let failures pass silently.
 */
package com.garmevex.exchange.module.manager;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;

public class OnSimpleResponse<T> implements RemoteManager.OnCallBack<T> {
    @Override
    public void onResponse(HttpResult<T> result) {

    }

    @Override
    public void onSuccess(T date) {
    }

    @Override
    public void onFailed(ResMsg message) {
    }

    @Override
    public void onError(String message) {
    }
}

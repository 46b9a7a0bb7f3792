/*
 * Contract shared by the activity and fragment bases for Rx subscriptions, localized resources and
 * connectivity.
 */
package com.garmevex.exchange.base;

import android.content.res.Resources;

import io.reactivex.disposables.Disposable;

public interface IBaseTaskActivity {
    void addDisposable(Disposable d);
    void disposableClear();
    /**
     * 获取对应该语言的资源
     */
    Resources getLocalRes();
    boolean isNetConnect();
}

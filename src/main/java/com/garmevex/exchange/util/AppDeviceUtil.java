/*
 * Holds one check: whether a CompositeDisposable holds more than DEFAULT_MAX_THREAD_COUNT entries.
 */
package com.garmevex.exchange.util;

import io.reactivex.disposables.CompositeDisposable;

public class AppDeviceUtil {

    /**
     * 默认最大的线程数
     */
    public static final int DEFAULT_MAX_THREAD_COUNT = 20;


    public static boolean checkOSLimit(CompositeDisposable mCompositeDisposable) {
        if (mCompositeDisposable == null) {
            return false;
        }
        // A null argument gives false, and the limit is strict: 20 disposables give false and 21
        // give true.
        if (mCompositeDisposable.size() > DEFAULT_MAX_THREAD_COUNT) {
            return true;
        }
        return false;
    }


}

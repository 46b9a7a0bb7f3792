package com.garmevex.exchange.common.base;

import android.app.Application;

/**
 * Application base that makes the running application reachable from code without a Context,
 * such as SPUtil. The app's own application class extends it.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * Set in the constructor, so it is there before any subclass code runs.
     */
    public BaseApplication() {
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }
}

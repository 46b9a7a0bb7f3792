package com.garmevex.exchange;

import com.garmevex.exchange.app.MyApplication;

import backend.BackendServer;

/**
 * The app as the tests run it: the back-end stand-in is started (with a fresh state) and the
 * app's settings point at it before MyApplication sets the app up.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        BackendServer.start();
        super.onCreate();
    }
}

package com.garmevex.exchange;

import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.cache.SQLiteCacheManager;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.ZBGFramework;

import backend.BackendServer;

/**
 * The app as the tests run it: the back-end stand-in is started (with a fresh state) and the
 * app's settings point at it before MyApplication sets the app up.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        BackendServer.start();
        // Robolectric keeps static fields from one test to the next: each test starts logged
        // out, with the user cache on its own files, no page registered by an earlier test, the
        // market zones not yet fetched (the app asks for them once a process), and ZBGFramework
        // holding this test's application and activities.
        try {
            java.lang.reflect.Field framework = ZBGFramework.class.getDeclaredField("INSTANCE");
            framework.setAccessible(true);
            framework.set(null, null);
            java.lang.reflect.Field cache = SQLiteCacheManager.class.getDeclaredField("sqliteDB");
            cache.setAccessible(true);
            cache.set(null, null);
            java.lang.reflect.Field zones = RemoteManager.class.getDeclaredField("hasGetAllMarketArea");
            zones.setAccessible(true);
            zones.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LoginUtils.setUserInfo(null);
        ModuleManager.getInstance().unRegisterAll();
        super.onCreate();
    }
}

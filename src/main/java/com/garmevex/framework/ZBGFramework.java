/*
 * Process-wide singleton that, once initialized with the Application, parses configuration and
 * tracks activities through lifecycle callbacks so the app can finish them all or exit.
 * initialize() must be called before getInstance(), which otherwise throws. The Application,
 * activity map and top activity are filled only when construction happens in the main process.
 */
package com.garmevex.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.garmevex.framework.exception.RepeatInitializeException;
import com.garmevex.framework.manager.ConfigurationManager;
import com.garmevex.framework.utils.AppUtils;

import java.util.HashMap;

public class ZBGFramework {

    /**
     * volatile so the double-checked locking in initialize() publishes a fully built instance to
     * other threads.
     */
    private static volatile ZBGFramework INSTANCE;
    /**
     * Created when the class loads, so it binds to the Looper of the thread that loads it.
     */
    private static Handler sHandler = new Handler();
    private boolean hasInitialize = false;
    /**
     * Keyed by class name: a second live instance of the same Activity class replaces the first,
     * and destroying either one removes the entry.
     */
    private HashMap<String, Activity> mActivityStack = new HashMap<>();
    private Application mApplication;
    private Activity mTopActivity;

    /**
     * private constructor
     */
    private ZBGFramework(Application application) {
        // Outside the main process nothing is set up, so getApplication() returns null and no
        // activities are tracked.
        if (AppUtils.checkMainProcess(application)) {
            if (hasInitialize) {
                throw new RepeatInitializeException(ZBGFramework.class);
            }
            mApplication = application;
            ConfigurationManager.getInstance().parseXml(mApplication);
            mApplication.registerActivityLifecycleCallbacks(new LifecycleCallBack());
            hasInitialize = true;
        }
    }

    /**
     * 获取非空单例
     */
    public static ZBGFramework getInstance() {
        if (null == INSTANCE) {
            throw new RuntimeException("--- you should initialize before getInstance() ---");
        }
        return INSTANCE;
    }

    public static ZBGFramework initialize(Application application) {
        if (null == INSTANCE) {
            synchronized (ZBGFramework.class) {
                // Later calls return the first instance and ignore their argument.
                if (null == INSTANCE) {
                    INSTANCE = new ZBGFramework(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 退出APP
     */
    public void exitApp() {
        exitAllActivity();
        if (null != mApplication) {
            // Skipped when construction ran outside the main process.
            mApplication.onTerminate();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 退出所有Activity
     */
    public void exitAllActivity() {
        for (Activity ac : mActivityStack.values()) {
            if (null != ac) {
                ac.finish();
            }
        }
        // Entries are dropped here rather than waiting for each activity's onActivityDestroyed
        // callback.
        mActivityStack.clear();
    }

    private class LifecycleCallBack implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                mActivityStack.put(activity.getClass().getName(), activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Updated on every resume and not reset elsewhere, so it holds the most recently
            // resumed activity.
            mTopActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                mActivityStack.remove(activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }
}

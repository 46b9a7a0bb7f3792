package com.garmevex.exchange.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.rongcloud.im.im.IMManager;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.ThemeUtil;
import com.garmevex.exchange.common.base.BaseApplication;
import com.garmevex.exchange.http.manager.RealmManager;
import com.garmevex.exchange.module.launcher.UpgradeActivity;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.util.VersionUtil;
import com.garmevex.framework.ZBGFramework;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import stub.scanner.ScanActivity;

/**
 * The application: sets up the framework, storage, toasts, language, skin and routes, and runs
 * the upgrade check that LauncherActivity starts.
 */
public class MyApplication extends BaseApplication {
    /**
     * Request code of openScan; the scanned text comes back under the extra "code_content".
     */
    public static final int REQUEST_CODE_SCAN = 0x111;
    /**
     * How often the remote app config is read while the upgrade timer runs.
     */
    private static final long UPGRADE_CHECK_PERIOD = 60 * 1000;
    /**
     * Route modules: each has a root, generated as com.alibaba.android.arouter.routes.ARouter$$Root$$name,
     * that names its groups ("arouterapi" comes with ARouter), or else one group ARouter$$Group$$name.
     */
    private static final String[] ROUTE_MODULES = {"arouterapi", "app", "rongcloud_zbgtalk"};

    private static MyApplication sInstance;

    /**
     * Customer-service identity, set by UdeskUtils from the logged-in user; empty when logged out.
     */
    public String sUdeskUserName;
    public String sUdeskUserToken;

    private Timer mUpgradeTimer;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ZBGFramework.initialize(this);
        RealmManager.getInstance().init(this);
        ToastUtils.init(this);
        // On a fresh install the system language, as a supported code, becomes the saved one, so
        // that the screens, the server requests and the language screen agree from the start.
        if (TextUtils.isEmpty(SPUtil.getInstance().getString("locale_language", null))) {
            SPUtil.getInstance().putString("locale_language", LanguageUtil.getLanguageString(LanguageUtil.getDefaultSystemLanguage()));
        }
        UILanguageManager.getInstance(this).setCurrLanguage();
        // The saved skin applies from the first screen on.
        ThemeUtil.setThemeNightMode(ThemeUtil.isNightMode());
        setRefreshHeaderParams(UILanguageManager.getCurrLanguageResource(this));
        initRouter();
        IMManager.getInstance().init(this);
    }

    /**
     * The route groups (ARouter's own services and the app's screens) are added before init, from
     * the roots by class name as ARouter itself loads them, so that they resolve even where ARouter
     * cannot scan the installed dex files for their root classes.
     */
    private void initRouter() {
        String routes = "com.alibaba.android.arouter.routes.ARouter$$";
        for (String module : ROUTE_MODULES) {
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                try {
                    ((IRouteRoot) Class.forName(routes + "Root$$" + module).getConstructor().newInstance()).loadInto(groups);
                } catch (ClassNotFoundException e) {
                    groups.put(module, Class.forName(routes + "Group$$" + module).asSubclass(IRouteGroup.class));
                }
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        ARouter.init(this);
    }

    /**
     * Texts of the pull-to-refresh header in the language of res.
     */
    public void setRefreshHeaderParams(Resources res) {
        ClassicsHeader.REFRESH_HEADER_PULLING = res.getString(R.string.txt_refresh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_RELEASE = res.getString(R.string.txt_refresh_header_release);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = res.getString(R.string.txt_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_FINISH = res.getString(R.string.txt_refresh_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = res.getString(R.string.txt_refresh_header_failed);
    }

    /**
     * Opens the scanner; the caller gets the text in onActivityResult under REQUEST_CODE_SCAN.
     */
    public void openScan(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), REQUEST_CODE_SCAN);
    }

    /**
     * Reads the remote app config now and then every UPGRADE_CHECK_PERIOD on a background
     * thread; while it reports an upgrade, UpgradeActivity replaces the screens.
     */
    public void startUpgradeTimer() {
        stopUpgradeTimer();
        mUpgradeTimer = new Timer(true);
        mUpgradeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                VersionUtil.pareUrlTxtInfo(json -> {
                    if (VersionUtil.isUpgrade(json)) {
                        showUpgrade();
                    }
                });
            }
        }, 0, UPGRADE_CHECK_PERIOD);
    }

    public void stopUpgradeTimer() {
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }
    }

    private void showUpgrade() {
        if (ZBGFramework.getInstance().getTopActivity() instanceof UpgradeActivity) {
            return;
        }
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

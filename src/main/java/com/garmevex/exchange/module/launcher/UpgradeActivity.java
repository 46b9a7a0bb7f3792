/*
 * Shows the upgrade screen and turns the back key into a two-press exit: the first press shows a
 * hint toast and records the time, and a second press within two seconds shuts the app down.
 * Before exiting it clears the activity's disposables, stops the application's upgrade timer and
 * disconnects the socket, in that order.
 */
package com.garmevex.exchange.module.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.http.manager.SocketManager;
import com.garmevex.framework.ZBGFramework;

public class UpgradeActivity extends TitleBaseActivity {
    private static final String TAG = UpgradeActivity.class.getSimpleName();
    /**
     * Zero means no press is pending, so the first press after launch or after an exit always
     * takes the toast branch.
     */
    private long mFirstPressedBackKeyTime = 0;
    private static final int INTERVAL_TIME = 2000;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        this.mContext = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            // Example: presses at t and t+1500 ms differ by 1500, which is not above 2000, so the
            // app exits; a second press at t+2500 shows the toast again and restarts the window
            // from that time.
            if (curTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
                ToastUtils.show(getResources().getString(R.string.app_exit));
                mFirstPressedBackKeyTime = curTime;
            } else {
                mFirstPressedBackKeyTime = 0;
                disposableClear();
                MyApplication.getInstance().stopUpgradeTimer();
                SocketManager.getInstance().disconnect();
                ZBGFramework.getInstance().exitApp();
            }
            // Back is always consumed here, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Background work service that polls for notices while a user is logged in. startWork starts a
 * Timer that calls pullMsgFromZBG at once and then every 8 seconds. It also subscribes a 3-second
 * interval into sDisposable, which isWorkRunning reports on. Each poll reuses one
 * CompositeDisposable, so a new request drops the previous one; a successful reply is stored in
 * the Realm cache and posted through PushUtils.sendNotify. stopWork cancels the timer, disposes
 * the requests and calls stopService, which sets the static flag that shouldStopService returns.
 */
package com.garmevex.exchange.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.notice.JPushMsgBean;
import com.garmevex.exchange.http.bean.notice.ZbgPullMsgBean;
import com.garmevex.exchange.http.source.PullMsgSource;
import com.garmevex.exchange.keepliving.AbsWorkService;
import com.garmevex.exchange.util.LoginUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PushMsgService extends AbsWorkService {
    private static final String TAG = "PushMsgService";
    public static final String CHANNEL_ID = "com.garmevex.exchange.push.PushMsgService";
    public static final String CHANNEL_NAME = "PushMsgService";
    //是否 任务完成, 不再需要服务运行?
    public static boolean sShouldStopService;
    public static Disposable sDisposable;

    private CompositeDisposable mCompositeDisposable;


    /**
     * 服务注册通道
     */
    private void registerNotificationChannel() {
        // Notification channels exist only from Android O on. The lookup makes repeated calls
        // create the channel just once, with lights, sound, vibration and badge turned off so it
        // stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(false);

                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    /**
     * Static so it works without the instance. Disposing sDisposable also triggers its
     * doOnDispose, so cancelJobAlarmSub runs once there and once more on the next line.
     */
    public static void stopService() {
        sShouldStopService = true;
        if (sDisposable != null) sDisposable.dispose();
        cancelJobAlarmSub();
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        LogUtils.e("44889", "fwk===>>>>守护服务开始工作");
        // The Timer does the actual polling. The interval below carries no work of its own, but
        // its live subscription is what isWorkRunning checks.
        startTimer2();
        sDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnDispose(() -> cancelJobAlarmSub())
                .subscribe(aLong -> {
                    if (aLong > 0L) {
                        long count = aLong % 18L;
                    }
                });
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        LogUtils.e("44889", "fwk===>>>>守护服务停止工作");

        // The timer is cancelled first so that no scheduled poll can start while the requests are
        // being torn down.
        stopTimer2();
        // Locks the same monitor as the swap in pullMsgFromZBG, so a poll on the Timer thread
        // cannot replace the composite while it is disposed here.
        synchronized (this) {
            if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.clear();
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable = null;
        }
        stopService();
    }

    private Timer mPullMsgTimer = null;

    public void startTimer2() {
        // Cancelling any earlier timer keeps repeated startWork calls from running two polling
        // loops. Because stopTimer2 also nulls the field, a new Timer is created below; a
        // cancelled Timer cannot schedule again.
        stopTimer2();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pullMsgFromZBG();
            }
        };

       LogUtils.e("44889", "fwk===>>>>这是计时器开启！！");
        if (mPullMsgTimer == null) {
            mPullMsgTimer = new Timer();
        }
        try {
            // With a delay of 0 and a period of 8000 ms, the first poll runs at once on the
            // Timer's own thread. If the Timer was cancelled in the meantime, schedule throws, and
            // the catch keeps that from escaping.
            mPullMsgTimer.schedule(task, 0, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stopTimer2() {
        try {
             LogUtils.e("44889", "fwk===>>>>这是计时器停止！！");
            if (mPullMsgTimer != null) {
                mPullMsgTimer.cancel();
                mPullMsgTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sDisposable != null && !sDisposable.isDisposed();
    }


    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
    }

    public void pullMsgFromZBG() {

        try {
            // The login check reads the Realm database, so any error from it is logged and this
            // poll is skipped.
            if (!LoginUtils.isLoggedIn()) return;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "The is read realm database error:" + e.getMessage());
            return;

        }
        CompositeDisposable disposables;
        synchronized (this) {
            // A new composite is made after stopWork has disposed the old one. Otherwise clear()
            // disposes a request from the previous poll that is still running, so at most one pull
            // is in flight.
            if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
                mCompositeDisposable = new CompositeDisposable();
            } else {
                mCompositeDisposable.clear();
            }
            // The local copy is used outside the lock. If stopWork disposes the composite first,
            // add disposes the new request right away.
            disposables = mCompositeDisposable;
        }
        disposables.add(PullMsgSource.getInstance()
                .pullMsg()
                .subscribe(resp -> {
                    // Only code "1" counts as success. A success reply with no data is dropped
                    // without a log line.
                    if (resp.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (resp.getDatas() != null) {
                            LogUtils.e("44889", "This is pullMsgFromZBG success");

                            ZbgPullMsgBean bean = resp.getDatas();
                            // Kept for the notice history (HistoryPushActivity).
                            JPushMsgBean history = new JPushMsgBean();
                            // The notice timestamp serves as the history id and is also the key
                            // sendNotify uses to drop a repeat.
                            history.setId(String.valueOf(bean.getTimeStamp()));
                            history.setTitle(bean.getTitle());
                            history.setShortContent(bean.getMessage());
                            history.setLinkUrl(bean.getUrl());
                            history.setCreateTime(bean.getTimeStamp());
                            RealmCacheManager.getInstance().saveJPushMsgCache(history);

                            PushUtils.sendNotify(getApplicationContext(), bean.getTitle(),
                                    bean.getMessage(),
                                    bean.getUrl(), bean.getType(), bean.getTimeStamp());
                        }
                    } else {
                        LogUtils.e("44889", "This is pullMsgFromZBG failed:" + resp.getResMsg().getMessage());
                    }

                }, e -> LogUtils.e("44889", "This is pullMsgFromZBG error:" + e.getMessage())));

    }


}

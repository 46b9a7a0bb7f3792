/*
 * Drives six subclass hooks from the service lifecycle. Each start chooses to stop the work, start
 * it, or leave it running, and then re-arms the wake-up alarm. Binding, task removal and destroy
 * are forwarded to hooks.
 */
package com.garmevex.exchange.keepliving;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Base of the keep-alive work services (push/PushMsgService). Each start asks the subclass whether
 * the service should stop; if not, it starts the work unless it is already running and keeps a
 * repeating alarm that starts the service again. cancelJobAlarmSub cancels that alarm.
 */
public abstract class AbsWorkService extends Service {

    /**
     * Six minutes: 6 * 60 * 1000 = 360000 ms. It is used both as the first delay and as the repeat
     * period.
     */
    private static final long JOB_ALARM_INTERVAL = 6 * 60 * 1000;
    /**
     * A fixed request code and the same target class yield the same PendingIntent each time. Each
     * start therefore replaces the earlier alarm instead of adding another, and cancel can find
     * it.
     */
    private static final int JOB_ALARM_REQUEST_CODE = 1;

    /**
     * Set by the last started service, so that the static cancelJobAlarmSub finds its alarm.
     */
    private static Context sContext;
    private static Class<? extends AbsWorkService> sServiceClass;

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These are recorded before the stop check, so even a start that stops the service leaves
        // both fields set.
        sContext = getApplicationContext();
        sServiceClass = getClass();
        // Boolean.TRUE.equals treats a null answer as false, so a null answer keeps the service
        // running.
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        // A null answer counts as not running, so startWork is called.
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device when the alarm fires.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + JOB_ALARM_INTERVAL,
                    JOB_ALARM_INTERVAL, jobAlarmIntent(sContext, sServiceClass));
        }
        return START_STICKY;
    }

    public static void cancelJobAlarmSub() {
        // If no service has started in this process, there is no recorded alarm to cancel.
        if (sContext == null) return;
        AlarmManager am = (AlarmManager) sContext.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(jobAlarmIntent(sContext, sServiceClass));
        }
    }

    private static PendingIntent jobAlarmIntent(Context context, Class<? extends AbsWorkService> serviceClass) {
        return PendingIntent.getService(context, JOB_ALARM_REQUEST_CODE, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Void argument can only be null. It exists to give the subclass hook a signature
        // distinct from this override.
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Passing null marks a destroy, while onTaskRemoved passes the real intent, so
        // onServiceKilled can run for both in one lifetime.
        onServiceKilled(null);
        super.onDestroy();
    }
}

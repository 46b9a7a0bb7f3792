/*
 * Builds and posts notifications for pushed notices. sendNotify drops a repeat with the same
 * timestamp and title, and picks a sound and a vibration by notice type. On Android O and later it
 * removes other channels that show nothing, then creates a fresh channel with a random id. Tapping
 * the notification opens NotifyActivity with the link when a url is given, and otherwise
 * PushNotifyActivity with the title and text.
 */
package com.garmevex.exchange.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.custom.PushNotifyActivity;
import com.garmevex.exchange.util.VersionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushUtils {
    public static final int DEFAULT_REQUEST_CODE = 17;
    /**
     * The next notification id, also used as the PendingIntent request code. It is incremented
     * without a lock.
     */
    public static  int  DEFAULT_NOTIFY_ID =49 ;

    /**
     * setAlias 设置别名
     */
    public static void setAlias(Context context, String medId) {
        if (VersionUtil.isGoogleEnv()) {
        }
    }

    /**
     * 生成通知栏
     */
    public static void sendNotify(Context context, String title,String message, String url, int type, long timeStamp) {
        if (context == null)
            return;

        if (!TextUtils.isEmpty(title)) {
            // A notification is skipped when its timestamp was seen before with the same title.
            // An empty title bypasses this check. Once the map holds more than
            // 99 entries it is cleared completely, so old repeats can show again.
            synchronized (PushUtils.class) {
                // Dedupe example: timestamp 1000 with title "A" is posted once, and a second
                // 1000/"A" returns here. Timestamp 1000 with title "B" replaces the entry and is
                // posted.
                if (title.equals(pushedMap.get(timeStamp)))
                    return;
                if (pushedMap.size() > 99)
                    pushedMap.clear();
                pushedMap.put(timeStamp, title);
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel's sound and vibration cannot be changed once it exists. A new random channel
        // for each notice lets each notice type keep its own sound.
        String channelId = UUID.randomUUID().toString();
        Uri notifySound = createSoundByType(context, type);
        long[] notifyVibration = createVibrationType(type);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //delete old
            deleteNoNumberNotification(manager, channelId);
            //new
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            // The channel uses the sound and vibration for the type. The builder's setSound and
            // setVibrate give the same result below O.
            channel.setSound(notifySound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            channel.setVibrationPattern(notifyVibration);
            manager.createNotificationChannel(channel);
        }
        Notification notify;
        Intent detailIntent = null;
        if (!TextUtils.isEmpty(url)) {
            detailIntent = new Intent(context, NotifyActivity.class);
            detailIntent.putExtra("EXTRA_URL", url);
            detailIntent.putExtra("EXTRA_TITLE", title);
        } else {
            detailIntent = new Intent(context, PushNotifyActivity.class);
            detailIntent.putExtra("cn.jpush.android.TITLE", title);
            detailIntent.putExtra("cn.jpush.android.ALERT", message);
            detailIntent.putExtra("big_text", message);
        }
        // Each intent gets a millisecond-stamped data uri, so it differs from earlier ones.
        // FLAG_UPDATE_CURRENT then cannot overwrite the extras of a notification that is still
        // shown.
        detailIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        PendingIntent pIntent = PendingIntent.getActivity(context, DEFAULT_NOTIFY_ID,
                detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSound(notifySound)//音频（AndroidO 以上系统在渠道里进行管理)
                .setVibrate(notifyVibration)//震动
                .setWhen(timeStamp)
                .setSmallIcon(R.mipmap.zbg_logo_corner)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.logo_notify))
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);

        notify = builder.build();
        // Post-increment, so the first call uses 49 and the next 50. The PendingIntent above used
        // the same value as its request code.
        manager.notify(DEFAULT_NOTIFY_ID++, notify);// each notification gets its own id
    }

    /**
     * Maps a timestamp to the last title posted with it. It is read and written only under the
     * PushUtils.class lock in sendNotify.
     */
    public static Map<Long, String> pushedMap = new HashMap<>();


    private static Uri createSoundByType(Context context, int type) {
        Uri notifySound = null;
        String packageName = context.getPackageName();
        // Type 1 plays the ordering sound and type 2 the revoke sound; type 3 and every other
        // value fall through to the default sound.
        switch (type) {
            case 1:
                notifySound = Uri.parse("android.resource://" + packageName + "/" + R.raw.ordering);
                break;
            case 2:
                notifySound = Uri.parse("android.resource://" + packageName + "/" + R.raw.revoke);
                break;
            case 3:
            default:
                notifySound = Uri.parse("android.resource://" + packageName + "/" + R.raw._default);
        }
        return notifySound;
    }

    private static long[] createVibrationType(int type) {
        // Types other than 1 and 2 keep the empty pattern, so they do not vibrate. The pattern
        // reads as wait 500 ms, vibrate 1000, wait 800, vibrate 1000.
        long[] longs = {};
        switch (type) {
            case 1:
            case 2:
                longs = new long[]{500, 1000, 800, 1000};
                break;
        }
        return longs;
    }


    /**
     * 删除没有数字的 Notification
     */
    private static void deleteNoNumberNotification(NotificationManager manager, String currentChannelId) {
        List<NotificationChannel> channels = manager.getNotificationChannels();
        if (channels == null)
            return;
        for (NotificationChannel channel : channels) {
            if (channel.getId() != null && !channel.getId().equals(currentChannelId)) {
                int notificationNumbers = getNotificationNumbers(manager, channel.getId());
                if (notificationNumbers == 0)
                    manager.deleteNotificationChannel(channel.getId());
            }
        }

    }

    /**
     * 获取选定 渠道的 Notification 个数
     */
    private static int getNotificationNumbers(NotificationManager manager, String channelId) {
        // Returns -1 for a null manager or an empty id. The caller deletes only on exactly 0, so
        // such channels survive.
        if (manager == null || TextUtils.isEmpty(channelId))
            return -1;
        // Counts this app's active notifications whose channel id matches. A channel with nothing
        // showing gives 0.
        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
        int notificationNumbers = 0;
        Notification _notification = null;
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            _notification = statusBarNotification.getNotification();
            if (_notification == null)
                continue;
            if (channelId.equals(_notification.getChannelId()))
                notificationNumbers++;
        }
        return notificationNumbers;
    }

}

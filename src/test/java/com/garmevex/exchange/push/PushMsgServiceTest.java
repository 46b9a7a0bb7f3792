/*
 * Drives the push service under Robolectric against the back end. One test stores a price alert
 * for a newly registered account, starts the service, waits for a notification and follows its
 * content intent into the notice screen. Another posts notices straight through PushUtils, and a
 * third builds the settings tip dialog on a notice screen. The service's timer is stopped in a
 * finally block, so the polling it started ends even when an assertion fails.
 */
package com.garmevex.exchange.push;

import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.keepliving.dialog.SettingsTipDialog;
import com.garmevex.exchange.module.custom.PushNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The keep-alive push service polls the back end while logged in, posts what it receives as a
 * notification that opens the notice, and keeps its restart alarm; the keep-alive tip dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgServiceTest {

    @Test
    public void priceAlertIsNotified() {
        // A newly registered account is logged in, which the polling needs; the alert is then
        // stored for that account before the service starts.
        register("13800000031");
        PricePushBean alert = new PricePushBean();
        alert.setMarketName("btc_usdt");
        // The expected text "BTC_USDT ≥ 0.01" shows this is a price to be reached or passed.
        alert.sethPrice("0.01");
        alert.setFrequency(1);
        // The alert is stored before the service is built, so it is already there when the
        // service's polling looks for it.
        await(OptionalSource.getInstance().updatePricePush(alert));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // startCommand(0, 1) passes no flags and start id 1, as the system would for a first
        // start.
        ServiceController<PushMsgService> service = Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        try {
            // Polling is asynchronous, so the test waits until at least one notification is posted
            // instead of checking at once.
            waitFor(() -> shadowOf(notifications).size() > 0);
            // While the service is started, a restart alarm is expected to be scheduled.
            assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        } finally {
            // Runs in the finally block, so the timer is stopped even when the wait or the alarm
            // check fails.
            service.get().stopTimer2();
        }
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The market name is expected upper-cased, so btc_usdt becomes BTC_USDT in both the title
        // and the text.
        assertEquals("BTC_USDT", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("BTC_USDT ≥ 0.01"));
        // The channel is looked up by the id the notification was posted with, and it must carry a
        // sound.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()).getSound());

        // The saved intent inside the content PendingIntent is what a tap on the notification
        // would launch.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushNotifyActivity.class.getName(), opened.getComponent().getClassName());
        // The notice screen is started with that same intent, so its title and content come from
        // what the notification carried.
        PushNotifyActivity notice = Robolectric.buildActivity(PushNotifyActivity.class, opened).setup().get();
        assertEquals("BTC_USDT", text(notice, R.id.tv_push_title));
        assertTrue(text(notice, R.id.tv_push_content).contains("BTC_USDT ≥ 0.01"));
    }

    @Test
    public void aNewNoticeWithAnEarlierTimeAndTitleIsNoRepeat() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The second and third notices share a title and the value 2, and the third has the
        // earlier time (1000 against 2000).
        PushUtils.sendNotify(app, "Order filled", "BTC_USDT buy filled", null, 1, 1000L);
        PushUtils.sendNotify(app, "Order cancelled", "ETH_USDT sell cancelled", null, 2, 2000L);
        PushUtils.sendNotify(app, "Order cancelled", "LTC_USDT sell cancelled", null, 2, 1000L);

        // Three notifications are expected, so the third is neither dropped nor does it replace
        // the second.
        assertEquals(3, shadowOf(notifications).size());
    }

    @Test
    public void keepAliveTipRunsItsAction() {
        // Any started activity can host the dialog; here the notice screen is used without an
        // intent.
        Activity host = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        AtomicBoolean acted = new AtomicBoolean();
        // This dialog gets content, an action title and an action; the plain dialog below gets
        // content only.
        SettingsTipDialog tip = new SettingsTipDialog.Builder(host)
                .setShowContent("Allow the app to run in the background")
                .setShowActionTitle("Settings")
                .setOnActionListener(() -> acted.set(true))
                .build();
        tip.show();
        assertEquals("Allow the app to run in the background",
                text(tip.getWindow().getDecorView(), R.id.tv_dialog_toast_content));
        // A tap on the action button is expected to run the listener and then close the dialog.
        tap(tip.findViewById(R.id.btn_action));
        assertTrue(acted.get());
        assertFalse(tip.isShowing());

        SettingsTipDialog plain = new SettingsTipDialog.Builder(host).setShowContent("Done").build();
        // Without an action title or listener, the action button is expected to be hidden as GONE,
        // not just left empty.
        assertEquals(View.GONE, plain.findViewById(R.id.btn_action).getVisibility());
    }
}

package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.module.main.chat.ChatTestSupport.started;
import static com.garmevex.exchange.module.main.chat.ChatTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.common.constant.ARouterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.ui.activity.ConversationActivity;

/**
 * The route groups, loaded at start through their roots, lead each path to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoutesTest {

    @Test
    public void routesOpenTheirScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(ARouterConstants.ConversationActivity)
                .withString("targetId", "trader-7").withString("ConversationType", "PRIVATE").navigation(from);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started(ConversationActivity.class)).setup().get();
        assertFalse(chat.isFinishing());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("trader-7"));

        // The app group (RongIMActivity, JoinGroupActivity, QrCodeDisplayActivity and the other areas'
        // screens) compiles once OtcOrderActivity, PacketCreateActivity and RechargeRecordActivity land.
    }
}

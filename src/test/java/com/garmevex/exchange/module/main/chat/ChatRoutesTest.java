package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.module.main.chat.ChatTestSupport.started;
import static com.garmevex.exchange.module.main.chat.ChatTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.constant.ARouterConstants;
import com.garmevex.exchange.module.main.asset.transfer.RechargeRecordActivity;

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

        // The app group: a deposit notice opens the coin's deposit records as the chat's system
        // messages do, and a group's QR code screen opens with the group.
        ARouter.getInstance().build(ARouterConstants.RechargeRecordActivity)
                .withString("currency_id", "1").withString("asset_coin_name", "usdt").navigation();
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class, started(RechargeRecordActivity.class)).setup().get();
        assertTrue(texts(records.getWindow().getDecorView()).contains("USDT " + records.getString(R.string.recharge_record)));

        ARouter.getInstance().build(ARouterConstants.QrCodeDisplayActivity)
                .withString("groupId", "eth-hot").withString("groupName", "ETH fans").navigation(from);
        QrCodeDisplayActivity code = Robolectric.buildActivity(QrCodeDisplayActivity.class, started(QrCodeDisplayActivity.class)).setup().get();
        assertFalse(code.isFinishing());
        assertTrue(texts(code.getWindow().getDecorView()).contains("ETH fans"));
    }
}

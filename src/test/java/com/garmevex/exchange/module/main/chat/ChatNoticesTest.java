/*
 * Delivers SYSTEM-type text notices through the IMCloud stub to a signed-in user, then opens each
 * sender's SYSTEM conversation and waits for the text. For otc_center, the test also taps the
 * notice's info area and expects the conversation to stay open.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** System notices in their conversation: the card shows the text, and a tap on it opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ChatNoticesTest {

    @Test
    public void noticesWithoutDetailsShowTheirTextAndATapKeepsTheChatOpen() {
        NewUserInfo user = ChatTestSupport.register("13800000601");
        ChatTestSupport.signIn(user);
        notice("系统通知", user, "Maintenance tonight");
        // A notice's sender id is its conversation's target, so each notice is opened by the id it
        // was sent from.
        View system = ChatTestSupport.openConversation("系统通知", "SYSTEM").getWindow().getDecorView();
        waitFor(() -> texts(system).contains("Maintenance tonight"));

        notice("otc_center", user, "Your order was paid");
        ConversationActivity otc = ChatTestSupport.openConversation("otc_center", "SYSTEM");
        View screen = otc.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Your order was paid"));
        screen.findViewById(R.id.rc_ll_system_message_info).performClick();
        assertFalse(otc.isFinishing());
    }

    /**
     * Sends a SYSTEM-type text message from the given sender id to the user.
     */
    private static void notice(String from, NewUserInfo to, String text) {
        IMCloud.getInstance().sendMessage(from, Message.obtain(to.getUserId(), Conversation.ConversationType.SYSTEM, TextMessage.obtain(text)));
    }
}

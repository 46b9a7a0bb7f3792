/*
 * Covers red-packet cases in a private chat. The sender creates three packets over the back end,
 * funded by a USDT deposit, and sends each to the receiver as a red-packet message with its own
 * wish text. The test later finds each packet on screen by that text. When the sender taps their
 * own packet, its record list opens. The receiver then meets a packet another user already
 * emptied, opens one and watches it switch to the claimed style, and finally leaves a chat while a
 * status query is still pending.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.redpacket.TestUser.sendPacket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.constant.Constants;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.redpacket.PacketUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import cn.rongcloud.im.ui.redpacket.RedPacketOpenDialog;

/**
 * Red packets in chat: the sender's own packet, a packet others emptied, one already opened, and
 * one whose chat is left while its status is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ChatRedPacketRulesTest {

    @Test
    public void ownEmptiedAndOpenedPackets() {
        NewUserInfo other = ChatTestSupport.register("13800000603");
        NewUserInfo receiver = ChatTestSupport.register("13800000602");
        NewUserInfo sender = ChatTestSupport.register("13800000601", With.FUND_PASSWORD);
        // The deposit funds the packets created below.
        BackendServer.deposit("13800000601", "USDT", "100");
        ChatTestSupport.signIn(sender);
        // Each call returns the new packet's id. The ids are kept to match the record screens and
        // to grab or query packets directly.
        String emptied = sendPacket("1", 1, sender.getUserId());
        String opened = sendPacket("1", 2, sender.getUserId());
        String left = sendPacket("1", 1, sender.getUserId());
        IMManager.getInstance().sendRedPacketMessageToPrivate(receiver.getUserId(), emptied, "First", null);
        IMManager.getInstance().sendRedPacketMessageToPrivate(receiver.getUserId(), opened, "Second", null);
        IMManager.getInstance().sendRedPacketMessageToPrivate(receiver.getUserId(), left, "Third", null);

        // The sender's own packet in a one-to-one chat shows its records.
        ConversationActivity own = ChatTestSupport.openConversation(receiver.getUserId(), "PRIVATE");
        // Waits until the first packet message has rendered before tapping it.
        waitFor(() -> findText(own.getWindow().getDecorView(), "First") != null);
        packet(own, "First").performClick();
        // For the sender's own packet, the tap opens the records screen for that packet id rather
        // than an open dialog.
        assertEquals(emptied, opened(own, PacketUserListActivity.class).getIntent().getStringExtra("red_packet_id"));

        ChatTestSupport.use(other);
        // Another user grabs the first packet straight through the back end and waits for it, so
        // the packet is empty before the receiver tries.
        await(WxRedPacketSource.getInstance().gradPacket(emptied, other.getUserId(), Constants.RedPacketType.RongIM.getValue()));
        ChatTestSupport.use(receiver);
        // Back as the receiver; signing in again reconnects chat for the conversation opened next.
        ChatTestSupport.signIn(receiver);
        ConversationActivity chat = ChatTestSupport.openConversation(sender.getUserId(), "PRIVATE");
        waitFor(() -> findText(chat.getWindow().getDecorView(), "Second") != null);

        // A packet that others emptied says why it can't be opened.
        Dialog first = openDialog(chat, "First", null);
        waitFor(() -> texts(first.getWindow().getDecorView()).contains("All shares are taken"));

        // An opened packet turns to the claimed style and then shows its records.
        Dialog second = openDialog(chat, "Second", first);
        // The dialog shows the amount grabbed, 1 USDT.
        waitFor(() -> texts(second.getWindow().getDecorView()).contains("1 USDT"));
        // The status label turns visible once the packet is claimed; after that, a tap opens the
        // records instead of a dialog.
        waitFor(() -> packet(chat, "Second").findViewById(R.id.tv_red_packet_status).getVisibility() == View.VISIBLE);
        packet(chat, "Second").performClick();
        assertEquals(opened, opened(chat, PacketUserListActivity.class).getIntent().getStringExtra("red_packet_id"));

        // Leaving the chat while a packet's status is asked for drops the answer: no dialog opens on the closed screen.
        ActivityController<ConversationActivity> leaving = Robolectric.buildActivity(ConversationActivity.class, chat.getIntent()).setup();
        waitFor(() -> findText(leaving.get().getWindow().getDecorView(), "Third") != null);
        packet(leaving.get(), "Third").performClick();
        leaving.pause().stop().destroy();
        // Waiting on the same status query from the test gives the screen's pending query time to
        // answer after the destroy.
        await(WxRedPacketSource.getInstance().getSinglePacketRecord(left, receiver.getUserId()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
    }

    /** Taps the packet and its dialog's open button; returns the dialog. */
    private static Dialog openDialog(ConversationActivity chat, String desc, Dialog before) {
        packet(chat, desc).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog && ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), chat.getString(R.string.chat_redpacket_open)).performClick();
        return dialog;
    }

    /** The red packet item with the wish. */
    private static View packet(ConversationActivity chat, String desc) {
        View view = findText(chat.getWindow().getDecorView(), desc);
        while (view.getId() != R.id.contentPacketView) {
            view = (View) view.getParent();
        }
        return view;
    }
}

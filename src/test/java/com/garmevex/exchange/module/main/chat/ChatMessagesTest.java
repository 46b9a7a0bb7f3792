/*
 * Walks one chat session across two users in Robolectric. The sender, registered with a fund
 * password, opens a private conversation and sends a text, then a photo taken with the camera
 * plugin's recorder screen. Next comes a red packet made on the create screen and confirmed with
 * the safe password; each result is handed back to the conversation by hand with receiveResult.
 * The test then switches to the receiver, checks the list row, opens the conversation, delivers a
 * live message through the IMCloud stub and grabs the packet from its open dialog. The three
 * messages sent first make up the unread count the list shows.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.module.redpacket.PacketCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import cn.rongcloud.im.ui.redpacket.RedPacketOpenDialog;
import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.sight.record.SightRecordActivity;

/**
 * The chat screen: one user sends a text, a photo from the camera plugin and a red packet from the
 * red-packet plugin; the other sees the conversation in the list, opens it, receives a message
 * live and opens the red packet through the back end's grab endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ChatMessagesTest {

    @Test
    public void sendReceiveAndOpenRedPacket() {
        NewUserInfo receiver = ChatTestSupport.register("13800000302");
        // The fund password is needed later, when creating the packet asks for the safe password.
        NewUserInfo sender = ChatTestSupport.register("13800000301", With.FUND_PASSWORD);
        ChatTestSupport.signIn(sender);

        ConversationActivity chat = ChatTestSupport.openConversation(receiver.getUserId(), "PRIVATE");
        View screen = chat.getWindow().getDecorView();
        // The first EditText found depth-first on the conversation screen is used as the message
        // box.
        EditText input = findInput(screen);
        input.setText("Hello there");
        findText(screen, chat.getString(R.string.rc_send)).performClick();
        waitFor(() -> texts(screen).contains("Hello there"));

        // A photo from the camera plugin.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        findText(screen, "+").performClick();
        findText(screen, chat.getString(R.string.rc_plugin_camera)).performClick();
        // With permissions already granted, the camera plugin starts the recorder for a result;
        // the test builds that recorder from the same intent.
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SightRecordActivity.class.getName(), camera.intent.getComponent().getClassName());
        SightRecordActivity recorder = Robolectric.buildActivity(SightRecordActivity.class, camera.intent).setup().get();
        findText(recorder, recorder.getString(R.string.rc_sight_capture)).performClick();
        // The recorder's own result code and intent are passed back, as the system would do after
        // a capture.
        shadowOf(chat).receiveResult(camera.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // Polls the sender's private history with the receiver until its last message is an image.
        waitFor(() -> lastSent(receiver) instanceof ImageMessage);

        // A red packet: the red-packet plugin opens the create screen through the app route group,
        // and the packet created there comes back to the plugin, which sends it.
        BackendServer.deposit("13800000301", "ZT", "5"); // the create screen's default coin
        // The plugin starts the create screen for a result; that pending request is read just
        // below.
        findText(screen, chat.getString(R.string.im_plugin_redpacket_title)).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        PacketCreateActivity create = Robolectric.buildActivity(PacketCreateActivity.class, request.intent).setup().get();
        // The usable balance is shown with six decimals, so the 5 deposited reads as 5.000000.
        // Waiting for it makes sure the balance has loaded before the amount is typed.
        waitFor(() -> texts(create.findViewById(R.id.tv_currency_usable)).contains("5.000000"));
        ((EditText) create.findViewById(R.id.et_currency_amount)).setText("1");
        ((EditText) create.findViewById(R.id.et_red_packet_desc)).setText("Good luck");
        create.findViewById(R.id.btnCreateAndShare).performClick();
        // Creating opens the safe-password dialog, taken as the latest dialog shown.
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_safe_password)).setText(SAFE_PWD);
        verify.findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(create::isFinishing);
        // The create screen's result goes back to the plugin, which sends the packet as a message
        // showing its wish text.
        shadowOf(chat).receiveResult(request.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitFor(() -> texts(screen).contains("Good luck"));

        // The receiver sees the conversation in the list, with the sender's name and unread count.
        ChatTestSupport.use(receiver);
        // use switches the acting user before signIn builds the conversation list for the
        // receiver.
        RongIMActivity list = ChatTestSupport.signIn(receiver);
        View listScreen = list.getWindow().getDecorView();
        waitFor(() -> texts(listScreen).contains(sender.getUserName()));
        assertTrue(texts(listScreen).contains(chat.getString(R.string.im_plugin_redpacted_message_summary)));
        // Three messages were sent (text, photo and packet), so the row's unread count reads 3.
        assertTrue(texts(listScreen).contains("3"));
        // row climbs from the name label to its list row, which takes the click.
        ChatTestSupport.row(findText(listScreen, sender.getUserName())).performClick();
        ConversationActivity received = opened(list, ConversationActivity.class);
        View receivedScreen = received.getWindow().getDecorView();
        waitFor(() -> texts(receivedScreen).containsAll(java.util.Arrays.asList("Hello there", "Good luck")));

        // A message that arrives while the screen is open shows at once.
        IMCloud.getInstance().sendMessage(sender.getUserId(),
                Message.obtain(receiver.getUserId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("Still there?")));
        waitFor(() -> texts(receivedScreen).contains("Still there?"));

        // Opening the red packet grabs it on the back end.
        receivedScreen.findViewById(R.id.contentPacketView).performClick();
        // Tapping the packet first asks for its status, so the open dialog shows up later and is
        // polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), chat.getString(R.string.chat_redpacket_open)).performClick();
        // The packet was made with an amount of 1 ZT, and the dialog shows the full 1 ZT grabbed.
        waitFor(() -> texts(dialog.getWindow().getDecorView()).contains("1 ZT"));
    }

    /**
     * Reads the signed-in user's private history with the given user. Returns the content of the
     * last message in that list, or null while the history is empty.
     */
    private static Object lastSent(NewUserInfo to) {
        java.util.List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, to.getUserId());
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

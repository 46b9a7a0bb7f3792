/*
 * Checks chat sign-in, account status, the conversation list and camera permissions against stubs
 * in Robolectric. When a logged-out user's token request is refused, the chat screen stays on its
 * auth fragment with no current id. The account-enable query reports the stub's blocked flag, both
 * before and after it is set. The list test sends a system notice, 101 private texts and a group
 * message, then reads the titles, the unread marker, one-line summaries and hot flags. The camera
 * test grants the requested permissions by hand and feeds the result back so the recorder opens.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.sight.record.SightRecordActivity;

/**
 * Rules of chat sign-in, the conversation list and the camera plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ChatRulesTest {

    @Test
    public void refusedChatTokenAsksToRetryAndStaysOnTheAuthPage() {
        NewUserInfo user = ChatTestSupport.register("13800000501");
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Logs the user out on the back end, with a header signed for the current time, so the
        // chat token request the screen makes is refused.
        await(LoginSource.getInstance().logout(user.getUserId(), SignUtil.getInstance().getHeaderSign(timestamp), timestamp));

        // Built directly rather than through signIn, so the screen makes its own token request.
        RongIMActivity screen = Robolectric.buildActivity(RongIMActivity.class).setup().get();
        waitShows(screen.getString(R.string.home_chat_account_failed));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.conversation_container) instanceof RongIMAuthFragment);
        // Nothing connected, so the chat manager holds no current user id.
        assertNull(IMManager.getInstance().getCurrentId());
    }

    @Test
    public void blockedChatAccountIsReported() {
        NewUserInfo user = ChatTestSupport.register("13800000502");
        RongIMActivity screen = ChatTestSupport.signIn(user);
        AtomicReference<Object> blocked = new AtomicReference<>();
        AssistantIMClient client = new AssistantIMClient(screen, null);
        client.queryAccountEnable(callback(blocked));
        waitFor(() -> blocked.get() != null);
        // An account that is not blocked is reported as false. The callback also stores error
        // messages, and a String here would fail the comparison.
        assertEquals(false, blocked.get());

        IMCloud.getInstance().setBlocked(user.getUserId(), true);
        // Cleared so that the wait below only ends on the new answer.
        blocked.set(null);
        client.queryAccountEnable(callback(blocked));
        waitFor(() -> blocked.get() != null);
        assertEquals(true, blocked.get());
    }

    @Test
    public void conversationListShowsNoticeTitlesUnreadCapSummariesAndHotGroups() {
        NewUserInfo user = ChatTestSupport.register("13800000503");
        RongIMActivity screen = ChatTestSupport.signIn(user);
        View list = screen.getWindow().getDecorView();
        String me = user.getUserId();
        send("safe_center", me, Conversation.ConversationType.SYSTEM, "Your password was changed");
        // These 100 texts plus the one below make 101 unread from trader-9, past the list's cap,
        // so the row shows the unread-dot text instead of a number.
        for (int i = 0; i < 100; i++) {
            send("trader-9", me, Conversation.ConversationType.PRIVATE, "Price " + i);
        }
        // The line break is expected to show as a space in the one-line summary.
        send("trader-9", me, Conversation.ConversationType.PRIVATE, "line one\nline two");
        IMCloud.getInstance().joinGroup("doge-hot", "DOGE fans", 1, me);
        // Both users join with hot flag 1, so the group's row should show the hot marker.
        IMCloud.getInstance().joinGroup("doge-hot", "DOGE fans", 1, "trader-9");
        send("trader-9", "doge-hot", Conversation.ConversationType.GROUP, "To the moon");

        // The group message is sent last, so once its row appears the list has caught up.
        waitFor(() -> texts(list).contains("DOGE fans"));
        assertTrue(texts(list).contains(screen.getString(R.string.txt_conversation_title_safe_center)));
        assertTrue(texts(list).contains(screen.getString(R.string.rc_conversation_unread_dot)));
        assertTrue(texts(list).contains("line one line two"));
        View group = ChatTestSupport.row(findText(list, "DOGE fans"));
        waitFor(() -> group.findViewById(R.id.tv_conversation_hot_flag).getVisibility() == View.VISIBLE);
        View notice = ChatTestSupport.row(findText(list, screen.getString(R.string.txt_conversation_title_safe_center)));
        // The system notice's row keeps the hot marker hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.tv_conversation_hot_flag).getVisibility());
    }

    @Test
    public void cameraPluginAsksForPermissionsFirst() {
        NewUserInfo user = ChatTestSupport.register("13800000504");
        ChatTestSupport.signIn(user);
        ConversationActivity chat = ChatTestSupport.openConversation("broker-3", "PRIVATE");
        View screen = chat.getWindow().getDecorView();
        findText(screen, "+").performClick();
        findText(screen, chat.getString(R.string.rc_plugin_camera)).performClick();

        // The plugin asks for permissions instead of opening the recorder, and the request must
        // include the camera.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The answer is delivered by hand: the permissions are granted on the application, then
        // onRequestPermissionsResult gets all-granted results under the same request code.
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, asked, granted);
        assertFalse(chat.isFinishing());
        // With the permissions granted, the plugin goes on to start the recorder.
        opened(chat, SightRecordActivity.class);
    }

    private static void send(String from, String to, Conversation.ConversationType type, String text) {
        IMCloud.getInstance().sendMessage(from, Message.obtain(to, type, TextMessage.obtain(text)));
    }

    /**
     * onSuccess stores the value and onError the message, so either answer ends the waits;
     * onResponse does nothing.
     */
    private static AssistantIMClient.OnIMClientCallBackListener callback(AtomicReference<Object> result) {
        return new AssistantIMClient.OnIMClientCallBackListener() {
            @Override
            public void onSuccess(Object value) {
                result.set(value);
            }

            @Override
            public void onError(int code, String msg) {
                result.set(msg);
            }

            @Override
            public void onResponse() {
            }
        };
    }
}

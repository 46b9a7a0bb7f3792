/*
 * Checks two rules of group joining in a Robolectric run. The join and QR-code screens are
 * expected to finish at once when they are started without a group. A user who is registered but
 * not signed in to chat can tap join without being added or sent away. For a signed-in member, a
 * scanned link built from the current domain with a group-join key opens that group's
 * conversation. A link that names the group only by groupName is refused through the callback's
 * failure message.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.util.IMQrCodeUtil;
import com.garmevex.exchange.util.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.IMCloud;

/**
 * Group links and the join screen: what they need, and where a member's link leads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupRulesTest {

    @Test
    public void joinScreenNeedsAGroupAndAChatConnection() {
        // Started with no intent extras, both screens are expected to finish during setup.
        assertTrue(Robolectric.buildActivity(JoinGroupActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(QrCodeDisplayActivity.class).setup().get().isFinishing());

        // Registered but never signed in, so there is no chat connection when join is tapped.
        NewUserInfo user = ChatTestSupport.register("13800000701");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class).putExtra("groupId", "ltc-hot");
        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();
        findText(join, join.getString(R.string.chat_join_group)).performClick();
        waitShows("chat not connected");
        // The refusal leaves the user on the join screen and outside the group.
        assertFalse(join.isFinishing());
        assertFalse(IMCloud.getInstance().isGroupMember("ltc-hot", user.getUserId()));
    }

    @Test
    public void memberLinkOpensTheGroupAndOtherCodesAreRefused() {
        NewUserInfo user = ChatTestSupport.register("13800000702");
        ChatTestSupport.signIn(user);
        // Joining first makes the user a member, so the link below goes straight to the
        // conversation instead of the join screen.
        IMCloud.getInstance().joinGroup("xrp-hot", "XRP fans", 1, user.getUserId());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> failed = new AtomicReference<>();

        IMQrCodeUtil.handleIMQrCode(from, RetrofitUtil.getCurrDomain() + "/?key=sealtalk://group/join?groupId=xrp-hot", callback(failed));
        Intent chat = opened(from, ConversationActivity.class).getIntent();
        assertEquals("xrp-hot", chat.getStringExtra("targetId"));
        assertEquals("GROUP", chat.getStringExtra("ConversationType"));

        // Same link with groupName in place of groupId; without a groupId it is expected to fail
        // with the invalid-code text.
        IMQrCodeUtil.handleIMQrCode(from, RetrofitUtil.getCurrDomain() + "/?key=sealtalk://group/join?groupName=XRP", callback(failed));
        waitFor(() -> failed.get() != null);
        assertEquals(from.getString(R.string.chat_qrcode_invalid), failed.get());
    }

    /**
     * Keeps only the failure message. The same reference serves both links, so the first link must
     * not fail, or the later wait would pick up its message.
     */
    private static IMQrCodeUtil.OnCompletedCallBack callback(AtomicReference<String> failed) {
        return new IMQrCodeUtil.OnCompletedCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onFailed(String msg) {
                failed.set(msg);
            }
        };
    }
}

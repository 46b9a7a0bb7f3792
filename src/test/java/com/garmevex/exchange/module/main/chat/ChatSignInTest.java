/*
 * Drives chat sign-in end to end under Robolectric. It registers a fresh user through
 * ChatTestSupport, which first logs any earlier user out of chat and the app, then builds
 * RongIMActivity and waits until its conversation container holds a ConversationListFragment. It
 * then checks that the chat manager's current id is the user's id and that the stored chat token
 * starts with that id and a colon. Last, it checks that the user's chat profile carries the
 * account name and that the list shows the customer service entry.
 */
package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.im.IMManager;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.userinfo.RongUserInfoManager;

/**
 * Chat sign-in: a logged-in exchange user opens the chat screen, which gets a chat token from the
 * back end, connects with it and shows the conversation list with the user's chat profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSignInTest {

    @Test
    public void loggedInUserGetsChatTokenAndConnects() {
        NewUserInfo user = ChatTestSupport.register("13800000101");
        RongIMActivity activity = Robolectric.buildActivity(RongIMActivity.class).setup().get();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.conversation_container) instanceof ConversationListFragment);
        assertEquals(user.getUserId(), IMManager.getInstance().getCurrentId());
        assertTrue(LoginUtils.getChatToken().startsWith(user.getUserId() + ":"));
        // The profile is waited for on its own because it can arrive after the connection, and
        // calling getName on a null lookup would throw.
        waitFor(() -> RongUserInfoManager.getInstance().getUserInfo(user.getUserId()) != null);
        assertEquals(user.getUserName(), RongUserInfoManager.getInstance().getUserInfo(user.getUserId()).getName());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.conversation_container);
        assertTrue(texts(list.getView()).contains(activity.getString(R.string.contact_customer_service)));
    }
}

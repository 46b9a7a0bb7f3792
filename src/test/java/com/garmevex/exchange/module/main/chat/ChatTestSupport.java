package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.AppTestSupport.logInAs;
import static com.garmevex.exchange.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.AppTestSupport;
import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.activity.ConversationActivity;

/**
 * What the chat tests add to AppTestSupport: users that leave chat when another logs in, chat
 * sign-in through the chat screen, conversations opened, and the rows of the chat lists.
 */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /** Registers the phone number with what is asked for and logs it in, as the only user of the app and of chat. */
    public static NewUserInfo register(String phone, With... with) {
        logout();
        return AppTestSupport.register(phone, with);
    }

    /** Switches the app to a user registered before, as a logout and a new login would. */
    public static void use(NewUserInfo user) {
        logout();
        logInAs(user);
    }

    /** Whoever was logged in logs out of chat and of the app, and the process forgets the chat token. */
    private static void logout() {
        LoginUtils.logoutIMSystem(RuntimeEnvironment.getApplication());
        LoginUtils.deleteAllUser();
        LoginUtils.setChatUserInfo(null);
    }

    /** Opens the chat screen, which signs the logged-in user in to chat; returns the screen. */
    public static RongIMActivity signIn(NewUserInfo user) {
        RongIMActivity activity = Robolectric.buildActivity(RongIMActivity.class).setup().get();
        waitFor("the chat sign-in", () -> user.getUserId().equals(IMManager.getInstance().getCurrentId()));
        return activity;
    }

    /** Opens the conversation with targetId of that type (PRIVATE, GROUP or SYSTEM); returns the screen. */
    public static ConversationActivity openConversation(String targetId, String conversationType) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", targetId).putExtra("ConversationType", conversationType);
        return Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

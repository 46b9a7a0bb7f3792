package cn.rongcloud.im.im;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.im.im.message.RedPacketMessage;
import cn.rongcloud.im.im.message.SealGroupConNtfMessage;
import cn.rongcloud.im.im.plugin.CameraExtensionModule;
import cn.rongcloud.im.im.plugin.RedPacketExtensionModule;
import cn.rongcloud.im.im.processor.GroupBusinessProcessor2;
import cn.rongcloud.im.im.processor.PrivateBusinessProcessor2;
import cn.rongcloud.im.im.provider.CustomConversationProvider;
import cn.rongcloud.im.im.provider.CustomTextMessageProvider;
import cn.rongcloud.im.ui.activity.ConversationActivity;

import com.garmevex.exchange.module.main.chat.provider.RedPacketMessageItemProvider;
import com.garmevex.exchange.util.LoginUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The app's way into chat: sets the IM kit up with the app's messages, list items, plugins and
 * conversation screen, connects the chat user, and sends red packets.
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();

    private IMManager() {
    }

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call once from the application's onCreate, before any chat screen opens.
     */
    public void init(Application application) {
        IMCenter.getInstance().init(application, application.getPackageName());
        RongIMClient.registerMessageType(RedPacketMessage.class);
        RongIMClient.registerMessageType(SealGroupConNtfMessage.class);
        RongConfigCenter.conversationConfig().addMessageProvider(new CustomTextMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RedPacketMessageItemProvider());
        RongConfigCenter.conversationConfig().setBusinessProcessor(Conversation.ConversationType.PRIVATE, new PrivateBusinessProcessor2());
        RongConfigCenter.conversationConfig().setBusinessProcessor(Conversation.ConversationType.GROUP, new GroupBusinessProcessor2());
        RongConfigCenter.conversationListConfig().setConversationProvider(new CustomConversationProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new CameraExtensionModule());
        RongExtensionManager.getInstance().registerExtensionModule(new RedPacketExtensionModule());
        RouteUtils.registerConversationActivity(ConversationActivity.class);
    }

    /**
     * The connected chat user's id, or null when not connected.
     */
    public String getCurrentId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void connectIM(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    /**
     * Reconnects with the chat token the app got at its last chat sign-in, if it has one and is
     * not connected.
     */
    public void cacheConnectIM() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && LoginUtils.isSetChatAuth()) {
            connectIM(LoginUtils.getChatToken(), null);
        }
    }

    /** Whether the screen that waits for chat is still there. */
    public interface WaitingScreen {
        boolean isStillThere();
    }

    /**
     * Checks every 30 ms on the main thread, without blocking it, whether chat has connected, at
     * most 101 times (about 3 s); then runs connected, or timeout when it has not. Nothing runs
     * once the screen is gone.
     */
    public void waitConnected(WaitingScreen screen, Runnable connected, Runnable timeout) {
        waitConnected(new Handler(Looper.getMainLooper()), screen, connected, timeout, 100);
    }

    private void waitConnected(Handler handler, WaitingScreen screen, Runnable connected, Runnable timeout, int remain) {
        if (!screen.isStillThere()) {
            return;
        }
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            connected.run();
        } else if (remain < 0) {
            timeout.run();
        } else {
            handler.postDelayed(() -> waitConnected(handler, screen, connected, timeout, remain - 1), 30);
        }
    }

    public void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUri));
    }

    public void sendRedPacketMessageToGroup(String groupId, String redPacketId, String redPacketDesc, String pushContent, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, redPacketContent(redPacketId, redPacketDesc));
        IMCenter.getInstance().sendMessage(message, pushContent, null, callback);
    }

    public void sendRedPacketMessageToPrivate(String targetId, String redPacketId, String redPacketDesc, IRongCallback.ISendMediaMessageCallback callback) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, redPacketContent(redPacketId, redPacketDesc));
        IMCenter.getInstance().sendMessage(message, null, null, callback);
    }

    /**
     * The packet carries the sender's profile, so the receiver's open dialog can show who sent it.
     */
    private RedPacketMessage redPacketContent(String redPacketId, String redPacketDesc) {
        RedPacketMessage content = RedPacketMessage.obtain(redPacketId, redPacketDesc);
        content.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(getCurrentId()));
        return content;
    }

    public void logout() {
        IMCenter.getInstance().logout();
    }
}

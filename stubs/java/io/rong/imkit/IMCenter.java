// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the kit's entry point.
// It sends through RongIMClient and tells the kit's screens of every message that is sent,
// changes status or arrives, on the main thread.
package io.rong.imkit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class IMCenter {

    public interface MessageEventListener {
        /** A message was sent, changed its sent status, or arrived. */
        void onMessageEvent(Message message);
    }

    private static final IMCenter INSTANCE = new IMCenter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MessageEventListener> listeners = new ArrayList<>();
    private Context context;
    private String appKey;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Registers the built-in message types and their list items, and starts listening. */
    public void init(Application application, String appKey) {
        this.context = application;
        this.appKey = appKey;
        RongIMClient.registerMessageType(TextMessage.class);
        RongIMClient.registerMessageType(ImageMessage.class);
        RongIMClient.registerMessageType(GroupNotificationMessage.class);
        RongConfigCenter.conversationConfig().addMessageProvider(new ImageMessageItemProvider());
        RongIMClient.setOnReceiveMessageListener(message -> {
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                module.onReceivedMessage(message);
            }
            dispatch(message);
        });
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public void addMessageEventListener(MessageEventListener listener) {
        listeners.add(listener);
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        listeners.remove(listener);
    }

    private void dispatch(Message message) {
        mainHandler.post(() -> {
            for (MessageEventListener listener : new ArrayList<>(listeners)) {
                listener.onMessageEvent(message);
            }
        });
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attached) {
                dispatch(attached);
                if (callback != null) {
                    callback.onAttached(attached);
                }
            }

            @Override
            public void onSuccess(Message sent) {
                dispatch(sent);
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                dispatch(failed);
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
            }
        });
    }

    /**
     * The service lives in this process and reads media from where it lies, so there is nothing to
     * upload: once the message is attached, progress goes straight to 100 and the message is sent.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback == null ? null : new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attached) {
                callback.onAttached(attached);
                callback.onProgress(attached, 100);
            }

            @Override
            public void onSuccess(Message sent) {
                callback.onSuccess(sent);
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                callback.onError(failed, errorCode);
            }
        });
    }

    /** Disconnects and tells the extension modules. */
    public void logout() {
        RongIMClient.getInstance().logout();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDisconnect();
        }
    }
}

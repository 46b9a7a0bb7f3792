// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the client that
// connects the app's user with a token and sends, receives and lists messages through the
// in-process IMCloud. Results come back on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    /** The longest short video, in seconds, that the service takes. */
    private static final int VIDEO_LIMIT_TIME = 300;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener sReceiveMessageListener;

    public enum ErrorCode {
        TOKEN_INCORRECT(1, "token incorrect"),
        NOT_CONNECTED(2, "not connected"),
        NOT_IN_GROUP(3, "not in group"),
        PARAMETER_ERROR(4, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        /** Gets the chat user id that the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile String currentUserId;

    private RongIMClient() {
        IMCloud.getInstance().setDeliveryListener((userId, message) -> {
            // Only the connected user's copies reach this client.
            if (userId.equals(currentUserId) && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                mainHandler.post(() -> {
                    if (sReceiveMessageListener != null) {
                        sReceiveMessageListener.onReceived(message);
                    }
                });
            }
        });
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Lets this process rebuild messages of the type from the bytes they travel as. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        IMCloud.getInstance().registerType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    /**
     * The status changes before this returns, so a caller may poll getCurrentConnectionStatus.
     * A token of another user replaces the current connection.
     */
    public void connect(String token, ConnectCallback callback) {
        String userId = IMCloud.getInstance().userIdOfToken(token);
        if (userId == null) {
            status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
            currentUserId = null;
            if (callback != null) {
                mainHandler.post(() -> callback.onError(ErrorCode.TOKEN_INCORRECT));
            }
            return;
        }
        currentUserId = userId;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(userId));
        }
    }

    /** Disconnects; received messages wait in the store until the user connects again. */
    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        currentUserId = null;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public int getVideoLimitTime() {
        return VIDEO_LIMIT_TIME;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String sender = currentUserId;
        if (sender == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                mainHandler.post(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        ErrorCode error = IMCloud.getInstance().sendMessage(sender, message);
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        if (callback != null) {
            mainHandler.post(() -> {
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            });
        }
    }

    /** The connected user's copy of the conversation, oldest first; empty when not connected. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        String userId = currentUserId;
        return userId == null ? new ArrayList<>() : IMCloud.getInstance().getMessages(userId, type, targetId);
    }

    public List<Conversation> getConversationList() {
        String userId = currentUserId;
        return userId == null ? new ArrayList<>() : IMCloud.getInstance().getConversations(userId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String userId = currentUserId;
        if (userId != null) {
            IMCloud.getInstance().clearUnread(userId, type, targetId);
        }
    }

    /** Stores the status on the connected user's copy of the message. */
    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        String userId = currentUserId;
        Message stored = userId == null ? null : IMCloud.getInstance().getMessage(userId, messageId);
        if (stored != null) {
            stored.setReceivedStatus(new Message.ReceivedStatus(receivedStatus.getFlag()));
        }
        if (callback != null) {
            mainHandler.post(() -> {
                if (stored != null) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
                }
            });
        }
    }
}

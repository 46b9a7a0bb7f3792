// Stand-in for the RongCloud IM service and the chat module's server behind it, which can't be
// had here: one process-wide store that keeps the users' profiles, the exchange accounts bound to
// chat users, the blocked users, the groups with their members, and every user's copy of every
// conversation. Sending a message encodes its content and rebuilds it from the bytes for each
// receiver, as the wire would; a receiver who is the connected user hears of it at once.
package io.rong.imlib;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class IMCloud {

    private static final String TAG = "IMCloud";
    private static final IMCloud INSTANCE = new IMCloud();

    /** A group as the chat server keeps it. hotFlag 1 marks a market's hot group. */
    public static class Group {
        private final String id;
        private String name;
        private int hotFlag;
        private final Set<String> members = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getHotFlag() {
            return hotFlag;
        }

        public int getMemberCount() {
            return members.size();
        }
    }

    interface DeliveryListener {
        void onDelivered(String userId, Message message);
    }

    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Set<String> blocked = new LinkedHashSet<>();
    private final Map<String, Group> groups = new HashMap<>();
    /** user id -> conversation key -> that user's copy of the messages, oldest first */
    private final Map<String, Map<String, List<Message>>> boxes = new HashMap<>();
    private DeliveryListener deliveryListener;

    public static IMCloud getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets every user, account, group and message, as the back-end stand-in does when it starts
     * over; the registered message types stay.
     */
    public synchronized void reset() {
        users.clear();
        accounts.clear();
        blocked.clear();
        groups.clear();
        boxes.clear();
    }

    synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), type);
    }

    synchronized void setDeliveryListener(DeliveryListener listener) {
        deliveryListener = listener;
    }

    /**
     * A token that the exchange back end hands out reads "userId:secret". Returns the user id, or
     * null when the token has no such form.
     */
    String userIdOfToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        int colon = token.lastIndexOf(':');
        return colon > 0 && colon < token.length() - 1 ? token.substring(0, colon) : null;
    }

    // ===== profiles, accounts, block list =====

    public synchronized UserInfo getUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized void putUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    /** Remembers which chat user an exchange account signed in as. */
    public synchronized void bindAccount(String account, String userId) {
        accounts.put(account, userId);
    }

    public synchronized String getUserIdByAccount(String account) {
        return accounts.get(account);
    }

    public synchronized void setBlocked(String userId, boolean isBlocked) {
        if (isBlocked) {
            blocked.add(userId);
        } else {
            blocked.remove(userId);
        }
    }

    public synchronized List<String> getBlockedUserIds() {
        return new ArrayList<>(blocked);
    }

    // ===== groups =====

    public synchronized Group getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized boolean isGroupMember(String groupId, String userId) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(userId);
    }

    /**
     * The group, opened with the given name and hot flag when the server does not know it yet; a
     * known group keeps its own.
     */
    public synchronized Group openGroup(String groupId, String groupName, int hotFlag) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            group.name = groupName;
            group.hotFlag = hotFlag;
            groups.put(groupId, group);
        }
        return group;
    }

    /** Adds the user to the group, opening it first when the server does not know it yet. */
    public synchronized void joinGroup(String groupId, String groupName, int hotFlag, String userId) {
        openGroup(groupId, groupName, hotFlag).members.add(userId);
    }

    // ===== messages =====

    /**
     * Stores the sender's copy (the given message, which gets its id, sender, time and SENT) and
     * one rebuilt copy for every receiver: the target user of a private or system conversation,
     * every other member of a group. Returns null when sent, or why it was not.
     */
    public RongIMClient.ErrorCode sendMessage(String senderUserId, Message message) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            return RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        List<Message> delivered = new ArrayList<>();
        List<String> deliveredTo = new ArrayList<>();
        DeliveryListener listener;
        synchronized (this) {
            List<String> receivers = new ArrayList<>();
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = groups.get(message.getTargetId());
                if (group == null || !group.members.contains(senderUserId)) {
                    return RongIMClient.ErrorCode.NOT_IN_GROUP;
                }
                receivers.addAll(group.members);
                receivers.remove(senderUserId);
            } else if (!message.getTargetId().equals(senderUserId)) {
                receivers.add(message.getTargetId());
            }
            long now = System.currentTimeMillis();
            message.setMessageId(nextMessageId.getAndIncrement());
            message.setSenderUserId(senderUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(now);
            message.setSentStatus(Message.SentStatus.SENT);
            if (tag.flag() != MessageTag.NONE) {
                box(senderUserId, message.getConversationType(), message.getTargetId()).add(message);
            }
            byte[] data = content.encode();
            for (String receiver : receivers) {
                MessageContent copy = decode(tag.value(), data);
                if (copy == null) {
                    continue;
                }
                String targetId = message.getConversationType() == Conversation.ConversationType.GROUP
                        ? message.getTargetId() : senderUserId;
                Message received = Message.obtain(targetId, message.getConversationType(), copy);
                received.setMessageId(nextMessageId.getAndIncrement());
                received.setSenderUserId(senderUserId);
                received.setMessageDirection(Message.MessageDirection.RECEIVE);
                received.setSentTime(now);
                received.setSentStatus(Message.SentStatus.SENT);
                if (tag.flag() != MessageTag.NONE) {
                    box(receiver, received.getConversationType(), targetId).add(received);
                }
                delivered.add(received);
                deliveredTo.add(receiver);
            }
            listener = deliveryListener;
        }
        if (listener != null) {
            for (int i = 0; i < delivered.size(); i++) {
                listener.onDelivered(deliveredTo.get(i), delivered.get(i));
            }
        }
        return null;
    }

    private MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = types.get(objectName);
        if (type == null) {
            Log.e(TAG, "no registered type for " + objectName);
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            Log.e(TAG, "can't rebuild " + objectName, e);
            return null;
        }
    }

    private List<Message> box(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> conversations = boxes.get(userId);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            boxes.put(userId, conversations);
        }
        String key = type.name() + ":" + targetId;
        List<Message> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key, messages);
        }
        return messages;
    }

    public synchronized List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        return new ArrayList<>(box(userId, type, targetId));
    }

    public synchronized Message getMessage(String userId, int messageId) {
        Map<String, List<Message>> conversations = boxes.get(userId);
        if (conversations != null) {
            for (List<Message> messages : conversations.values()) {
                for (Message message : messages) {
                    if (message.getMessageId() == messageId) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    /** Marks every received message of the conversation read. */
    public synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        for (Message message : box(userId, type, targetId)) {
            message.getReceivedStatus().setRead();
        }
    }

    /**
     * The user's conversations that hold messages, latest first, with title and portrait from the
     * profiles and groups the server knows (the target id when it knows none).
     */
    public synchronized List<Conversation> getConversations(String userId) {
        List<Conversation> result = new ArrayList<>();
        Map<String, List<Message>> conversations = boxes.get(userId);
        if (conversations == null) {
            return result;
        }
        for (List<Message> messages : conversations.values()) {
            if (messages.isEmpty()) {
                continue;
            }
            Message latest = messages.get(messages.size() - 1);
            Conversation conversation = new Conversation(latest.getConversationType(), latest.getTargetId());
            conversation.setLatestMessage(latest);
            String title = latest.getTargetId();
            Uri portrait = null;
            if (latest.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = groups.get(latest.getTargetId());
                if (group != null && !TextUtils.isEmpty(group.name)) {
                    title = group.name;
                }
            } else {
                UserInfo target = users.get(latest.getTargetId());
                if (target != null && !TextUtils.isEmpty(target.getName())) {
                    title = target.getName();
                    portrait = target.getPortraitUri();
                }
            }
            conversation.setConversationTitle(title);
            conversation.setPortraitUrl(portrait == null ? null : portrait.toString());
            UserInfo sender = users.get(latest.getSenderUserId());
            conversation.setSenderUserName(sender == null ? null : sender.getName());
            int unread = 0;
            for (Message message : messages) {
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && !message.getReceivedStatus().isRead() && tag.flag() == MessageTag.ISCOUNTED) {
                    unread++;
                }
            }
            conversation.setUnreadMessageCount(unread);
            result.add(conversation);
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }
}

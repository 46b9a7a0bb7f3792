// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: one conversation of the
// connected user, as the in-process store lists it.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The SDK's enum has more kinds, such as discussion and public service; this stub keeps
         * only these five.
         */
        PRIVATE, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private MessageContent latestMessage;
    private Message.SentStatus sentStatus;
    private long sentTime;
    private String senderUserId;
    private String senderUserName;
    private int unreadMessageCount;
    /**
     * Nothing in this stub sets this count, the draft, the top flag or the notification status, so
     * they keep their defaults, while the SDK fills them from its local store.
     */
    private int mentionedCount;
    private String draft;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    /** Takes the latest message's content, status, time and sender. */
    public void setLatestMessage(Message message) {
        latestMessage = message.getContent();
        sentStatus = message.getSentStatus();
        sentTime = message.getSentTime();
        senderUserId = message.getSenderUserId();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public String getDraft() {
        return draft;
    }

    public boolean isTop() {
        return top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }
}

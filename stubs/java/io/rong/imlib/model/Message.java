// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: one message in one
// user's copy of a conversation. The sender and each receiver hold their own copy with its own id.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        /**
         * The SDK's SentStatus has further values, such as received, read and canceled, each with
         * its own number; this stub has only these three.
         */
        SENDING, FAILED, SENT
    }

    /** What the receiver has done with a message: read it, and listened to it (opened it). */
    public static class ReceivedStatus {
        private static final int READ = 0x1;
        /**
         * The SDK also defines further flags, such as downloaded; this stub knows only read and
         * listened.
         */
        private static final int LISTENED = 0x2;

        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) == READ;
        }

        public void setRead() {
            flag |= READ;
        }

        public boolean isListened() {
            return (flag & LISTENED) == LISTENED;
        }

        public void setListened() {
            flag |= LISTENED;
        }
    }

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageContent content;
    private String senderUserId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = conversationType;
        message.content = content;
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}

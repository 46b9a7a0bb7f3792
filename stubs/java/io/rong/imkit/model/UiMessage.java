// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a message as the
// message list shows it, with the text spannable the list item caches on it.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UiMessage {

    private final Message message;
    private SpannableStringBuilder contentSpannable;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public SpannableStringBuilder getContentSpannable() {
        return contentSpannable;
    }

    public void setContentSpannable(SpannableStringBuilder contentSpannable) {
        this.contentSpannable = contentSpannable;
    }

    /** The sender's profile the message carries, else the one known for the sender's id. */
    public UserInfo getUserInfo() {
        if (message.getContent() != null && message.getContent().getUserInfo() != null) {
            return message.getContent().getUserInfo();
        }
        return RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
    }
}

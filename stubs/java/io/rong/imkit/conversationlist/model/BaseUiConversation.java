// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a conversation as the
// conversation list shows it, with the summary of its latest message.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.model.Conversation;

public class BaseUiConversation {

    public Conversation mCore;
    public Spannable mConversationContent;

    public BaseUiConversation(Context context, Conversation conversation) {
        mCore = conversation;
        mConversationContent = conversation.getLatestMessage() == null
                ? new SpannableString("")
                : RongConfigCenter.conversationConfig().getMessageSummary(context, conversation.getLatestMessage());
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a group conversation in
// the list. Its summary names the sender ("name:summary") when someone else sent an ordinary
// message and the sender's name is known.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class GroupConversation extends BaseUiConversation {

    public GroupConversation(Context context, Conversation conversation) {
        super(context, conversation);
        String sender = conversation.getSenderUserName();
        if (!TextUtils.isEmpty(sender)
                && RongConfigCenter.conversationConfig().showSummaryWithName(conversation.getLatestMessage())
                && !TextUtils.equals(conversation.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId())) {
            mConversationContent = new SpannableStringBuilder(sender).append(":").append(mConversationContent);
        }
    }
}

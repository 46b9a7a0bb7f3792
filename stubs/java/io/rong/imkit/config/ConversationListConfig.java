// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: settings of the
// conversation list: the item provider and the portrait click listener.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListConfig {

    public interface ConversationListBehaviorListener {
        void onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);
    }

    private ConversationListBehaviorListener listener;
    private BaseConversationProvider conversationProvider;

    public ConversationListBehaviorListener getListener() {
        return listener;
    }

    public void setListener(ConversationListBehaviorListener listener) {
        this.listener = listener;
    }

    public BaseConversationProvider getConversationProvider() {
        return conversationProvider;
    }

    public void setConversationProvider(BaseConversationProvider provider) {
        conversationProvider = provider;
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: settings of the
// conversation screen: the message list items, the link listener, the business processors, and
// the summaries the conversation list shows.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.messgelist.processor.BaseBusinessProcessor;
import io.rong.imkit.conversation.messgelist.processor.GroupBusinessProcessor;
import io.rong.imkit.conversation.messgelist.processor.PrivateBusinessProcessor;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationConfig {

    public interface ConversationClickListener {
        /** Returns true when the link was handled, so the kit does not open it. */
        boolean onMessageLinkClick(Context context, String link, Message message);
    }

    private final List<BaseMessageItemProvider> messageProviders = new ArrayList<>();
    private final Map<Conversation.ConversationType, BaseBusinessProcessor> processors = new HashMap<>();
    private ConversationClickListener conversationClickListener;

    /** A provider added later comes first, so the app's providers win over the kit's. */
    public void addMessageProvider(BaseMessageItemProvider provider) {
        messageProviders.add(0, provider);
    }

    public List<BaseMessageItemProvider> getMessageProviders() {
        return messageProviders;
    }

    /** The first provider that shows the content, or null when none does. */
    public BaseMessageItemProvider findMessageProvider(MessageContent content) {
        for (BaseMessageItemProvider provider : messageProviders) {
            if (provider.isItemViewType(content)) {
                return provider;
            }
        }
        return null;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public void setBusinessProcessor(Conversation.ConversationType type, BaseBusinessProcessor processor) {
        processors.put(type, processor);
    }

    /** The processor set for the type, else the kit's own for groups or for one-to-one chats. */
    public BaseBusinessProcessor getBusinessProcessor(Conversation.ConversationType type) {
        BaseBusinessProcessor processor = processors.get(type);
        if (processor == null) {
            processor = type == Conversation.ConversationType.GROUP ? new GroupBusinessProcessor() : new PrivateBusinessProcessor();
        }
        return processor;
    }

    /** Ordinary messages show their sender before the summary; notices do not. */
    public boolean showSummaryWithName(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && tag.flag() == MessageTag.ISCOUNTED;
    }

    /** The one-line summary of a message, from the provider that shows it. */
    @SuppressWarnings("unchecked")
    public Spannable getMessageSummary(Context context, MessageContent content) {
        BaseMessageItemProvider provider = content == null ? null : findMessageProvider(content);
        if (provider != null) {
            Spannable summary = provider.getSummarySpannable(context, content);
            if (summary != null) {
                return summary;
            }
        }
        if (content instanceof GroupNotificationMessage && ((GroupNotificationMessage) content).getMessage() != null) {
            return new SpannableString(((GroupNotificationMessage) content).getMessage());
        }
        return new SpannableString("");
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the messages of the
// open conversation. It loads the stored ones, adds each one sent or received while open (marking
// received ones read), and passes item clicks to the conversation type's business processor.
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.processor.BaseBusinessProcessor;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageViewModel extends AndroidViewModel implements IMCenter.MessageEventListener {

    private final MutableLiveData<List<UiMessage>> uiMessages = new MutableLiveData<>();
    private final List<UiMessage> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private BaseBusinessProcessor processor;

    public MessageViewModel(Application application) {
        super(application);
        IMCenter.getInstance().addMessageEventListener(this);
    }

    public void bindConversation(Conversation.ConversationType type, String targetId, Bundle bundle) {
        this.conversationType = type;
        this.targetId = targetId;
        messages.clear();
        for (Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
            messages.add(new UiMessage(message));
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        uiMessages.setValue(new ArrayList<>(messages));
        processor = RongConfigCenter.conversationConfig().getBusinessProcessor(type);
        processor.init(this, bundle);
    }

    public LiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessages;
    }

    /** Shows the message again, as it now is. */
    public void refreshSingleMessage(UiMessage uiMessage) {
        uiMessages.setValue(new ArrayList<>(messages));
    }

    public void onViewClick(int clickType, UiMessage uiMessage) {
        if (processor != null) {
            processor.onMessageItemClick(uiMessage);
        }
    }

    @Override
    public void onMessageEvent(Message message) {
        if (message.getConversationType() != conversationType || !message.getTargetId().equals(targetId)) {
            return;
        }
        boolean known = false;
        for (UiMessage uiMessage : messages) {
            if (uiMessage.getMessage() == message) {
                known = true;
                break;
            }
        }
        if (!known) {
            messages.add(new UiMessage(message));
        }
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        uiMessages.setValue(new ArrayList<>(messages));
    }

    @Override
    protected void onCleared() {
        IMCenter.getInstance().removeMessageEventListener(this);
        if (processor != null) {
            processor.onDestroy(this);
        }
        super.onCleared();
    }
}

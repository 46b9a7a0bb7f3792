// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: hooks through which a
// conversation type adds behaviour to the conversation screen. The kit's own processors add none.
package io.rong.imkit.conversation.messgelist.processor;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;

public class BaseBusinessProcessor {

    /** The screen opened the conversation; bundle holds the screen's arguments. */
    public void init(MessageViewModel messageViewModel, Bundle bundle) {
    }

    /** A list item reported a click on its message. */
    public void onMessageItemClick(UiMessage uiMessage) {
    }

    public void onDestroy(MessageViewModel messageViewModel) {
    }
}

/*
 * Extends the kit's private-conversation message-list processor: after the parent handles a
 * message item click, the clicked message is refreshed through the view model saved in init.
 */
package cn.rongcloud.im.im.processor;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.processor.PrivateBusinessProcessor;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;

public class PrivateBusinessProcessor2 extends PrivateBusinessProcessor {

    private MessageViewModel mMessageViewModel;

    @Override
    public void init(MessageViewModel messageViewModel, Bundle bundle) {
        super.init(messageViewModel, bundle);
        this.mMessageViewModel = messageViewModel;
    }

    @Override
    public void onMessageItemClick(UiMessage uiMessage) {
        super.onMessageItemClick(uiMessage);
        if (mMessageViewModel != null) {
            mMessageViewModel.refreshSingleMessage(uiMessage);
        }
    }

    @Override
    public void onDestroy(MessageViewModel messageViewModel) {
        // The field is cleared before the parent's teardown, so later clicks find null and skip
        // the refresh instead of using a view model that is being destroyed.
        mMessageViewModel = null;
        super.onDestroy(messageViewModel);
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the short video
// extension module. A subclass registers the message type and names its plugins; the life-cycle
// hooks need nothing here.
package io.rong.sight;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imlib.model.Message;

import java.util.List;

public abstract class SightExtensionModule implements IExtensionModule {

    @Override
    public void onDisconnect() {
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }

    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the base of the short
// video plugin, holding the context and the conversation its result is sent to.
package io.rong.sight;

import android.content.Context;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public abstract class SightPlugin implements IPluginModule {

    protected Context context;
    protected Conversation.ConversationType conversationType;
    protected String targetId;
}

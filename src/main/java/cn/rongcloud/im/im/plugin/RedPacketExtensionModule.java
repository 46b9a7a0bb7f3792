/*
 * Provides the red packet plugin to the chat input in private and group chats, with no emoticon
 * tabs and empty lifecycle and message callbacks.
 */
package cn.rongcloud.im.im.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RedPacketExtensionModule implements IExtensionModule {


    /**
     * Nothing is set up here and the callbacks below have empty bodies, so this module keeps no
     * state between calls.
     */
    @Override
    public void onInit(Context context, String appKey) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Every other conversation type gets null rather than an empty list, so this module adds
        // no plugin there.
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
            List<IPluginModule> pluginModules = new ArrayList<>();
            pluginModules.add(new RedPacketPlugin());
            return pluginModules;
        }
        return null;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Null here means this module contributes no emoticon tabs.
        return null;
    }

    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension rongExtension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }
}

/*
 * Sets up short-video message support at init time and offers the camera plugin as the single
 * plugin for every conversation type.
 */
package cn.rongcloud.im.im.plugin;

import android.content.Context;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.SightMessage;
import io.rong.sight.SightExtensionModule;

import java.util.ArrayList;
import java.util.List;

public class CameraExtensionModule extends SightExtensionModule {

	public void onInit(Context context, String appKey) {
		RongIMClient.getInstance();
		// Registering the message type and its item provider lets short-video messages be parsed
		// and shown in the message list.
		RongIMClient.registerMessageType(SightMessage.class);  //注册小视频消息
		RongConfigCenter.conversationConfig().addMessageProvider(new SightMessageItemProvider());
	}

	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		List<IPluginModule> pluginModules = new ArrayList<>();
		pluginModules.add(new CameraPlugin());
		return pluginModules;
	}
}

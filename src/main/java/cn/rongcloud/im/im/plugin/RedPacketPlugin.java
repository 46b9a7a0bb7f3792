/*
 * Adds a red packet button that opens the packet creation screen and, once that screen returns the
 * packet details, sends a red packet message into the conversation. onClick passes the target id,
 * the current user's id and a group flag to the screen through an ARouter postcard.
 * onActivityResult reads the id, description, target id and group flag back from the result intent
 * and hands them to sendRedPacketMessage, which picks the group or private send method on
 * IMManager by the flag.
 */
package cn.rongcloud.im.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.im.R;
import cn.rongcloud.im.im.IMManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.common.constant.Constants;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RedPacketPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_redpacket_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_plugin_redpacket_title);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        String targetId = extension.getTargetId();
        Conversation.ConversationType conversationType = extension.getConversationType();
        boolean isMulti;
        // Only GROUP counts as multi; PRIVATE and any other type are treated as single.
        if (conversationType == Conversation.ConversationType.PRIVATE){
            isMulti = false;
        }else if (conversationType == Conversation.ConversationType.GROUP){
            isMulti = true;
        }else {
            isMulti = false;
        }
        // plugin position in the upper bits lets the extension route the result back to this plugin
        final int REQUEST_CODE = (extension.getPluginBoard().getPluginPosition(this) + 1 << 8) + 101;
        final FragmentActivity activity = currentFragment.getActivity();
        final Postcard postcard = ARouter.getInstance().build("/app/PacketCreateActivity").withInt("red_packet_type", Constants.RedPacketType.RongIM.getValue()).withBoolean("red_packet_multi",isMulti).withString("red_packet_targetid",targetId).withString("red_packet_senduserid", IMManager.getInstance().getCurrentId());
        // Resolves the route path to its destination class so the postcard can feed a plain Intent
        // instead of ARouter's own navigation.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(activity,postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        // Started from the fragment, so Android delivers the result to that fragment's
        // onActivityResult.
        currentFragment.startActivityForResult(intent,REQUEST_CODE);
        // Closes the input panel once the creation screen has been launched.
        extension.collapseExtension();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code is not checked; any result intent carrying all three extras below is
        // sent.
        if (intent != null && requestCode == 101) {
            // Id, description and target id must all be present, otherwise nothing is sent.
            if (!intent.hasExtra("red_packet_id") || !intent.hasExtra("red_packet_desc") || !intent.hasExtra("red_packet_targetid")) {
                return;
            }
            final String redPacketId = intent.getStringExtra("red_packet_id");
            final String redPacketDesc = intent.getStringExtra("red_packet_desc");
            final String targetid = intent.getStringExtra("red_packet_targetid");
            // A missing group flag defaults to false, which takes the private send path.
            final boolean isMulti = intent.getBooleanExtra("red_packet_multi",false);

            sendRedPacketMessage(targetid, redPacketId, redPacketDesc,isMulti);
        }
    }


    public void sendRedPacketMessage(String targetId, String redPacketId, String redPacketDesc,boolean isMulti) {
        // The group path passes null as its fourth argument; both callbacks have empty bodies, so
        // this method reacts to neither success nor failure.
        if (isMulti) {
            IMManager.getInstance().sendRedPacketMessageToGroup(targetId, redPacketId, redPacketDesc,null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }else {
            IMManager.getInstance().sendRedPacketMessageToPrivate(targetId, redPacketId, redPacketDesc, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int progress) {

                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

}

/*
 * Renders red-packet chat messages in a RongIM conversation list and runs the flow when one is
 * tapped. bindMessageContentViewHolder chooses an opened or unopened look from the message
 * direction, the conversation type and the listened flag. onItemClick sends received and group
 * packets to getRedPacketStatus, which queries the server and then opens the grab dialog, the
 * record screen or the expired dialog; the user's own single-chat packets go straight to the
 * record screen. setRedPacketClicked sets the listened flag locally and through RongIMClient, so
 * the next bind shows the opened look. All requests share one CompositeDisposable and one loading
 * dialog, both cleared by the lifecycle observer when a chat screen is destroyed.
 */
package com.garmevex.exchange.module.main.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.im.message.RedPacketMessage;
import cn.rongcloud.im.ui.redpacket.RedPacketOpenDialog;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.constant.Constants;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketGradBean;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.redpacket.PacketUserListActivity;
import com.garmevex.exchange.ui.dialog.ZBGLoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * <p>
 * 消息列表ItemProvider
 */
public class RedPacketMessageItemProvider extends BaseMessageItemProvider<RedPacketMessage> {

    /**
     * Only the most recent loading dialog is tracked, because showLoadingDialog replaces this
     * reference each time it runs.
     */
    protected ZBGLoadingDialog mZBGLoadingDialog;

    /**
     * Holds both the status query and any grab request. The observer calls clear(), not dispose(),
     * so the container still accepts subscriptions from later taps.
     */
    private CompositeDisposable mCompositeDisposable;
    /** Added to each chat screen once (a lifecycle ignores an observer it already holds). */
    private final LifecycleEventObserver mScreenClosedObserver = (source, event) -> {
        // Every lifecycle event other than ON_DESTROY is ignored, so pausing or stopping the
        // screen leaves requests running.
        if (event == Lifecycle.Event.ON_DESTROY) {
            mCompositeDisposable.clear();
            dismissLoadingDialog();
        }
    };

    public RedPacketMessageItemProvider() {
        super();
        // The item layout draws its own background through initRedPacketMessageStyle, so the kit's
        // content bubble is switched off.
        mConfig.showContentBubble = false;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because the list adapter attaches the returned view itself.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.message_item_redpacket_message, group, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder, RedPacketMessage content,
                                                UiMessage message, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {

        Context context = holder.getContext();
        TextView tvRedPacketDesc = holder.getView(R.id.tv_red_packet_desc);

        String redId = content.getRedPacketId();
        String redDesc = content.getRedPacketDesc();

        Message msg = message.getMessage();
        // The opened look needs two things: the packet can be received by this user (incoming, or
        // any group packet including one the user sent), and the listened flag is set. An outgoing
        // single-chat packet fails the first test and always shows the unopened look.
        if ((msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)
                || msg.getConversationType().equals(Conversation.ConversationType.GROUP))
                && msg.getReceivedStatus().isListened()) { //已经领取
            initRedPacketMessageStyle(holder, true);
        } else {
            initRedPacketMessageStyle(holder, false);
        }

        // A null or empty description falls back to the default string resource.
        tvRedPacketDesc.setText(TextUtils.isEmpty(redDesc)? context.getString(R.string.im_plugin_redpacted_message_default) : redDesc);

    }


    /**
     * Both branches set every view. Holders are recycled, so a branch that skipped a view would
     * leave the previous message's look on it.
     */
    public void initRedPacketMessageStyle(final ViewHolder holder, boolean isListed) {
        Context context = holder.getContext();

        LinearLayout llRedPacket = holder.getView(R.id.contentPacketView);
        TextView textDesc = holder.getView(R.id.tv_red_packet_desc);
        ImageView ivRedPacketIcon = holder.getView(R.id.iv_red_packet_icon);
        TextView tvRedPacketStatus = holder.getView(R.id.tv_red_packet_status);
        View vvRedPacketLine = holder.getView(R.id.vv_red_packet_message_line);
        TextView tvRedPacketLogo = holder.getView(R.id.tv_red_packet_message_logo);

        //已经领取
        if (isListed) {
            tvRedPacketStatus.setVisibility(View.VISIBLE);
            llRedPacket.setBackgroundResource(R.drawable.red_packet_receive_readed);
            textDesc.setTextColor(context.getResources().getColor(R.color.red_packet_message_text_color_readed));
            ivRedPacketIcon.setImageResource(R.drawable.icon_redpacket_logo_readed);
            vvRedPacketLine.setBackgroundResource(R.color.red_packet_message_line_color_readed);
            tvRedPacketLogo.setTextColor(context.getResources().getColor(R.color.red_packet_message_logo_color_readed));
        } else {    //未领取
            tvRedPacketStatus.setVisibility(View.GONE);
            llRedPacket.setBackgroundResource(R.drawable.red_packet_receive_unread);
            textDesc.setTextColor(context.getResources().getColor(R.color.red_packet_message_text_color_unread));
            ivRedPacketIcon.setImageResource(R.drawable.icon_redpacket_logo_unread);
            vvRedPacketLine.setBackgroundResource(R.color.red_packet_message_line_color_unread);
            tvRedPacketLogo.setTextColor(context.getResources().getColor(R.color.red_packet_message_logo_color_unread));
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder,
                                  RedPacketMessage content, UiMessage message, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        Message msg = message.getMessage();

        if (iViewProviderListener != null) {
            // The listener is notified before any request starts, with the same arguments that
            // setRedPacketClicked uses later.
            iViewProviderListener.onViewClick(-9, message);
        }

        //  是否接收到了红包
        if (msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)
                || msg.getConversationType().equals(Conversation.ConversationType.GROUP)) {

            // The current IM user id is used as the unionId for both the status query and the grab
            // request.
            String unionId = IMManager.getInstance().getCurrentId();
            getRedPacketStatus(holder.getContext(), message, content.getRedPacketId(), unionId, iViewProviderListener);

        } else {
            // 自己发出的单聊红包：查看领取记录
            scanRedPacketRecord(holder.getContext(), message, content.getRedPacketId(), iViewProviderListener);
        }
        // Returning true consumes the tap, so the kit's default click handling does not run.
        return true;
    }

    public void getRedPacketStatus(Context context, UiMessage message, String packetId, String unionId, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The requests end with the chat screen, so their answers open no dialog on a closed one.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(mScreenClosedObserver);
        }
        // The loading dialog opens before the request. Both the success and the error callback
        // close it first, whatever happens next.
        showLoadingDialog(context);
        mCompositeDisposable.add(WxRedPacketSource.getInstance()
                .getSinglePacketRecord(packetId, unionId)
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response.isResponseSuccess()) {
                        // With a successful response, non-null data always leads to the record
                        // screen. Null data leads to the record screen only when the message is
                        // already marked listened; otherwise the grab dialog opens.
                        if (response.getDatas() == null) {
                            if (message.getMessage().getReceivedStatus().isListened()) {
                                scanRedPacketRecord(context, message, packetId, iViewProviderListener);
                            } else {
                                grabRedPacket(context, message, packetId, unionId, iViewProviderListener);
                            }
                        } else {
                            scanRedPacketRecord(context, message, packetId, iViewProviderListener);
                        }
                    } else {
                        //红包已过期
                        if (response.getResMsg().getCode().equals(String.valueOf(1141))) {
                            handleExpireRedPacket(context, message, packetId, iViewProviderListener);
                        } else {
                            ToastUtils.show(response.getResMsg());
                        }
                    }

                }, err -> {
                    // A network error only closes the loading dialog and logs the error; the user
                    // sees no message.
                    dismissLoadingDialog();
                    LogUtils.e("44990", err.getMessage());
                }));
    }

    public void grabRedPacket(Context context, UiMessage message, String packetId, String unionId, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (context == null || message == null) {
            return;
        }
        // The content is cast without a type check. The null check below only protects the
        // description call.
        RedPacketMessage redPacketMessage = (RedPacketMessage) message.getMessage().getContent();
        RedPacketOpenDialog openDialog = new RedPacketOpenDialog(context);
        openDialog.setRedPacketId(packetId);
        openDialog.setUnionId(unionId);
        // The group flag is passed to the dialog, and the same flag is used again for the record
        // screen in scanRedPacketRecord.
        openDialog.setGroupMessage(message.getMessage().getConversationType().equals(Conversation.ConversationType.GROUP));
        if (message.getUserInfo() != null){
            UserInfo userInfo = message.getUserInfo();
            Uri avatar = userInfo.getPortraitUri();
            // The full portrait Uri is passed, or an empty string when there is none. Without
            // UserInfo, no sender name or avatar is set.
            openDialog.setRedPacketSenderHeaderUrl(avatar == null ? "" : avatar.toString());
            openDialog.setRedPacketSender(userInfo.getName());
        }
        if (redPacketMessage != null) {
            openDialog.setRedPacketDesc(redPacketMessage.getRedPacketDesc());
        }
        openDialog.setOnRedPacketDialogClickListener(new RedPacketOpenDialog.OnRedPacketDialogClickListener() {
            @Override
            public void onOpenClick(String packetId, String unionId, RedPacketOpenDialog.OnCompletedListener completedListener) {
                // The grab request joins the shared container, so destroying the chat screen also
                // cancels a grab that is still pending.
                mCompositeDisposable.add(WxRedPacketSource.getInstance()
                        .gradPacket(packetId, unionId, Constants.RedPacketType.RongIM.getValue())
                        .subscribe(response -> {
                            // onCompleted runs first on success, on failure and on error, before
                            // any outcome is reported to the dialog.
                            if (completedListener != null) completedListener.onCompleted();
                            if (response.isResponseSuccess()) {
                                // Only a successful grab sets the message as listened. After a
                                // failure the message keeps its unopened look, and the next tap
                                // queries the status again.
                                setRedPacketClicked(message, iViewProviderListener);
                                if (completedListener != null) {
                                    PacketGradBean bean = response.getDatas();
                                    // The amount goes through FormatUtil.parseDoubleMax4ToDown,
                                    // and the currency name is upper-cased before both are passed
                                    // to the dialog.
                                    completedListener.onSuccess(FormatUtil.parseDoubleMax4ToDown(bean.getAmount()), bean.getCurrencyName().toUpperCase());
                                }
                            } else {
                                // On failure, the server's code and message are passed to the
                                // dialog for display.
                                if(completedListener != null) completedListener.onFailed(response.getResMsg().getCode(), response.getResMsg().getMessage());
                            }
                        }, err -> {
                            if (completedListener != null) completedListener.onCompleted();
                            LogUtils.e("44990", err.getMessage());
                        }));
            }

            @Override
            public void onCloseClick() {
            }
        });
        openDialog.show();
    }

    public void scanRedPacketRecord(Context context, UiMessage message, String redPacketId, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (context == null) {
            return;
        }
        // The message is marked before the activity starts, so the list shows the opened look on
        // return. For the user's own single-chat packet, setRedPacketClicked changes nothing.
        setRedPacketClicked(message, iViewProviderListener);
        Intent intent = new Intent(context, PacketUserListActivity.class);
        // The packet id and the group flag are passed as extras under these keys.
        intent.putExtra("red_packet_id", redPacketId);
        intent.putExtra("red_packet_isgroup", message.getMessage().getConversationType().equals(Conversation.ConversationType.GROUP));
        context.startActivity(intent);
    }

    public void handleExpireRedPacket(Context context, UiMessage message, String packetId, IViewProviderListener<UiMessage> iViewProviderListener){
        if (context == null) {
            return;
        }
        // An expired packet is also marked listened, so afterwards it shows the opened look. This
        // dialog gets no unionId and no description, only the expired flag.
        setRedPacketClicked(message, iViewProviderListener);
        RedPacketOpenDialog openDialog = new RedPacketOpenDialog(context);
        openDialog.setRedPacketId(packetId);
        openDialog.setGroupMessage(message.getMessage().getConversationType().equals(Conversation.ConversationType.GROUP));
        if (message.getUserInfo() != null){
            UserInfo userInfo = message.getUserInfo();
            Uri avatar = userInfo.getPortraitUri();
            openDialog.setRedPacketSenderHeaderUrl(avatar == null ? "" : avatar.toString());
            openDialog.setRedPacketSender(userInfo.getName());
        }
        openDialog.setRedPacketExpire(true);
        openDialog.show();
    }

    public void setRedPacketClicked(UiMessage message, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (message == null) {
            return;
        }
        Message msg = message.getMessage();
        // The same direction and conversation test as in bind, so the flag is only ever set on
        // messages that bind can show as opened.
        if (msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE) || msg.getConversationType().equals(Conversation.ConversationType.GROUP)) {
            msg.getReceivedStatus().setListened();
            // The status is also saved through RongIMClient with a null callback, so the result of
            // saving is not observed here.
            RongIMClient.getInstance().setMessageReceivedStatus(msg.getMessageId(), msg.getReceivedStatus(), null);
            if (iViewProviderListener != null)
                iViewProviderListener.onViewClick(-9, message);
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Every RedPacketMessage is claimed by this provider, whatever its contents.
        return messageContent instanceof RedPacketMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RedPacketMessage content) {
        // The conversation-list summary is a fixed string that does not depend on the packet's
        // contents.
        return new SpannableString(context.getString(R.string.im_plugin_redpacted_message_summary));
    }

    protected void showLoadingDialog(Context context) {
        //避免弹出窗口泄漏当通知dialog空时这里进行再次关闭弹出窗口
        dismissLoadingDialog();
        // A new dialog is built for each request from the context passed in, so it belongs to the
        // screen that was tapped.
        mZBGLoadingDialog = new ZBGLoadingDialog(context);
        mZBGLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Only a dialog that is showing is dismissed. Any exception from dismiss is printed and
        // swallowed, so the response callbacks carry on.
        if (mZBGLoadingDialog != null && mZBGLoadingDialog.isShowing()) {
            try {
                mZBGLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Builds the red-packet dialog in code from fields the caller fills through the setters; onCreate
 * reads them when the dialog is first created, so they are set before it is shown. The open button
 * passes the packet id, union id and a callback to the click listener. The callback re-enables the
 * button on onCompleted and shows either the amount or the failure text. showResult is the single
 * switch to the result state: it fills and shows the status text, hides the open button and shows
 * the records link, which routes to the claim list.
 */
package cn.rongcloud.im.ui.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.utils.GlideUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garmevex.exchange.common.constant.ARouterConstants;

/**
 * The red packet a user taps in chat: the sender, the wish, and an open button. Opening is left to
 * the listener, which reports back through OnCompletedListener; the amount or the reason it failed
 * then shows, with a link to the packet's claim records. An expired packet shows that instead of
 * the open button.
 */
public class RedPacketOpenDialog extends Dialog {

    /**
     * Passed with each open request; onCompleted only re-enables the open button, while onSuccess
     * and onFailed each switch the dialog to its result state.
     */
    public interface OnCompletedListener {
        /** The open request has an answer, whatever it is. */
        void onCompleted();

        /**
         * Shown as the amount, a space and the currency name, e.g. "0.5 COIN"; a null part appears
         * as "null".
         */
        void onSuccess(String amount, String currencyName);

        /**
         * Only message is shown, and a null or empty one falls back to the default failure text;
         * code is not used.
         */
        void onFailed(String code, String message);
    }

    /**
     * Does the actual opening; onCloseClick runs before the dialog dismisses itself from the close
     * icon.
     */
    public interface OnRedPacketDialogClickListener {
        void onOpenClick(String packetId, String unionId, OnCompletedListener completedListener);

        void onCloseClick();
    }

    private String redPacketId;
    private String unionId;
    private boolean groupMessage;
    private String senderHeaderUrl;
    private String sender;
    private String redPacketDesc;
    /**
     * When true, onCreate shows the expired text at once and the open button is never visible.
     */
    private boolean expire;
    private OnRedPacketDialogClickListener listener;

    /**
     * These three views are created in onCreate and stay null until then; open and showResult rely
     * on them.
     */
    private TextView tvStatus;
    private Button btnOpen;
    private TextView tvRecords;

    public RedPacketOpenDialog(Context context) {
        super(context);
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /** Whether the packet was sent in a group; the claim records show it that way. */
    public void setGroupMessage(boolean groupMessage) {
        this.groupMessage = groupMessage;
    }

    public void setRedPacketSenderHeaderUrl(String senderHeaderUrl) {
        this.senderHeaderUrl = senderHeaderUrl;
    }

    public void setRedPacketSender(String sender) {
        this.sender = sender;
    }

    public void setRedPacketDesc(String redPacketDesc) {
        this.redPacketDesc = redPacketDesc;
    }

    public void setRedPacketExpire(boolean expire) {
        this.expire = expire;
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, used as the root padding and as the unit for the portrait's size.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        ImageView ivClose = new ImageView(context);
        ivClose.setImageResource(R.drawable.icon_dark_close);
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick();
            }
            dismiss();
        });
        root.addView(ivClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView ivHeader = new ImageView(context);
        Glide.with(context).load(senderHeaderUrl).apply(GlideUtils.getDefaultUserHeaderOption(context)).into(ivHeader);
        // The portrait is three paddings square, i.e. 48 dp.
        root.addView(ivHeader, new LinearLayout.LayoutParams(padding * 3, padding * 3));

        root.addView(text(context, sender));
        // An empty or null wish falls back to the default wish text.
        root.addView(text(context, TextUtils.isEmpty(redPacketDesc) ? context.getString(R.string.im_plugin_redpacted_message_default) : redPacketDesc));

        tvStatus = text(context, null);
        root.addView(tvStatus);

        btnOpen = new Button(context);
        btnOpen.setText(R.string.chat_redpacket_open);
        btnOpen.setOnClickListener(v -> open());
        root.addView(btnOpen);

        tvRecords = text(context, context.getString(R.string.txt_red_packet_record_title));
        tvRecords.setOnClickListener(v -> {
            // Opens the claim records with the packet id and the group flag, then dismisses this
            // dialog.
            ARouter.getInstance().build(ARouterConstants.PacketUserListActivity)
                    .withString(ARouterConstants.PARAM_RED_PACKET_ID, redPacketId)
                    .withBoolean(ARouterConstants.PARAM_RED_PACKET_ISGROUP, groupMessage)
                    .navigation(getContext());
            dismiss();
        });
        root.addView(tvRecords);

        // A live packet starts with only the open button; the status and records link stay hidden
        // until showResult runs.
        if (expire) {
            showResult(context.getString(R.string.txt_open_redpacket_expire));
        } else {
            tvStatus.setVisibility(View.GONE);
            tvRecords.setVisibility(View.GONE);
        }
        setContentView(root);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** The button stays disabled until the answer comes, so a packet is opened once at a time. */
    private void open() {
        if (listener == null) {
            return;
        }
        // Disabled before the listener is called, so a second tap cannot send another request
        // while this one is unanswered, whether the answer comes at once or later.
        btnOpen.setEnabled(false);
        listener.onOpenClick(redPacketId, unionId, new OnCompletedListener() {
            @Override
            public void onCompleted() {
                btnOpen.setEnabled(true);
            }

            @Override
            public void onSuccess(String amount, String currencyName) {
                showResult(amount + " " + currencyName);
            }

            @Override
            public void onFailed(String code, String message) {
                showResult(TextUtils.isEmpty(message) ? getContext().getString(R.string.txt_open_redpacket_failed1) : message);
            }
        });
    }

    /**
     * After this the open button is gone, so the dialog cannot open again; only the records link
     * and close icon act.
     */
    private void showResult(String result) {
        tvStatus.setText(result);
        tvStatus.setVisibility(View.VISIBLE);
        btnOpen.setVisibility(View.GONE);
        tvRecords.setVisibility(View.VISIBLE);
    }
}

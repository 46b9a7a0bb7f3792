/*
 * Renders text messages in the chat list and routes taps on them. bindMessageContentViewHolder
 * chooses between a system-notice layout and the normal bubble by conversation type. For system
 * notices it picks the raw text or an English variant from the JSON extra. Parsed spannable text
 * is cached on the UiMessage, and the TextView's tag (the message id) keeps late async results out
 * of a row that now shows another message. Taps on the system layout reach onItemClick, which
 * reads ids from the extra and navigates with ARouter by sender id; isMessageViewType and
 * getSummarySpannable decide which messages this provider claims and build the list preview.
 */
package cn.rongcloud.im.im.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import cn.rongcloud.im.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义文本消息展示和交互
 */
public class CustomTextMessageProvider extends BaseMessageItemProvider<TextMessage> {
    /**
     * Log tag used by onItemClick for click and JSON-parse diagnostics.
     */
    private static final String TAG="CustomTextMessageProvider";

    /**
     * mConfig is inherited from BaseMessageItemProvider; turning on showReadState makes the base
     * item frame display read state for these messages.
     */
    public CustomTextMessageProvider(){
        //1. 设置已读回执
        mConfig.showReadState = true;
    }

    /**
     * Inflates with attachToRoot false because the list adds the row itself; the ViewHolder keeps
     * the context and view so later getView lookups resolve by id.
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //3. 将定义好的ui填充到聊天页面中
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_text_message_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }


    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, final ViewHolder parentHolder, final TextMessage message, final UiMessage uiMessage, final int position, final List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        //4. 对消息和 ui 绑定，更新 UI 数据

        // 点击事件的判断逻辑 跳转：OTC订单：/app/OtcOrderActivity，
        // 跳转充值：/app/RechargeRecordActivity，提币：/app/PayoutCoinRecordActivity
        // 在Extra中存储点击事件的参数，OTC的订单号，资产中心币种ID

        final TextView textView = holder.getView(R.id.rc_text);
        // In right-to-left locales, aligning to the view start makes the text follow the layout
        // direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        //display system message
        Conversation.ConversationType conversationType = uiMessage.getMessage().getConversationType();
        // parentHolder holds the outer item frame; the system block and the normal message block
        // are alternatives, and each bind shows exactly one of them.
        ViewGroup groupSystem = (ViewGroup) parentHolder.getView(R.id.rc_ll_system_message_info);
        ViewGroup groupMsgInfo = (ViewGroup) parentHolder.getView(R.id.rc_cl_message_info);
        // display system message UI
        if (conversationType != null && conversationType.equals(Conversation.ConversationType.SYSTEM)){
            groupSystem.setVisibility(View.VISIBLE);
            groupMsgInfo.setVisibility(View.GONE);

            // Stays empty unless a language branch fills it; the fallback below then uses the raw
            // content.
            String content = "";

            TextView systemContent = (TextView) parentHolder.getView(R.id.tv_system_message_content);
            TextView systemTime = (TextView) parentHolder.getView(R.id.tv_system_message_time);
            View systemLine = parentHolder.getView(R.id.vv_system_message_line);
            TextView systemLink = (TextView) parentHolder.getView(R.id.tv_system_message_link);

            // Sent timestamp formatted the same way as conversation dates.
            String timeStr = RongDateUtils.getConversationFormatDate(uiMessage.getMessage().getSentTime(), parentHolder.getContext());
            systemContent.setText(message.getContent());
            systemTime.setText(timeStr);
            // Chinese UI shows the raw content. Otherwise the extra is parsed, e.g.
            // {"enContent":"Deposit received"} shows that string and stores it in content; an
            // empty extra, bad JSON or a missing key (getString throws) leaves the raw text set
            // above and content empty.
            if (LanguageUtil.isChineseLanguage()){
                systemContent.setText(message.getContent());
                content = message.getContent();
            } else {
                String enContent = null;
                if (!TextUtils.isEmpty(message.getExtra())){
                    try {
                        JSONObject enContentJson = new JSONObject(message.getExtra());
                        enContent = enContentJson.getString("enContent");
                        if (!TextUtils.isEmpty(enContent)){
                            systemContent.setText(enContent);
                            content = enContent;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only notices from this literal target id get their text parsed into a linkified
            // spannable; other system senders keep plain text.
            if (uiMessage.getMessage().getTargetId().equals("系统通知") ){
                String finalContent = TextUtils.isEmpty(content) ? message.getContent() : content;
                // Filling the cached spannable here also means the bubble step further down finds
                // it non-null and reuses this text instead of parsing message.getContent().
                if (uiMessage.getContentSpannable() == null) {
                    // 解析 Html 标签是一个耗时的操作，所以提成方法，需要开发者异步处理，做缓存
                    uiMessage.setContentSpannable(TextViewUtils.getSpannable(finalContent, new TextViewUtils.RegularCallBack() {
                        @Override
                        public void finish(final SpannableStringBuilder spannableStringBuilder) {
                            uiMessage.setContentSpannable(spannableStringBuilder);
                            // Applies the async result only while the TextView still carries this
                            // message's id; post moves the update onto the UI thread.
                            if (textView.getTag().equals(uiMessage.getMessageId())) {
                                textView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setText(uiMessage.getContentSpannable());
                                        systemContent.setText(uiMessage.getContentSpannable());
                                    }
                                });
                            }
                        }
                    }));

                }
                systemContent.setText(uiMessage.getContentSpannable());
                // Link taps go first to the app-wide conversation click listener; if it returns
                // true the link is consumed, otherwise web links open in the in-app web page.
                systemContent.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
                    @Override
                    public boolean onLinkClick(String link) {
                        boolean result = false;
                        if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                            result =
                                    RongConfigCenter.conversationConfig()
                                            .getConversationClickListener()
                                            .onMessageLinkClick(holder.getContext(), link, uiMessage.getMessage());
                        }
                        if (result) {
                            return true;
                        }

                        String lowerCaseLink = link.toLowerCase();
                        if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                            //这里全部使用内部的WebView作为响应，如需响应外部的请自行更改
                            RouteUtils.routeToWebActivity(textView.getContext() , link);
                            return true;
                        }
                        return false;
                    }
                }));

            }

            String targetId = uiMessage.getMessage().getTargetId();
            // Safe-center and system-center senders hide the divider and link row; every other
            // system sender shows them.
            if (targetId.equals(holder.getContext().getString(R.string.txt_safe_center_userid)) // 安全中心
                    || targetId.equals(holder.getContext().getString(R.string.txt_system_center_userid))
                    // 系统通知
            ){
                systemLine.setVisibility(View.GONE);
                systemLink.setVisibility(View.GONE);

            } else {
                systemLine.setVisibility(View.VISIBLE);
                systemLink.setVisibility(View.VISIBLE);
            }


        } else {
            // Non-system conversations use the ordinary bubble layout only.
            groupSystem.setVisibility(View.GONE);
            groupMsgInfo.setVisibility(View.VISIBLE);
        }


        // Set on every bind, before parsing starts, so the async callbacks can tell whether the
        // row still shows this message.
        textView.setTag(uiMessage.getMessageId());

        // Same cache-or-parse step as the system path, run on the raw content when no spannable
        // was cached earlier.
        if (uiMessage.getContentSpannable() == null) {
            // 解析 Html 标签是一个耗时的操作，所以提成方法，需要开发者异步处理，做缓存
            uiMessage.setContentSpannable(TextViewUtils.getSpannable(message.getContent(), new TextViewUtils.RegularCallBack() {
                @Override
                public void finish(final SpannableStringBuilder spannableStringBuilder) {
                    uiMessage.setContentSpannable(spannableStringBuilder);
                    if (textView.getTag().equals(uiMessage.getMessageId())) {
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(uiMessage.getContentSpannable());
                            }
                        });
                    }
                }
            }));

        }
        textView.setText(uiMessage.getContentSpannable());


        // Same routing as the system text: global listener first, then web links to the in-app
        // page, else unhandled.
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    result =
                            RongConfigCenter.conversationConfig()
                                    .getConversationClickListener()
                                    .onMessageLinkClick(holder.getContext(), link, uiMessage.getMessage());
                }
                if (result) {
                    return true;
                }

                String lowerCaseLink = link.toLowerCase();
                if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                    //这里全部使用内部的WebView作为响应，如需响应外部的请自行更改
                    RouteUtils.routeToWebActivity(textView.getContext() , link);
                    return true;
                }
                return false;
            }
        }));

        //解决长按和LinkTextViewMovementMethod点击事件冲突
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView consumes touches for link handling, so a plain click is forwarded
                // to the parent so item-level click handling still fires.
                ViewParent parent = v.getParent();
                if (parent instanceof View) {
                    ((View) parent).performClick();
                }
            }
        });

        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns the parent's result, so the long-click counts as handled only if the
                // item frame handled it.
                ViewParent parent = v.getParent();
                if (parent instanceof View) {
                    return ((View) parent).performLongClick();
                }
                return false;
            }
        });

        // Only the system block is wired to onItemClick; the normal bubble relies on the forwarded
        // parent clicks above.
        groupSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处的 listener 为此 item 所在列表或者上层控件设置的点击事件，做为参数传入
                onItemClick(holder, message, uiMessage, position, list, listener);
            }
        });
    }

    /**
     * Navigates only for system conversations, chosen by sender id; every path returns false, so
     * the click is never reported as consumed.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, TextMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        String targetId = uiMessage.getMessage().getTargetId();
        Resources resources = holder.getContext().getResources();
        // Logs the raw extra on each click to aid parsing diagnosis.
        LogUtils.e(TAG, "dev====>>>>这是System的消息点击" + message.getExtra());
        Conversation.ConversationType conversationType = uiMessage.getMessage().getConversationType();
        if (conversationType != null && conversationType.equals(Conversation.ConversationType.SYSTEM)){
            // 根据targetId决定后面的点击跳转的UI是哪个
            if (targetId.equals(resources.getString(R.string.txt_otc_center_userid))){
                // otc 的点击事件的跳转
                String orderId = null;
                try {
                    // 从Extra中取得参数
                    JSONObject orderIdJson = new JSONObject(TextUtils.isEmpty(message.getExtra()) ? "{}" : message.getExtra());
                    orderId = orderIdJson.getString("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "OTC IM Message is error:" + e.getMessage());
                }
                // 再跳转
                if (!TextUtils.isEmpty(orderId)) {
                    ARouter.getInstance().build("/app/OtcOrderActivity").withString("orderId", orderId).navigation();
                }
            }
            else if (targetId.equals(resources.getString(R.string.txt_asset_center_userid))){
                String coinId = null;
                String coinName = null;
                String router = null;
                try {
                    // Example: {"currencyId":"12","currencyName":"ABC","actionType":1} gives
                    // coinId "12", coinName "ABC" and the payout record route.
                    JSONObject coinIDJson = new JSONObject(TextUtils.isEmpty(message.getExtra()) ? "{}" : message.getExtra());
                    coinId = coinIDJson.getString("currencyId");
                    coinName = coinIDJson.getString("currencyName");
                    int actionType = coinIDJson.getInt("actionType");
                    // 0 selects the recharge record; any other value selects the payout record.
                    if (actionType == 0){
                        //  actionType-操作类型(0-充币，1-提币)不可为空
                        // 跳转到充币记录
                        router = "/app/RechargeRecordActivity";
                    } else {
                        // 提币
                        router = "/app/PayoutCoinRecordActivity";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "Asset IM Message is error:" + e.getMessage());
                }
                // All three values must be present; a failure on any key leaves later ones null
                // and blocks navigation.
                if (!TextUtils.isEmpty(coinId) && !TextUtils.isEmpty(coinName) && !TextUtils.isEmpty(router)){
                    ARouter.getInstance().build(router).withString("currency_id", coinId)
                            .withString("asset_coin_name", coinName).navigation();
                }
            }
        }

        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // 5 支持阅后即焚，要过滤掉阅后即焚的消息类型
        if (messageContent instanceof TextMessage && !messageContent.isDestruct()) {
            return true;
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TextMessage message) {
        // Null or empty content yields an empty preview. Otherwise newlines become spaces and the
        // text is cut to 100 characters, e.g. a 150-character message keeps its first 100, before
        // emoji codes are converted for display.
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            String content = message.getContent().replace("\n", " ");
            content = content.length() > 100 ? content.substring(0, 100) : content;
            // 需要支持Emoji表情的总结
            SpannableString spannableString =
                new SpannableString(AndroidEmoji.ensure(content));
            return spannableString;
        }
        return new SpannableString("");
    }


}

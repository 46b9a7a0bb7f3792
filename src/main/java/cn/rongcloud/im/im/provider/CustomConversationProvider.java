package cn.rongcloud.im.im.provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import cn.rongcloud.im.R;
import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.im.message.SealGroupConNtfMessage;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.task.GroupTask;
import cn.rongcloud.im.task.UserTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.common.LanguageUtil;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GroupConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.picture.tools.ScreenUtils;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomConversationProvider extends BaseConversationProvider {
    private final String TAG = getClass().getSimpleName();
    private MediatorLiveData<UserInfo> privateUserInfoLive = new MediatorLiveData<>();
    private Map<String, Integer> groupStatusCacheMap = new HashMap<>();
    private UserTask userTask;
    private GroupTask groupTask;
    private Handler mUIHandler;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversationlist_item, parent, false);
        userTask = new UserTask(parent.getContext());
        groupTask = new GroupTask(parent.getContext());
        mUIHandler = new Handler();
        return ViewHolder.createViewHolder(parent.getContext(), itemView);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, final BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {

        String zbgTitle = handleZbgSystemTitle(holder.getContext(), uiConversation.mCore);
        String displayTitle = TextUtils.isEmpty(zbgTitle) ? uiConversation.mCore.getConversationTitle() : zbgTitle;
        holder.getView(R.id.rc_conversation_title).setTag(uiConversation.mCore.getTargetId());
        holder.setText(R.id.rc_conversation_title, displayTitle);

        if (uiConversation.mCore.getTargetId().equals(uiConversation.mCore.getConversationTitle())
                || TextUtils.isEmpty(uiConversation.mCore.getPortraitUrl())) {
            handleZbgPrivateDisplayInfo(holder, uiConversation);
        }

        if (!TextUtils.isEmpty(uiConversation.mCore.getPortraitUrl())) {
            String portrait = uiConversation.mCore.getPortraitUrl();
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(holder.getContext(), portrait, (ImageView) holder.getView(R.id.rc_conversation_portrait), uiConversation.mCore);
        } else if (!uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            int defaultId = R.drawable.icon_default_user_header;
            if (uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                defaultId = R.drawable.rc_default_group_portrait;
            } else if (uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
                defaultId = R.drawable.rc_default_chatroom_portrait;
            } else if (uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                defaultId = R.drawable.rc_default_chatroom_portrait;
            } else if (uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
                defaultId = handleZbgSystemPortrait(holder.getContext(), uiConversation.mCore);
            }
            setImageBitmapCircle(holder.getContext(), (ImageView) holder.getView(R.id.rc_conversation_portrait), defaultId);
        }

        handleZbgGroupConversation(holder, uiConversation.mCore);

        holder.getView(R.id.rc_conversation_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RongConfigCenter.conversationListConfig().getListener() != null) {
                    RongConfigCenter.conversationListConfig().getListener().onConversationPortraitClick(holder.getContext(), uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId());
                }
            }
        });

        holder.getView(R.id.rc_conversation_portrait).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (RongConfigCenter.conversationListConfig().getListener() != null) {
                    return RongConfigCenter.conversationListConfig().getListener().onConversationPortraitLongClick(holder.getContext(), uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId());
                }
                return false;
            }
        });

        Drawable nullDrawable = null;
        Drawable statDrawable = nullDrawable;
        ((TextView) holder.getView(R.id.rc_conversation_content)).setCompoundDrawables(nullDrawable, nullDrawable, nullDrawable, nullDrawable);

        if (uiConversation.mCore.getSentStatus() != null && TextUtils.isEmpty(uiConversation.mCore.getDraft()) && !TextUtils.isEmpty(uiConversation.mConversationContent)) {
            if (uiConversation.mCore.getSentStatus().equals(Message.SentStatus.FAILED)) {
                statDrawable = holder.getContext().getResources().getDrawable(R.drawable.rc_ic_warning);
            } else if (uiConversation.mCore.getSentStatus().equals(Message.SentStatus.SENDING)) {
                statDrawable = holder.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_sending);
            }
            if (statDrawable != null) {
                int size = BitmapFactory.decodeResource(holder.getContext().getResources(), R.drawable.rc_ic_warning).getWidth();
                statDrawable.setBounds(0, 0, size, size);
                ((TextView) holder.getView(R.id.rc_conversation_content)).setCompoundDrawablePadding(10);
                ((TextView) holder.getView(R.id.rc_conversation_content)).setCompoundDrawables(statDrawable, nullDrawable, nullDrawable, nullDrawable);
            }
        }

        holder.setText(R.id.rc_conversation_content, uiConversation.mConversationContent, TextView.BufferType.SPANNABLE);
        if (uiConversation.mCore.getLatestMessage() instanceof GroupNotificationMessage || uiConversation.mCore.getLatestMessage() instanceof SealGroupConNtfMessage) {
            holder.setText(R.id.rc_conversation_content, reBuildConversationContent(holder.getContext(), uiConversation), TextView.BufferType.SPANNABLE);
        }

        MessageContent mMessageContent = uiConversation.mCore.getLatestMessage();
        if (uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.SYSTEM) && mMessageContent != null && mMessageContent instanceof TextMessage && !LanguageUtil.isChineseLanguage()) {
            if (!TextUtils.isEmpty(mMessageContent.getExtra())) {
                try {
                    JSONObject mJSONObject = new JSONObject(mMessageContent.getExtra());
                    String enContent = mJSONObject.getString("enContent");
                    if (!TextUtils.isEmpty(enContent)) {
                        holder.setText(R.id.rc_conversation_content, enContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        int unreadCount = uiConversation.mCore.getUnreadMessageCount();
        if (unreadCount > 0) {
            holder.setVisible(R.id.rc_conversation_unread, true);
            if (unreadCount > 99) {
                holder.setImageResource(R.id.rc_conversation_unread_bg, R.drawable.rc_unread_count_bg_large);
                holder.setText(R.id.rc_conversation_unread_count, holder.getContext().getString(R.string.rc_conversation_unread_dot));
            } else {
                holder.setImageResource(R.id.rc_conversation_unread_bg, R.drawable.rc_unread_count_bg_normal);
                String count = Integer.toString(unreadCount);
                holder.setText(R.id.rc_conversation_unread_count, count);
            }
        } else {
            holder.setVisible(R.id.rc_conversation_unread, false);
        }

        String date = RongDateUtils.getConversationListFormatDate(uiConversation.mCore.getSentTime(), holder.getContext());
        holder.setText(R.id.rc_conversation_date, date);

        if (uiConversation.mCore.isTop()) {
            holder.getConvertView().setBackgroundColor(holder.getContext().getResources().getColor(R.color.rc_item_top_color));
        } else {
            holder.getConvertView().setBackgroundColor(holder.getContext().getResources().getColor(R.color.rc_white_color));
        }

        boolean isShow = uiConversation.mCore.getNotificationStatus().equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        holder.setVisible(R.id.rc_conversation_no_disturb, isShow);
    }

    private SpannableStringBuilder reBuildConversationContent(Context context, BaseUiConversation uiConversation) {
        if (!(uiConversation instanceof GroupConversation)) {
            return new SpannableStringBuilder();
        }
        String latestMessageName = TextUtils.isEmpty(uiConversation.mCore.getSenderUserName()) ? "" : uiConversation.mCore.getSenderUserName();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean isShowSender = RongConfigCenter.conversationConfig().showSummaryWithName(uiConversation.mCore.getLatestMessage());
        if (uiConversation.mCore.getMentionedCount() > 0) {
            String draftString = context.getResources().getString(R.string.rc_conversation_summary_content_mentioned);
            SpannableString word = new SpannableString(draftString);
            word.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_warning_color)), 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable data = RongConfigCenter.conversationConfig().getMessageSummary(context, uiConversation.mCore.getLatestMessage());
            spannableStringBuilder.append(word);
            if (!TextUtils.isEmpty(latestMessageName) && isShowSender) {
                spannableStringBuilder.append(latestMessageName).append(":");
            }
            spannableStringBuilder.append(data);
        } else if (!TextUtils.isEmpty(uiConversation.mCore.getDraft())) {
            String draftString = context.getResources().getString(R.string.rc_conversation_summary_content_draft);
            SpannableString draft = new SpannableString(draftString);
            draft.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_warning_color)), 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(draft).append(uiConversation.mCore.getDraft());
        } else {
            SpannableString word = new SpannableString("");
            Spannable data = RongConfigCenter.conversationConfig().getMessageSummary(context, uiConversation.mCore.getLatestMessage());
            if (uiConversation.mCore.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                spannableStringBuilder.append(data);
            } else if (!TextUtils.isEmpty(latestMessageName) && !TextUtils.isEmpty(data) && isShowSender) {
                spannableStringBuilder.append(latestMessageName).append(":").append(data);
            } else if (!TextUtils.isEmpty(latestMessageName) && isShowSender) {
                spannableStringBuilder.append(latestMessageName);
            } else if (!TextUtils.isEmpty(data)) {
                spannableStringBuilder.append(data);
            }
        }
        return spannableStringBuilder;
    }


    private void handleZbgGroupConversation(final ViewHolder holder, Conversation conversation) {
        if (holder == null || conversation == null || TextUtils.isEmpty(conversation.getTargetId()) || conversation.getConversationType() == null) {
            return;
        }

        Context context = holder.getContext();
        final TextView tv_conversation_hot_flag = (TextView) holder.getView(R.id.tv_conversation_hot_flag);

        // 不是群聊的内容
        if (!conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
            tv_conversation_hot_flag.setVisibility(View.GONE);
            return;
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zbg_hot);
        drawable.setBounds(0, 0, ScreenUtils.dip2px(context, 9), ScreenUtils.dip2px(context, 12));
        tv_conversation_hot_flag.setCompoundDrawables(drawable, null, null, null);

        final String groupId = conversation.getTargetId();
        if (groupStatusCacheMap.containsKey(groupId)) {
            int hotFlag = groupStatusCacheMap.get(groupId);
            tv_conversation_hot_flag.setVisibility(hotFlag == 1 ? View.VISIBLE : View.GONE);
            return;
        }

        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final GroupEntity groupEntity = groupTask.getGroupInfoSync(groupId);
                final int lastHotFlag;
                if (groupEntity != null) {
                    if (groupStatusCacheMap.size() > 50) {
                        groupStatusCacheMap.clear();
                    }
                    groupStatusCacheMap.put(groupEntity.getId(), groupEntity.getHotFlag());
                    lastHotFlag = groupEntity.getHotFlag();
                } else {
                    lastHotFlag = 0;
                }

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_conversation_hot_flag.setVisibility(lastHotFlag == 1 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    public void handleZbgPrivateDisplayInfo(final ViewHolder holder, final BaseUiConversation uiConversation) {
        if (uiConversation == null || uiConversation.mCore == null || !(holder.getContext() instanceof AppCompatActivity)) {
            return;
        }

        Conversation.ConversationType type = uiConversation.mCore.getConversationType();
        AppCompatActivity context = (AppCompatActivity) holder.getContext();

        if (type.equals(Conversation.ConversationType.PRIVATE)) {
            final LiveData<Resource<UserInfo>> userSource = userTask.getUserInfo(uiConversation.mCore.getTargetId());
            // 观察个人订阅源是否变化
            privateUserInfoLive.observe(context, new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo it) {
                    String name = "";
                    String portrait = "";
                    String tagId = (String) (holder.getView(R.id.rc_conversation_title)).getTag();

                    if (it != null) {
                        name = it.getName();
                        portrait = it.getPortraitUri();
                    }
                    privateUserInfoLive.removeObserver(this);

                    if (!TextUtils.isEmpty(tagId) && tagId.equals(uiConversation.mCore.getTargetId())) {

                        if (!TextUtils.isEmpty(name)) {
                            holder.setText(R.id.rc_conversation_title, name);
                        }
                        if (!TextUtils.isEmpty(portrait)) {
                            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(holder.getContext(), portrait, (ImageView) holder.getView(R.id.rc_conversation_portrait), uiConversation.mCore);
                        } else {
                            portrait = "";
                            setImageBitmapCircle(holder.getContext(), (ImageView) holder.getView(R.id.rc_conversation_portrait), R.drawable.icon_default_user_header);
                        }

                        // 同步到本地
                        io.rong.imlib.model.UserInfo mRongUser = new io.rong.imlib.model.UserInfo(uiConversation.mCore.getTargetId(), name, Uri.parse(portrait));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(mRongUser);
                    }
                }
            });

            privateUserInfoLive.addSource(userSource, new Observer<Resource<UserInfo>>() {
                @Override
                public void onChanged(Resource<UserInfo> it) {
                    if (it.status != Status.LOADING) {
                        privateUserInfoLive.removeSource(userSource);
                    }

                    if (it.status == Status.SUCCESS && it != null && it.data != null) {
                        privateUserInfoLive.postValue(it.data);
                    }
                }
            });
        }
    }

    private String handleZbgSystemTitle(Context mContext, Conversation conversation) {
        if (mContext == null || conversation == null || TextUtils.isEmpty(conversation.getTargetId()) || conversation.getConversationType() == null) {
            return null;
        }
        if (!conversation.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
            return null;
        }

        Resources mResources = mContext.getResources();
        String userId = conversation.getTargetId();
        String title = null;
        if (userId.equals(mResources.getString(R.string.txt_safe_center_userid))) {
            title = mResources.getString(R.string.txt_conversation_title_safe_center);
        } else if (userId.equals(mResources.getString(R.string.txt_otc_center_userid))) {
            title = mResources.getString(R.string.txt_conversation_title_otc_center);
        } else if (userId.equals(mResources.getString(R.string.txt_asset_center_userid))) {
            title = mResources.getString(R.string.txt_conversation_title_asset_center);
        } else if (userId.equals(mResources.getString(R.string.txt_system_center_userid))) {
            title = mResources.getString(R.string.txt_conversation_title_system_center);
        }
        return title;
    }

    private int handleZbgSystemPortrait(Context mContext, Conversation conversation) {
        int id = R.drawable.icon_zbg_system_center;
        if (mContext == null || conversation == null || TextUtils.isEmpty(conversation.getTargetId()) || conversation.getConversationType() == null) {
            return id;
        }

        if (!conversation.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
            throw new IllegalArgumentException("handleZbgSystemTitle has error conversationType:" + conversation.getConversationType());
        }

        Resources mResources = mContext.getResources();
        String userId = conversation.getTargetId();

        if (userId.equals(mResources.getString(R.string.txt_safe_center_userid))) {
            id = R.drawable.icon_safe_center;
        } else if (userId.equals(mResources.getString(R.string.txt_otc_center_userid))) {
            id = R.drawable.icon_otc_center;
        } else if (userId.equals(mResources.getString(R.string.txt_asset_center_userid))) {
            id = R.drawable.icon_asset_center;
        } else if (userId.equals(mResources.getString(R.string.txt_system_center_userid))) {
            id = R.drawable.icon_zbg_system_center;
        }
        return id;
    }

    public void setImageBitmapCircle(Context mContext, ImageView view, int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            final Drawable drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = mActivity.getResources().getDrawable(id, mActivity.getTheme());
            } else {
                drawable = mActivity.getResources().getDrawable(id);
            }
            Glide.with(mContext)
                    .load(drawable)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        } else {
            Glide.with(mContext)
                    .load(id)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        }
    }

    @Override
    public boolean isItemViewType(BaseUiConversation baseUiConversation) {
        return true;
    }
}

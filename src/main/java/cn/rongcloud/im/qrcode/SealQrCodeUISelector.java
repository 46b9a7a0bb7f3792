package cn.rongcloud.im.qrcode;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.R;
import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.task.GroupTask;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.common.constant.ARouterConstants;

import io.rong.imlib.model.Conversation;

/**
 * Opens the screen a chat QR code or group link leads to. A group's join link
 * (GROUP_JOIN_LINK) carries the query parameters "groupId" (required), "groupName" and "hotFlag"
 * ("1" for a market's hot group); a QR code holds it, unencoded, as the "key" parameter of a web
 * address, everything after "key=". A member goes straight into the group's conversation, anyone
 * else to the join screen.
 */
public class SealQrCodeUISelector {

    public static final String GROUP_JOIN_LINK = "sealtalk://group/join";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_GROUP_NAME = "groupName";
    public static final String PARAM_HOT_FLAG = "hotFlag";

    private final Context context;
    private final GroupTask groupTask;

    public SealQrCodeUISelector(Context context) {
        this.context = context;
        this.groupTask = new GroupTask(context);
    }

    /**
     * SUCCESS (data: the group id) once a screen is opened; ERROR (data: the message to show) when
     * the content is no group link.
     */
    public LiveData<Resource<String>> handleUri(final String uriContent) {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        int key = uriContent.indexOf(PARAM_KEY + "=");
        final Uri uri = Uri.parse(key < 0 ? uriContent : uriContent.substring(key + PARAM_KEY.length() + 1));
        final String groupId = uri.isHierarchical() ? uri.getQueryParameter(PARAM_GROUP_ID) : null;
        if (TextUtils.isEmpty(groupId)) {
            String message = context.getString(R.string.chat_qrcode_invalid);
            result.setValue(Resource.error(0, message, message));
            return result;
        }
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (groupTask.isGroupMemberSync(groupId)) {
                    ARouter.getInstance().build(ARouterConstants.ConversationActivity)
                            .withString("targetId", groupId)
                            .withString("ConversationType", Conversation.ConversationType.GROUP.name())
                            .navigation(context);
                } else {
                    ARouter.getInstance().build(ARouterConstants.JoinGroupActivity)
                            .withString(PARAM_GROUP_ID, groupId)
                            .withString(PARAM_GROUP_NAME, uri.getQueryParameter(PARAM_GROUP_NAME))
                            .withInt(PARAM_HOT_FLAG, "1".equals(uri.getQueryParameter(PARAM_HOT_FLAG)) ? 1 : 0)
                            .navigation(context);
                }
                result.postValue(Resource.success(groupId));
            }
        });
        return result;
    }
}

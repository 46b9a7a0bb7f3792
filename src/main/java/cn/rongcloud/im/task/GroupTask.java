package cn.rongcloud.im.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.model.Resource;

import io.rong.imlib.IMCloud;

/**
 * Chat group look-ups and joining, through the chat service.
 */
public class GroupTask {

    private static final int ERROR_NOT_CONNECTED = 2001;

    public GroupTask(Context context) {
    }

    /**
     * Blocks the calling thread: call it from a work thread. null when the group is unknown.
     */
    public GroupEntity getGroupInfoSync(String groupId) {
        IMCloud.Group group = IMCloud.getInstance().getGroup(groupId);
        if (group == null) {
            return null;
        }
        return new GroupEntity(group.getId(), group.getName(), group.getMemberCount(), group.getHotFlag());
    }

    /**
     * Whether the connected chat user is in the group.
     */
    public boolean isGroupMemberSync(String groupId) {
        String userId = IMManager.getInstance().getCurrentId();
        return userId != null && IMCloud.getInstance().isGroupMember(groupId, userId);
    }

    /**
     * Adds the connected chat user to the group; a group the service doesn't know yet is opened
     * with the given name and hot flag. ERROR when no chat user is connected.
     */
    public LiveData<Resource<Void>> joinGroup(final String groupId, final String groupName, final int hotFlag) {
        final MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String userId = IMManager.getInstance().getCurrentId();
                if (TextUtils.isEmpty(userId)) {
                    result.postValue(Resource.error(ERROR_NOT_CONNECTED, "chat not connected", null));
                    return;
                }
                IMCloud.getInstance().joinGroup(groupId, groupName, hotFlag, userId);
                result.postValue(Resource.<Void>success(null));
            }
        });
        return result;
    }
}

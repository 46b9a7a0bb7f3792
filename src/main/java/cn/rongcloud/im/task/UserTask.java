package cn.rongcloud.im.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.dao.UserDao;
import cn.rongcloud.im.db.model.SimpleUserInfo;
import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.model.BlockAccountResult;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.utils.SearchUtils;

import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.util.LoginUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IMCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat user look-ups. Each runs on a work thread and answers through LiveData: LOADING first,
 * then SUCCESS or ERROR.
 */
public class UserTask {

    private static final int ERROR_USER_NOT_FOUND = 1001;
    private static final int ERROR_ACCOUNT_NOT_BOUND = 1002;

    private final DBManager dbManager;

    public UserTask(Context context) {
        dbManager = DBManager.getInstance(context);
    }

    /**
     * LOADING carries the stored copy, if any. The signed-in user's profile comes from the app's
     * own user info (nickname and photo); anyone else's from the chat service. A fetched profile
     * is stored; when none can be fetched the stored copy is the answer, and without one it is an
     * ERROR.
     */
    public LiveData<Resource<UserInfo>> getUserInfo(final String userId) {
        final MutableLiveData<Resource<UserInfo>> result = new MutableLiveData<>();
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                UserDao userDao = dbManager.getUserDao();
                UserInfo stored = userDao.getUserById(userId);
                result.postValue(Resource.loading(stored));
                UserInfo fetched = fetchUserInfo(userId);
                if (fetched != null) {
                    userDao.insertUser(fetched);
                    result.postValue(Resource.success(fetched));
                } else if (stored != null) {
                    result.postValue(Resource.success(stored));
                } else {
                    result.postValue(Resource.error(ERROR_USER_NOT_FOUND, "user not found: " + userId, null));
                }
            }
        });
        return result;
    }

    private UserInfo fetchUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        NewUserInfo own = LoginUtils.getUserInfo();
        if (own != null && userId.equals(IMManager.getInstance().getCurrentId())) {
            String name = TextUtils.isEmpty(own.getNickName()) ? own.getUserName() : own.getNickName();
            return new UserInfo(userId, name, SearchUtils.fullSearchableString(name), own.getPhoto());
        }
        io.rong.imlib.model.UserInfo known = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (known == null) {
            return null;
        }
        return new UserInfo(userId, known.getName(), SearchUtils.fullSearchableString(known.getName()),
                known.getPortraitUri() == null ? "" : known.getPortraitUri().toString());
    }

    /**
     * The chat accounts the service has blocked.
     */
    public LiveData<Resource<List<BlockAccountResult>>> checkAccountBlock() {
        final MutableLiveData<Resource<List<BlockAccountResult>>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                List<BlockAccountResult> blocked = new ArrayList<>();
                for (String id : IMCloud.getInstance().getBlockedUserIds()) {
                    blocked.add(new BlockAccountResult(id));
                }
                result.postValue(Resource.success(blocked));
            }
        });
        return result;
    }

    /**
     * The chat user that an exchange account signed in to chat as. ERROR when the account never
     * signed in to chat.
     */
    public LiveData<Resource<SimpleUserInfo>> getUserIdByZBGAccount(final String account) {
        final MutableLiveData<Resource<SimpleUserInfo>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String userId = IMCloud.getInstance().getUserIdByAccount(account);
                if (userId == null) {
                    result.postValue(Resource.error(ERROR_ACCOUNT_NOT_BOUND, "no chat user for account " + account, null));
                    return;
                }
                result.postValue(Resource.success(new SimpleUserInfo(userId)));
            }
        });
        return result;
    }

    /**
     * Forgets the profiles stored for the signed-out user.
     */
    public void logout() {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                dbManager.getUserDao().deleteAllUsers();
            }
        });
    }
}

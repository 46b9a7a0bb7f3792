// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the kit's profile
// cache. In this stand-in the cache is the in-process service's profile store, so a profile one
// user publishes is what every screen of the process sees.
package io.rong.imkit.userinfo;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** null when no profile is known for the id. */
    public UserInfo getUserInfo(String userId) {
        return IMCloud.getInstance().getUserInfo(userId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            IMCloud.getInstance().putUserInfo(userInfo);
        }
    }
}

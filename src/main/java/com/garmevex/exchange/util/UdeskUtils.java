package com.garmevex.exchange.util;

import android.content.Context;

import cn.udesk.UdeskSDKManager;

import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.user.NewUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * UDesk 工具类
 */
public class UdeskUtils {

    /**
     * When logged out, no token or name is set, so no earlier user's identity is passed on.
     */
    public static void openUdeskChat(Context context) {
        // 客服入口 UDesk 初始化客服信息
        String sdkToken;
        // 接入UDESK，设置用户信息
        if (LoginUtils.isLoggedIn() && LoginUtils.getUserInfo() != null) {
            NewUserInfo userInfo = LoginUtils.getUserInfo();
            sdkToken = userInfo.getUserId();
            // Stored on the application object; a logged-out call clears it below.
            MyApplication.getInstance().sUdeskUserToken = sdkToken;
            MyApplication.getInstance().sUdeskUserName = userInfo.getUserName();
        } else {
            MyApplication.getInstance().sUdeskUserToken = null;
            MyApplication.getInstance().sUdeskUserName = null;
        }
        Map<String, String> info = new HashMap<>();
        // 设置其他用户信息，可以根据自己需求进行添加
        //客户在UDESK后台的唯一标识--必传
        info.put("sdk_token", MyApplication.getInstance().sUdeskUserToken);
        //OPTIONAL客户昵称
        info.put("nick_name", MyApplication.getInstance().sUdeskUserName);
        // 设置个人信息
        UdeskSDKManager.getInstance()
                .setUserInfo(context.getApplicationContext(),
                        MyApplication.getInstance().sUdeskUserToken, info);
        LogUtils.e("2222", "fwk====>>>>>> 测试UDESK：" + UdeskSDKManager.getInstance()
                .getSdkToken(context));
        // 进入聊天界面
        UdeskSDKManager.getInstance().entryChat(context);
    }
}

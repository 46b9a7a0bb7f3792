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
     * When logged out, the token and name last stored on MyApplication are reused. They may still
     * be null if no login ever ran this method.
     */
    public static void openUdeskChat(Context context) {
        // 客服入口 UDesk 初始化客服信息
        String sdkToken;
        // 接入UDESK，设置用户信息
        if (LoginUtils.isLoggedIn() && LoginUtils.getUserInfo() != null) {
            NewUserInfo userInfo = LoginUtils.getUserInfo();
            sdkToken = userInfo.getUserId();
            // Stored on the application object so later calls keep the same customer identity.
            MyApplication.getInstance().sUdeskUserToken = sdkToken;
            MyApplication.getInstance().sUdeskUserName = userInfo.getUserName();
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

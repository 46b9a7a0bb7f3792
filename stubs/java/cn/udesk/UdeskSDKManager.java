// Stand-in for the Udesk customer-service SDK (cn.udesk.UdeskSDKManager), a sign-in service: a
// plain stand-in that keeps the customer's token. No chat screen is opened.
package cn.udesk;

import android.content.Context;

import java.util.Map;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String mSdkToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(Context context, String sdkToken, Map<String, String> info) {
        mSdkToken = sdkToken;
    }

    public String getSdkToken(Context context) {
        return mSdkToken;
    }

    /** The customer-service chat is not rebuilt; nothing opens. */
    public void entryChat(Context context) {
    }
}

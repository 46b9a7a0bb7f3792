/*
 * Turns a ResMsg into text for the user. It looks up a string resource named "Code_" followed by
 * the response code. When that lookup returns the code_unkown text, it uses the message carried in
 * the ResMsg instead. A null Context or Resources gives a fixed generic English message.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.content.res.Resources;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.ResMsg;

public class ErrorUtil {

    public static String getExceptionFromResMsg(Context context, ResMsg resMsg) {
        if (context == null) {
            return "General error！";
        }
        return getExceptionFromResMsg(context.getResources(), resMsg);
    }

    public static String getExceptionFromResMsg(Resources res, ResMsg resMsg) {
        if (res == null) {
            return "General error！";
        }
        //根据response code 获取对应的提示
        String tip = StringResourceUtil.getStringForName(res, "Code_" + resMsg.getCode());
        // An unmapped code is detected by comparing against code_unkown's text; e.g. code 1001
        // looks up "Code_1001", and if that resolves to the unknown text, the server's message is
        // shown instead.
        if (tip.equals(res.getString(R.string.code_unkown))) {
            return resMsg.getMessage();
        } else {
            return StringResourceUtil.getStringForName(res, "Code_" + resMsg.getCode());
        }
    }

}

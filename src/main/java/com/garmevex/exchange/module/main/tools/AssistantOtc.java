/*
 * Maps order status codes, which arrive as numeric strings, to localized filter labels. The list
 * method applies the single-value method to each element in order. It returns a new list of the
 * same length, or an empty one for null or empty input.
 */
package com.garmevex.exchange.module.main.tools;

import android.content.Context;
import android.content.res.Resources;

import com.garmevex.exchange.R;

import java.util.ArrayList;
import java.util.List;

public class AssistantOtc {

    public static final String TAG = "AssistantOtc";

    /**
     * 整形状态码转换成成字符串
     * @param ctx
     * @param intElementArray
     * @return
     */
    public static ArrayList<String> bridgeOtcIntStatusToStringArray(Context ctx, List<String> intElementArray) {

        // Null and empty input both give a fresh empty list rather than null, so callers can
        // iterate it directly.
        if (intElementArray == null || intElementArray.size() == 0) {
            return new ArrayList<String>();
        }

        ArrayList<String> stringElementArray = new ArrayList<String>();

        for(String intElement : intElementArray) {
            stringElementArray.add(bridgeOtcIntStatusToString(ctx, intElement));
        }

        return stringElementArray;
    }

    /**
     * 整形状态码转换成成字符串
     * @param ctx
     * @param strStatus
     * @return -2:申诉中 -1:待付款 0:待确认支付 1:已完成 2:已撤销
     */
    public static String bridgeOtcIntStatusToString(Context ctx, String strStatus) {

        Resources resources = ctx.getResources();

        // A string that is not an integer makes parseInt throw a NumberFormatException. It is not
        // caught here, so it reaches the caller.
        int intStatus = Integer.parseInt(strStatus);

        switch (intStatus) {
            case -2:
                return resources.getString(R.string.txt_filter_order_state_appeal);
            case -1:
                return resources.getString(R.string.txt_filter_order_state_unpaid);
            case 0:
                return resources.getString(R.string.txt_filter_order_state_paid);
            case 1:
                return resources.getString(R.string.txt_filter_order_state_finish);
            case 2:
                return resources.getString(R.string.txt_filter_order_state_cancel);
            default:
                // Any code other than -2 to 2 falls through to the "accepting" label, for example
                // 3 or -5.
                return resources.getString(R.string.txt_filter_order_state_accepting);
        }

    }

}

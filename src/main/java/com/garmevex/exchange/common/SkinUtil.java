/*
 * Reports night mode from the stored skin flag. It also turns a text reference such as
 * "pkg:type/name" into an Android resource id via Resources.getIdentifier, where 0 means not
 * found.
 */
package com.garmevex.exchange.common;

import android.content.Context;
import android.text.TextUtils;

public class SkinUtil {
    private static final String TAG = "SkinUtil";

    public static final String NIGHT_RES = "_night";

    public static boolean isNightMode() {
        return SPUtil.getInstance().getBoolean(SPUtil.KEY_LOCALE_SKIN, SPUtil.SKIN_DAY);
    }

    /**
     * Resolves a resource reference of the form "package:type/name".
     */
    public static int getResId(String string, Context context) {
        // Stays 0 for a null context, an empty string, or text without a colon. It also stays 0
        // for a malformed reference: "pkg:drawable" has no "/", so the split throws and the
        // exception is swallowed.
        int resid = 0;
        try {
            if (context != null) {
                if (!TextUtils.isEmpty(string) && string.contains(":")) {
                    String pkg = string.split(":")[0];
                    String type = string.split(":")[1].split("/")[0];
                    String name = string.split(":")[1].split("/")[1];
                    resid = getResId(name, type, pkg, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resid;
    }

    public static int getResId(String name, String type, String pkg, Context context) {
        int resid;
        resid = context.getResources().getIdentifier(name, type, pkg);
        return resid;
    }
}

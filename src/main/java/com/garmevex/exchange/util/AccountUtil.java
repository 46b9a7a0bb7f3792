/*
 * Classifies an account string as a phone number, an email address or anything else. Each check
 * matches through RegexUtil after removing spaces. The result is given as a boolean, a type name
 * or a numeric code string, and phone is always tested before email.
 */
package com.garmevex.exchange.util;

import android.text.TextUtils;

import com.garmevex.exchange.common.RegexUtil;

public class AccountUtil {
    public static boolean isPhoneUserName(String account) {
        // Null and empty strings are rejected here, before any regex is run.
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Only the space character is removed, so a number typed in groups still matches, while
        // tabs and other whitespace stay in the string.
        if (RegexUtil.isPhone(account.replaceAll(" ", ""))) {
            return true;
        }
        return false;
    }

    public static boolean isEmailUserName(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (RegexUtil.isEmail(account.replaceAll(" ", ""))) {
            return true;
        }
        return false;
    }

    public static boolean isSubAccountUserName(String account) {
        // Returns true for anything that is neither a phone number nor an email address, including
        // null and empty strings, because both checks return false for those.
        if (isPhoneUserName(account) || isEmailUserName(account)) {
            return false;
        }
        return true;
    }

    public static String getUserType(String account) {
        // Phone is tested first, so a string that matches both patterns counts as "phone"; null or
        // empty input gives "uname".
        if (isPhoneUserName(account)) {
            return "phone";
        } else if (isEmailUserName(account)) {
            return "email";
        } else {
            return "uname";
        }
    }

    public static String getUserTypeCode(String account) {
        if (isPhoneUserName(account)) {
            //手机
            return "1";
        } else if (isEmailUserName(account)) {
            //邮箱
            return "2";
        } else {
            //用户名
            return "3";
        }
    }
}

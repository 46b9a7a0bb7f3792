package com.garmevex.exchange.common;

import java.util.regex.Pattern;

/**
 * Account name patterns used to tell phone, email and sub-account logins apart.
 */
public class RegexUtil {

    /**
     * A phone number without its country code: 6 to 15 digits, optionally after "+".
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{6,15}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtil() {
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}

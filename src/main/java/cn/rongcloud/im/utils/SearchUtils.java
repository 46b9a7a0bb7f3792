package cn.rongcloud.im.utils;

import java.util.Locale;

/**
 * Search helpers for names.
 */
public class SearchUtils {

    /**
     * The form a name is searched by: lower case, without spaces. null gives "".
     */
    public static String fullSearchableString(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}

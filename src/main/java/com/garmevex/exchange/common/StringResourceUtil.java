package com.garmevex.exchange.common;

import android.content.res.Resources;

import com.garmevex.exchange.R;

/**
 * Looks a string resource up by its name, such as "Code_6150" for a server result code.
 */
public class StringResourceUtil {

    private StringResourceUtil() {
    }

    /**
     * Reads the string from res, so a language-specific Resources gives that language. A name with
     * no string resource gives the code_unkown text.
     */
    public static String getStringForName(Resources res, String name) {
        try {
            int id = R.string.class.getField(name).getInt(null);
            return res.getString(id);
        } catch (Exception e) {
            return res.getString(R.string.code_unkown);
        }
    }
}

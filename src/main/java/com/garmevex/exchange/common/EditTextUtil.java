package com.garmevex.exchange.common;

import java.util.regex.Pattern;

/**
 * Checks on text typed into or shown by number fields.
 */
public class EditTextUtil {

    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private EditTextUtil() {
    }

    /**
     * True for a plain decimal number with an optional minus sign, such as "12", "0.5" or "-2.5".
     * Null, empty text, "1." and exponent forms give false.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }
}

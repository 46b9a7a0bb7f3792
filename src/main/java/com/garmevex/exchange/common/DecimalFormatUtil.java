/*
 * Builds DecimalFormat instances whose separators are fixed to '.' and ',' whatever the device
 * locale.
 */
package com.garmevex.exchange.common;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalFormatUtil {

    /**
     * 获取{@link DecimalFormat}对象
     */
    public static DecimalFormat create() {
        return create(null);
    }

    /**
     * 获取{@link DecimalFormat}对象
     */
    public static DecimalFormat create(String pattern) {
        DecimalFormat decimalFormat;
        // A null or empty pattern keeps the default pattern of the default locale.
        if (TextUtils.isEmpty(pattern)) {
            decimalFormat = new DecimalFormat();
        } else {
            decimalFormat = new DecimalFormat(pattern);
        }
        // e.g. the pattern "#,##0.00" formats 1234.5 as "1,234.50" even where the locale uses a
        // comma as decimal separator.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        decimalFormat.setDecimalFormatSymbols(dfs);
        return decimalFormat;
    }

}

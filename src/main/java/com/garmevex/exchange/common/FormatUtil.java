package com.garmevex.exchange.common;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and time text for prices, amounts, rates and volumes. Amounts arrive from the server as
 * text; every method here reads null or text that is not a number as 0 unless it says otherwise.
 * "Max" methods drop trailing zeros, "ToDown" methods cut extra digits instead of rounding half
 * up, and plain output never uses exponent notation.
 */
public class FormatUtil {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal("10000");
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal("100000000");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");
    private static final BigDecimal MILLION = new BigDecimal("1000000");
    private static final BigDecimal BILLION = new BigDecimal("1000000000");

    private FormatUtil() {
    }

    /**
     * The value as a BigDecimal; null, empty or non-numeric text gives 0.
     */
    public static BigDecimal toBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal toBigDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
        return BigDecimal.valueOf(value);
    }

    public static double parseDouble(String value) {
        return toBigDecimal(value).doubleValue();
    }

    /**
     * Exactly scale decimals.
     */
    private static String fixed(BigDecimal value, int scale, RoundingMode mode) {
        return value.setScale(scale, mode).toPlainString();
    }

    /**
     * At most scale decimals, trailing zeros dropped: "2.50" gives "2.5" and "3.000" gives "3".
     */
    private static String max(BigDecimal value, int scale, RoundingMode mode) {
        return value.setScale(scale, mode).stripTrailingZeros().toPlainString();
    }

    /**
     * Plain text of a number, keeping the digits as given: "1.0E-5" gives "0.000010", "12.50"
     * stays "12.50" and "12." gives "12". Null or text that is not a number comes back unchanged.
     */
    public static String parseBigDecimal(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Plain text without trailing zeros: "0.0850" gives "0.085" and "100.0" gives "100". Text that
     * is not a number comes back unchanged.
     */
    public static String parseStripTrailingZeros(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Drops zeros at the end of the decimal part of the text, and the point when nothing is left
     * after it: "0.0100" gives "0.01" and "5.00" gives "5". Text without a point is unchanged.
     */
    public static String trimZero(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return value;
        }
        String text = value.replaceAll("0+$", "");
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * Exactly 2 decimals, half up: "-2.345" gives "-2.35".
     */
    public static String parseDouble2(String value) {
        return fixed(toBigDecimal(value), 2, RoundingMode.HALF_UP);
    }

    /**
     * Exactly 5 decimals, half up.
     */
    public static String parseDouble5(String value) {
        return fixed(toBigDecimal(value), 5, RoundingMode.HALF_UP);
    }

    public static String parseDoubleMax2(String value) {
        return max(toBigDecimal(value), 2, RoundingMode.HALF_UP);
    }

    /**
     * At most 2 decimals, half up: 66.666 gives "66.67".
     */
    public static String parseDoubleMax2(double value) {
        return max(toBigDecimal(value), 2, RoundingMode.HALF_UP);
    }

    public static String parseDoubleMax4(String value) {
        return max(toBigDecimal(value), 4, RoundingMode.HALF_UP);
    }

    public static String parseDoubleMax4(double value) {
        return max(toBigDecimal(value), 4, RoundingMode.HALF_UP);
    }

    public static String parseDoubleMax8(String value) {
        return max(toBigDecimal(value), 8, RoundingMode.HALF_UP);
    }

    /**
     * At most 8 decimals, half up: 1.123456789 gives "1.12345679" and 2.5 gives "2.5".
     */
    public static String parseDoubleMax8(double value) {
        return max(toBigDecimal(value), 8, RoundingMode.HALF_UP);
    }

    public static String parseDoubleMax4ToDown(String value) {
        return max(toBigDecimal(value), 4, RoundingMode.DOWN);
    }

    public static String parseDoubleMax4ToDown(double value) {
        return max(toBigDecimal(value), 4, RoundingMode.DOWN);
    }

    /**
     * At most 8 decimals, cut: "1.123456789" gives "1.12345678" and "1.75000" gives "1.75".
     */
    public static String parseDoubleMax8ToDown(String value) {
        return max(toBigDecimal(value), 8, RoundingMode.DOWN);
    }

    public static String parseDoubleMax8ToDown(double value) {
        return max(toBigDecimal(value), 8, RoundingMode.DOWN);
    }

    public static String parseDoubleMax12ToDown(String value) {
        return max(toBigDecimal(value), 12, RoundingMode.DOWN);
    }

    public static String parseDoubleMax12ToDown(double value) {
        return max(toBigDecimal(value), 12, RoundingMode.DOWN);
    }

    /**
     * Exactly scale decimals, cut toward zero: ("1.23456789", 4) gives "1.2345" and ("2", 4) gives
     * "2.0000". A negative scale counts as 0.
     */
    public static String parseDoubleToDown(String value, int scale) {
        return parseDoubleToDown(value, scale, true);
    }

    public static String parseDoubleToDown(double value, int scale) {
        return parseDoubleToDown(value, scale, true);
    }

    /**
     * Cut to scale decimals as above; with keepZeros false the trailing zeros are dropped too, so
     * ("2.50", 4, false) gives "2.5".
     */
    public static String parseDoubleToDown(String value, int scale, boolean keepZeros) {
        return toDown(toBigDecimal(value), scale, keepZeros);
    }

    public static String parseDoubleToDown(double value, int scale, boolean keepZeros) {
        return toDown(toBigDecimal(value), scale, keepZeros);
    }

    private static String toDown(BigDecimal value, int scale, boolean keepZeros) {
        int digits = Math.max(0, scale);
        return keepZeros ? fixed(value, digits, RoundingMode.DOWN) : max(value, digits, RoundingMode.DOWN);
    }

    /**
     * Gives zeroText while the data is still loading (refreshFinish false) and when value is zero
     * or not a number; otherwise value itself.
     */
    public static String getNonZeroString(String value, String zeroText, boolean refreshFinish) {
        if (!refreshFinish || toBigDecimal(value).signum() == 0) {
            return zeroText;
        }
        return value;
    }

    /**
     * Decimals shown for a total in the assist unit: 2 for the fiat units USD and CNY, 8 for any
     * other unit (BTC).
     */
    public static int getPointNumber(String assistUnit) {
        if ("USD".equalsIgnoreCase(assistUnit) || "CNY".equalsIgnoreCase(assistUnit)) {
            return 2;
        }
        return 8;
    }

    /**
     * A trading volume in short form with at most 2 decimals. The Chinese form counts in 万
     * (10^4) and 亿 (10^8), the English form in K, M and B; smaller volumes keep up to 4
     * decimals. For example, 123456 gives "12.35万" and "123.46K".
     */
    public static String getVolFormat(Context context, double vol, boolean chinese) {
        BigDecimal value = toBigDecimal(vol);
        BigDecimal abs = value.abs();
        if (chinese) {
            if (abs.compareTo(HUNDRED_MILLION) >= 0) {
                return scaledVol(value, HUNDRED_MILLION) + "亿";
            }
            if (abs.compareTo(TEN_THOUSAND) >= 0) {
                return scaledVol(value, TEN_THOUSAND) + "万";
            }
        } else {
            if (abs.compareTo(BILLION) >= 0) {
                return scaledVol(value, BILLION) + "B";
            }
            if (abs.compareTo(MILLION) >= 0) {
                return scaledVol(value, MILLION) + "M";
            }
            if (abs.compareTo(THOUSAND) >= 0) {
                return scaledVol(value, THOUSAND) + "K";
            }
        }
        return max(value, 4, RoundingMode.HALF_UP);
    }

    private static String scaledVol(BigDecimal value, BigDecimal unit) {
        return value.divide(unit, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm:ss".
     */
    public static String parseTime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Epoch millis as "HH:mm:ss".
     */
    public static String parseTime2(long millis) {
        return formatTime(millis, "HH:mm:ss");
    }

    /**
     * Epoch millis as "MM-dd HH:mm:ss".
     */
    public static String parseTimeDate(long millis) {
        return formatTime(millis, "MM-dd HH:mm:ss");
    }
}

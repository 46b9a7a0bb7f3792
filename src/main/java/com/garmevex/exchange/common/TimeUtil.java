package com.garmevex.exchange.common;

import com.garmevex.exchange.cache.Codec;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and countdown splitting in the device's time zone, plus the MD5 digest used for
 * request signatures. A new SimpleDateFormat is made per call because it is not thread-safe.
 */
public class TimeUtil {

    private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSimpleTimeString4(long millis) {
        return format(millis, PATTERN_FULL);
    }

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm".
     */
    public static String getSimpleTimeString4NoSecond(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Epoch millis as "yyyy-MM-dd".
     */
    public static String getSimpleTimeString6(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Epoch millis of an order as "MM-dd HH:mm:ss".
     */
    public static String getContractTime(long millis) {
        return format(millis, "MM-dd HH:mm:ss");
    }

    /**
     * Epoch millis in the caller's pattern, such as a month-and-day pattern from the string
     * resources. A pattern SimpleDateFormat rejects falls back to "MM-dd".
     */
    public static String getUnixTimeStringMonthToDay(long millis, String pattern) {
        try {
            return format(millis, pattern);
        } catch (IllegalArgumentException e) {
            return format(millis, "MM-dd");
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch millis. Null or text that
     * does not parse gives 0.
     */
    public static long getDateTimeFromStringDefaultZone(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN_FULL, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Splits a remaining time into {hours, minutes, seconds, hundredths}, each at least two
     * digits. Hours are not folded into days, so 50 hours give "50". A negative time counts as 0.
     */
    public static String[] getDownTimeHMS(long millis) {
        return getDownTimeHMS(millis, true);
    }

    /**
     * padHours false leaves the hours unpadded, so 125 seconds give {"0", "02", "05", "00"}.
     */
    public static String[] getDownTimeHMS(long millis, boolean padHours) {
        long time = Math.max(0, millis);
        long hours = time / 3600000;
        long minutes = time % 3600000 / 60000;
        long seconds = time % 60000 / 1000;
        long hundredths = time % 1000 / 10;
        return new String[]{
                padHours ? twoDigits(hours) : String.valueOf(hours),
                twoDigits(minutes),
                twoDigits(seconds),
                twoDigits(hundredths)
        };
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * MD5 of the bytes as 32 lowercase hex digits.
     */
    public static String getMD5(byte[] data) {
        return Codec.MD5.getMessageDigest(data);
    }
}

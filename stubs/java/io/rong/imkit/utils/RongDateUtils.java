// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: time labels of the
// message list and the conversation list.
package io.rong.imkit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {

    /** A message's time: "HH:mm" today, the date and time before that. */
    public static String getConversationFormatDate(long time, Context context) {
        String pattern = isSameDay(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A conversation's time: "HH:mm" today, "MM-dd" this year, the full date before that. */
    public static String getConversationListFormatDate(long time, Context context) {
        String pattern;
        if (isSameDay(time)) {
            pattern = "HH:mm";
        } else if (field(time, Calendar.YEAR) == field(System.currentTimeMillis(), Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static boolean isSameDay(long time) {
        long now = System.currentTimeMillis();
        return field(time, Calendar.YEAR) == field(now, Calendar.YEAR)
                && field(time, Calendar.DAY_OF_YEAR) == field(now, Calendar.DAY_OF_YEAR);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}

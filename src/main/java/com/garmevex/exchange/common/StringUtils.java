/*
 * Formats text for display. Numbers are truncated to fixed decimals, text is parsed to double or
 * float with 0 on failure, and dates are formatted from epoch-millisecond strings or from
 * "yyyy-MM-dd HH:mm:ss" text. It also joins strings, hides the soft keyboard, and measures or cuts
 * text where any char above 0xFF counts as width 2. The four DecimalFormat fields are shared by
 * every deFormat call, while each date method builds its own SimpleDateFormat.
 */
package com.garmevex.exchange.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * x in deFormat chooses among these formats. 1 means exactly two decimals, 2 up to three, 3
     * between two and eight, and 4 up to eight.
     */
    private static DecimalFormat df1 = DecimalFormatUtil.create("0.00");
    private static DecimalFormat df2 = DecimalFormatUtil.create("0.###");
    private static DecimalFormat df3 = DecimalFormatUtil.create("0.00######");
    private static DecimalFormat df4 = DecimalFormatUtil.create("0.########");

    public final static String deFormat(double v, int x) {
        return deFormat(v + "", x);
    }

    /**
     * setScale with ROUND_DOWN truncates toward zero before formatting. So "1.239" with x 1 gives
     * "1.23", not "1.24", and "1.2000" with x 2 gives "1.2". Any other x returns v unchanged, and
     * text BigDecimal cannot parse gives "0.00".
     */
    public final static String deFormat(String v, int x) {
        try {
            BigDecimal bd = new BigDecimal(v);
            if (x == 1) {
                return df1.format(bd.setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
            } else if (x == 2) {
                return df2.format(bd.setScale(3, BigDecimal.ROUND_DOWN).doubleValue());
            } else if (x == 3) {
                return df3.format(bd.setScale(8, BigDecimal.ROUND_DOWN).doubleValue());
            } else if (x == 4) {
                return df4.format(bd.setScale(8, BigDecimal.ROUND_DOWN).doubleValue());
            }
            return v;
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Null or non-numeric text makes BigDecimal throw, and the catch turns that into 0. The same
     * holds for toFloat.
     */
    public final static double toDouble(String v) {
        try {
            return new BigDecimal(v).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public final static float toFloat(String v) {
        try {
            return new BigDecimal(v).floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only ASCII digits match, so "-5" and "1.5" fail. The empty check is needed because [0-9]*
     * also matches "".
     */
    private static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }

        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * A digits-only string is taken as epoch milliseconds and formatted. Any other text is
     * returned as it is. Null or "" gives "", and so does a digit string too long for a long,
     * because parseLong throws.
     */
    private static String formatDate(String time, SimpleDateFormat sdf) {
        try {
            if (time == null || "".equals(time)) {
                return "";
            }
            if (isNumeric(time)) {
                return sdf.format(Long.parseLong(time));
            } else {
                return time;
            }
        } catch (Exception e) {
            return "";
        }
    }

    public final static String dateFormat1(String time) {
        // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
        // threads.
        return formatDate(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public final static String dateFormat2(String time) {
        return formatDate(time, new SimpleDateFormat("yyyy-MM-dd"));
    }

    public final static String dateFormat3(String time) {
        return formatDate(time, new SimpleDateFormat("MM-dd"));
    }

    public final static String dateFormat4(String time) {
        return formatDate(time, new SimpleDateFormat("HH:mm:ss"));
    }

    public final static String dateFormat5(String time) {
        return formatDate(time, new SimpleDateFormat("MM-dd HH:mm"));
    }

    public final static String dateFormat6(String time) {
        return formatDate(time, new SimpleDateFormat("HH:mm"));
    }

    public final static String dateFormat7(String time) {
        return formatDate(time, new SimpleDateFormat("yyyy-MM"));
    }


    /**
     * Returns the number as plain text without trailing zeros.
     */
    public static String getPrettyNumber(String n) {
        // valueOf followed by stripTrailingZeros turns 100.0 into 1E+2. toPlainString then prints
        // it as "100", and it prints 1.500 as "1.5".
        return BigDecimal.valueOf(FormatUtil.parseDouble(n)).stripTrailingZeros().toPlainString();
    }


    /**
     * 转换时间
     *
     * @param dateTime 待转换的时间
     * @return 返回 月-日
     */
    public static String dateFormat_M_D(String dateTime) {
        // The text must match the full "yyyy-MM-dd HH:mm:ss" pattern. Text that fails to parse is
        // returned unchanged, not null.
        String formatTime = null;
        try {
            String mm_dd = "MM-dd";
            String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
            Date date = simpleDateFormat.parse(dateTime);
            simpleDateFormat = new SimpleDateFormat(mm_dd);
            formatTime = simpleDateFormat.format(date);
            return formatTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 转换时间
     *
     * @param dateTime 待转换时间
     * @return 转换后的时间
     */
    public static String dateFormat_H_S(String dateTime) {
        String formatTime;
        try {
            String dateTimeFormat = "HH:mm";
            String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
            Date date = simpleDateFormat.parse(dateTime);
            simpleDateFormat = new SimpleDateFormat(dateTimeFormat);
            formatTime = simpleDateFormat.format(date);
            return formatTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Hides the soft keyboard from the focused view's window. It does nothing when the input
     * service or the focused view is missing.
     */
    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View currentFocus = context.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Joins the parts with commas and drops the trailing comma, so ("a","b") gives "a,b". Null
     * elements appear as "null", and no arguments gives "".
     */
    public static String appendString(String... stings) {
        if (stings != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : stings) {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
            int length = stringBuilder.length();
            if (length > 0) {
                return stringBuilder.substring(0, length - 1);
            }
        }
        return "";
    }


    /**
     * Null or empty parts are skipped, so two empty inputs yield an empty buffer.
     */
    public static StringBuffer appendString(CharSequence first, String second) {
        StringBuffer stringBuilder = new StringBuffer();
        if(!TextUtils.isEmpty(first)){
            stringBuilder .append(first);
        }
        if(!TextUtils.isEmpty(second)){
            stringBuilder .append(second);
        }
        return stringBuilder;
    }

    /**
     * 获取中英文混排 中文占2位 英文占1位
     *
     * @return 返回字符串的长度
     */
    public static int getTextSum(String text) {
        // Counts UTF-16 chars, so "a中" gives 3. A character stored as a surrogate pair counts 4.
        if (TextUtils.isEmpty(text))
            return 0;
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xff)
                sum = sum + 2;
            else
                sum = sum + 1;
        }
        return sum;
    }

    /**
     * 获取中英文混排 中文占2位 英文占1位
     *
     * @param pos     起始位置 （ps:从0开始）
     * @param showNum 显示位数
     * @return 字符串
     */
    public static String getSubString(String text, int pos, int showNum) {
        // Returns "" when pos plus showNum exceeds the total width. For example, "ab" with pos 1
        // and showNum 2 needs width 3 but has 2.
        if (TextUtils.isEmpty(text) || pos + showNum > getTextSum(text))
            return "";
        int sum = 0;
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xff)
                sum = sum + 2;
            else
                sum = sum + 1;
            // Width is added before this test, so a char is included once its end passes pos. A
            // wide last char can overrun showNum: "ab中文" with pos 0 and showNum 3 gives "ab中",
            // width 4.
            if (sum > pos && getTextSum(result) < showNum)
                result += text.charAt(i);
        }
        return result;
    }

}

/*
 * Static decimal arithmetic helpers, plus a lookup of decimal precision for each symbol. The
 * double helpers turn each argument into a string with Double.toString before building a
 * BigDecimal, so 0.1 is read as its short decimal form and not as its exact binary value. They
 * then turn the result back into a double. The precision lookups read a cached market record by
 * symbol and fall back to 8 places. The private constructor prevents instances.
 */
package com.garmevex.exchange.util;

import android.text.TextUtils;

import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;

import java.math.BigDecimal;

public class ComputeUtil {
    //默认 div()的位数
    private static final int DEF_DIV_SCALE = 10;

    private ComputeUtil() {
        //禁止初始化
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString means 0.1 + 0.2 returns 0.3, whereas plain double addition
        // gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double addBigForString(String v1, String v2) {
        // The strings go straight into BigDecimal, so a null string throws NullPointerException
        // and an empty or non-numeric one throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    public static BigDecimal addBigDecimal(BigDecimal b1, BigDecimal b2) {
        return b1.add(b2);
    }

    public static BigDecimal mulBigDecimal(BigDecimal v1, BigDecimal v2) {
        // Unlike the double helpers, these keep the full BigDecimal result; a product's scale is
        // the sum of both scales, e.g. 1.25 × 0.2 = 0.250.
        return v1.multiply(v2);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mulForString(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字向下取整。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字向下取整。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    @SuppressWarnings("deprecation")
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_FLOOR rounds toward negative infinity, so div(1, 3, 2) gives 0.33 while div(-1, 3,
        // 2) gives -0.34; a zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_FLOOR).doubleValue();
    }

    /**
     * 比较大小
     *
     * @param v1 被比较数
     * @param v2 比较数
     * @return v1.compareTo(v2) 的结果
     */
    public static int compareTo(BigDecimal v1, BigDecimal v2) {
        return v1.compareTo(v2);
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    @SuppressWarnings("deprecation")
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only applies the scale with HALF_UP; round(2.345, 2) gives 2.35 because
        // the string "2.345" is used and not the slightly smaller binary value.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @SuppressWarnings("deprecation")
    public static double roundDown(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        // ROUND_DOWN cuts toward zero for both signs, so roundDown(-1.239, 2) is -1.23, whereas
        // div would floor it to -1.24.
        return b.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 获取当前交易对的价格精度
     * 如果缺省 则默认为 8 位
     *
     * @param symbol
     * @return
     */
    public static int getPriceDecimalScale(String symbol) {
        int scale = 8;
        ZBGMarketBean market = getMarketInfo(symbol);
        if (market != null && market.getPriceDecimal() != null) {
            // Integer.valueOf throws NumberFormatException if the cached field is not an integer
            // string.
            scale = Integer.valueOf(market.getPriceDecimal());
        }
        return scale;
    }

    public static int getAmountDecimalScale(String symbol) {
        int scale = 8;
        ZBGMarketBean market = getMarketInfo(symbol);
        if (market != null && market.getAmountDecimal() != null) {
            scale = Integer.valueOf(market.getAmountDecimal());
        }
        return scale;
    }

    private static ZBGMarketBean getMarketInfo(String symbol) {
        ZBGMarketBean market = null;
        // A null or empty symbol skips the cache and returns null, so both scale getters fall back
        // to 8.
        if (!TextUtils.isEmpty(symbol)) {
            market = RealmCacheManager.getInstance().getMarketCache(symbol);
        }
        return market;
    }

    /**
     * 返回数字小数点位数
     *
     * @param number
     * @return
     */
    public static int getNumberDecimalDigits(Double number) {
        int decimalDigits = 0;
        LogUtils.e("decimalDigits:" + decimalDigits);
        // new BigDecimal(double) takes the exact binary value, so 0.1 reports 55 digits rather
        // than 1; whole numbers such as 5.0 print with no point and give 0, and a null argument
        // fails on unboxing.
        BigDecimal bd = new BigDecimal(number);
        String bdString = bd.toString();
        int pointIndex = bdString.indexOf(".");
        if (pointIndex > 0) {
            decimalDigits = bdString.length() - 1 - pointIndex;
        }
        LogUtils.e("decimalDigits:" + decimalDigits);
        return decimalDigits;
    }

}

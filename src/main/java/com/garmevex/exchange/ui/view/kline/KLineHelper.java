/*
 * Computes chart indicators (exponential and simple moving averages, Bollinger bands, two forms of
 * RSI and Williams %R) over a list of candle entries, storing results on each entry through its
 * setters; only initMA returns its values instead. Each routine casts entries to a specific entity
 * type, so the list's elements must implement that type or a ClassCastException is thrown.
 * calculateEMA and initMA run from the last index toward index 0, while the others run from index
 * 0 upward. calculateBOLL reads MA20Price, so calculateMA20 must run on the same list first.
 */
package com.garmevex.exchange.ui.view.kline;

import com.garmevex.exchange.ui.view.kline.entity.BOLLineEntity;
import com.garmevex.exchange.ui.view.kline.entity.EMALineEntity;
import com.garmevex.exchange.ui.view.kline.entity.KLineEntity;
import com.garmevex.exchange.ui.view.kline.entity.RSILineEntity;
import com.garmevex.exchange.ui.view.kline.entity.WRLineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and keep no fields, so each call depends only on the list passed in and
 * on values earlier calls wrote onto its entries.
 */
public class KLineHelper {


    /**
     * Seeds all three averages with the close at the last index, then walks toward index 0,
     * blending each close into the previous average with weight 2/(N+1) for N of 5, 10 and 30. A
     * null or empty list does nothing.
     */
    public static<T extends KLineEntity> void calculateEMA(List<T> list) {
        // These raw lists only ever have their last element read, so each acts as the running
        // previous value.
        List closeMaList5 = new ArrayList();
        List closeMaList10 = new ArrayList();
        List closeMaList30 = new ArrayList();


        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                EMALineEntity currentKline = (EMALineEntity) list.get(i);
                double close = currentKline.getClosePrice();
                double emaValue5 = 0;
                double emaValue10 = 0;
                double emaValue30 = 0;
                if (i == list.size() - 1) {
                    emaValue5 = currentKline.getClosePrice();
                    closeMaList5.add(emaValue5);
                    emaValue10 = currentKline.getClosePrice();
                    closeMaList10.add(emaValue10);
                    emaValue30 = currentKline.getClosePrice();
                    closeMaList30.add(emaValue30);
                } else {
                    // Example for EMA5: previous 10 and close 16 give 10*4/6 + 16*2/6 = 6.667 +
                    // 5.333 = 12.
                    emaValue5 = ((double) closeMaList5.get(closeMaList5.size() - 1)) * 4 / 6 + close * 2 / 6;
                    emaValue10 = ((double) closeMaList10.get(closeMaList10.size() - 1)) * 9 / 11 + close * 2 / 11;
                    emaValue30 = ((double) closeMaList30.get(closeMaList30.size() - 1)) * 29 / 31 + close * 2 / 31;

                    closeMaList5.add(emaValue5);
                    closeMaList10.add(emaValue10);
                    closeMaList30.add(emaValue30);
                }
                currentKline.setEMA5Value(emaValue5);
                currentKline.setEMA10Value(emaValue10);
                currentKline.setEMA30Value(emaValue30);
            }

        }
    }



    /**
     * 计算收盘价均线
     *
     * @param list        kline 传递的KLineEntity对象
     * @param countNumber 均线周期
     * @return 与list顺序一致的均线数值
     */

    public static <T extends KLineEntity> List<Double> initMA(List<T> list, int countNumber) {
        //如果小于 2  及没必要计算
        if (countNumber < 2 || null == list || list.size() <= 0) {
            // A null result, not an empty list, is returned here, so callers must check for it.
            return null;
        }
        List<Double> m5Prices = new ArrayList<>();
        Double sum5 = 0.0;
        Double m5Value = 0.0;
        for (int i = list.size() - 1; i >= 0; i--) {

            double klineClose = list.get(i).getClosePrice();
            // list.size() - i is how many entries have been visited, the current one included;
            // until a full period is reached the value is the running mean of all closes seen so
            // far.
            if ((list.size() - i) < countNumber) {
                sum5 += klineClose;
                m5Value = sum5 / (list.size() - i);
            } else {
                sum5 = 0.0;
                // Re-sums the window from i to i + countNumber - 1, the current entry and the ones
                // visited before it. Example with size 5 and countNumber 3: index 4 averages one
                // close, index 3 two, and index 2 sums indexes 2 to 4 and divides by 3.
                for (int n = 0; n < countNumber; n++) {
                    sum5 += list.get(i + n).getClosePrice();
                }
                m5Value = sum5 / (countNumber + 0.0);
            }

            m5Prices.add(m5Value);
        }

        // m5Prices was filled from the last index downward, so reversing it makes the returned
        // element k belong to list entry k.
        List<Double> backItems = new ArrayList<>();
        for (int i = m5Prices.size() - 1; i >= 0; i--) {
            backItems.add(m5Prices.get(i));
        }
        return backItems;
    }

    /**
     * 计算20日均线（布林线中轨）
     */
    public static <T extends KLineEntity> void calculateMA20(List<T> list) {
        // The running sum is held as a double, like the closes.
        double sum = 0;
        for (int i = 0; i < list.size(); i++) {
            BOLLineEntity currentKline = (BOLLineEntity)list.get(i);
            double close = currentKline.getClosePrice();
            sum += close;
            // For the first 20 entries the value is the mean of every close so far, e.g. index 4
            // divides the sum of five closes by 5.
            if(i <= 19) {
                currentKline.setMA20Price(sum/(i+1));
            }else if(i >= 20) {
                // Keeps the sum to exactly 20 closes: at index 20 the sum holds indexes 0 to 20,
                // and removing index 0 leaves 1 to 20, divided by 20.
                sum -= list.get(i - 20).getClosePrice();
                currentKline.setMA20Price(sum/20);
            } else {
                currentKline.setMA20Price(0);
            }
        }
    }

    /**
     * The middle line copies MA20Price and the bands sit two standard deviations from it, so
     * MA20Price must already be set on every entry.
     */
    public static <T extends KLineEntity> void calculateBOLL(List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            BOLLineEntity currentKline = (BOLLineEntity)list.get(i);
            double md = KLineHelper.getBOLLMd(i, 20, list);
            currentKline.setMiddleValue(currentKline.getMA20Price());
            currentKline.setUpValue(currentKline.getMiddleValue() + 2 * md);
            currentKline.setDownValue(currentKline.getMiddleValue() - 2 * md);
        }
    }

    /**
     * Returns the population standard deviation of closes around the MA20Price stored at pos, over
     * the last day entries ending at pos, or over all entries 0 to pos when fewer exist.
     */
    public static <T extends KLineEntity> double getBOLLMd(int pos, int day, List<T> klineItems) {
        double md = 0;
        if (pos + 1 >= day) {
            // The condition tests and then increments, so the body sees pos - day + 1 through pos.
            // Example with pos 19 and day 20: loop starts at -1, and the body runs for indexes 0
            // to 19, twenty entries.
            for (int loop = pos - day; loop++ < pos; ) {
                BOLLineEntity kd = (BOLLineEntity)klineItems.get(loop);
                double ma = ((BOLLineEntity)klineItems.get(pos)).getMA20Price();
                // Each entry's deviation is taken from the MA20Price at pos, so calculateMA20 must
                // already have run over the whole list.
                double diffBetweenCloseAndMA = kd.getClosePrice() - ma;
                md = md + diffBetweenCloseAndMA * diffBetweenCloseAndMA;
            }
            // Dividing by day rather than day - 1 gives the population, not sample, variance.
            md = md / day;
        } else {
            for (int loop = 0; loop <= pos; loop++) {
                BOLLineEntity kd = (BOLLineEntity)klineItems.get(loop);
                double ma = ((BOLLineEntity)klineItems.get(pos)).getMA20Price();
                double diffBetweenCloseAndMA = kd.getClosePrice() - ma;
                md = md + diffBetweenCloseAndMA * diffBetweenCloseAndMA;
            }
            md = md / (pos + 1);
        }
        md = Math.sqrt(md);
        return md;
    }

    /**
     * Builds RSI from smoothed gains and smoothed absolute moves, each carried on the entries so
     * every step reads the values its predecessor at i - 1 just wrote.
     */
    public static <T extends KLineEntity> void calculateRSI2(List<T> list) {
        Double rsi6;
        Double rsi12;
        Double rsi24;

        for (int i = 0; i < list.size(); i++) {
            RSILineEntity currentKline = (RSILineEntity)list.get(i);
            double close = currentKline.getClosePrice();
            if (i == 0) {
                rsi6 = 0.0;
                rsi12 = 0.0;
                rsi24 = 0.0;

                currentKline.setRsiABSEma6(0);
                currentKline.setRsiMaxEma6(0);
                currentKline.setRsiABSEma12(0);
                currentKline.setRsiMaxEma12(0);
                currentKline.setRsiABSEma24(0);
                currentKline.setRsiMaxEma24(0);
            } else {
                RSILineEntity lastKline = (RSILineEntity)list.get(i - 1);
                double rMax = Math.max(0, close - lastKline.getClosePrice());
                double rABS = Math.abs(close - lastKline.getClosePrice());
                // Smoothing rule (x + (N - 1) * previous) / N. Example for N 6: previous gain 1
                // and move 2 with a rise of 3 give gain (3 + 5) / 6 = 1.333 and move (3 + 10) / 6
                // = 2.167.
                currentKline.setRsiMaxEma6((rMax + (6 - 1) * lastKline.getRsiMaxEma6()) / 6);
                currentKline.setRsiABSEma6((rABS + (6 - 1) * lastKline.getRsiABSEma6()) / 6);

                currentKline.setRsiMaxEma12((rMax + (12 - 1) * lastKline.getRsiMaxEma12()) / 12);
                currentKline.setRsiABSEma12((rABS + (12 - 1) * lastKline.getRsiABSEma12()) / 12);

                currentKline.setRsiMaxEma24((rMax + (24 - 1) * lastKline.getRsiMaxEma24()) / 24);
                currentKline.setRsiABSEma24((rABS + (24 - 1) * lastKline.getRsiABSEma24()) / 24);
                // Continuing the example, RSI6 is 1.333 / 2.167 * 100, about 61.5. The gain never
                // exceeds the absolute move, so a zero move gives 0/0 and NaN.
                rsi6 = currentKline.getRsiMaxEma6() / currentKline.getRsiABSEma6() * 100;
                rsi12 = currentKline.getRsiMaxEma12() / currentKline.getRsiABSEma12() * 100;
                rsi24 = currentKline.getRsiMaxEma24() / currentKline.getRsiABSEma24() * 100;
            }
            // Entries before a full period report 0, even though the smoothed values are still
            // stored.
            if (i < 6) {
                rsi6 = 0.0;
            }
            if (i < 12) {
                rsi12 = 0.0;
            }
            if (i < 24) {
                rsi24 = 0.0;
            }
            // A run of unchanged closes keeps both smoothed values at 0, producing NaN that is
            // shown as 0.
            if (rsi6.isNaN()) {
                rsi6 = 0.0;
            }
            if (rsi12.isNaN()) {
                rsi12 = 0.0;
            }
            if (rsi24.isNaN()) {
                rsi24 = 0.0;
            }

            currentKline.setRSI6Value(rsi6);
            currentKline.setRSI12Value(rsi12);
            currentKline.setRSI24Value(rsi24);
        }
    }

    /**
     * Each call to handleRSI re-scans a window for every entry, so the work grows with list size
     * times period.
     */
    public static void calculateRSI(List<RSILineEntity> list) {
        handleRSI(6, list);
        handleRSI(12, list);
        handleRSI(24, list);
    }

    /**
     * Returns gains in element 0 and losses as a positive amount in element 1, summed over each
     * consecutive pair from start to end. A flat move adds 0 to the losses, and a window of one
     * entry returns both as 0.
     */
    public static double[] getAAndB(int start, int end, List<RSILineEntity> list) {
        double[] result = new double[]{0, 0};
        double A = 0; //区间内的收益 如果A为正数就求和，如果为负数就得出绝对值求和
        double B = 0; //区间内的损失 如果B为负数的就求和，如果为正数就得到绝对值然后求和

        // 起始位置小于0时从0开始
        if (start < 0) {
            start = 0;
        }
        // The first index has no predecessor inside the window, so only later indexes contribute a
        // difference.
        for (int i = start; i <= end; i++) {
            if (i > start) {
                double difValue = list.get(i).getClosePrice() - list.get(i - 1).getClosePrice();
                if (difValue > 0) {
                    A += difValue;
                } else {
                    B += Math.abs(difValue);
                }
                B = Math.abs(B);
            }
        }
        result[0] = A;
        result[1] = B;
        return result;

    }


    /**
     * Computes a plain RSI from gains and losses over the window i - avgDays to i and stores it in
     * the setter matching avgDays. Periods other than 6, 12 and 24 are computed but stored
     * nowhere.
     */
    public static void handleRSI(int avgDays, List<RSILineEntity> list) {
        double rsi = 0;

        for (int i = 0; i < list.size(); i++) {
            double A = 0;
            double B = 0;
            double result = 0;
            if (avgDays == 0) {

                A = 0.0;
                B = 0.0;
            } else {
                // Window i-avgDays to i, giving avgDays price moves.
                double rs[] = getAAndB(i - avgDays, i, list);
                A = rs[0];
                B = rs[1];
            }

            // Example: gains 3 and losses 1 give 3 / 4 * 100 = 75; with no losses the result is
            // 100 even when there are no gains either.
            if (B != 0) {
                result = A / (A + B) * 100;
            } else {
                result = 100d;
            }
            // 数据条数不足一个周期时，设为100
            double borderRSI = avgDays;
            // Entries before index avgDays report 100 instead of the windowed value.
            if (i < borderRSI) {
                rsi = 100;
            } else {
                rsi = result;
            }

            if (avgDays == 6) {
                list.get(i).setRSI6Value(rsi);
            } else if (avgDays == 12) {
                list.get(i).setRSI12Value(rsi);
            } else if (avgDays == 24) {
                list.get(i).setRSI24Value(rsi);
            }

        }
    }

    /**
     * Williams %R: how far the close sits below the window high, as a percentage of the high to
     * low range, over short and long windows ending at each entry.
     */
    public static <T extends KLineEntity> void calculateWR(List<T> list) {
        // Declared outside the loop so that, when a window's range is too small to divide by, the
        // entry reuses the previous entry's value.
        Double wr5 = 0.0;
        Double wr30 = 0.0;
        for (int i = 0; i < list.size(); i++) {
            WRLineEntity currentKline = (WRLineEntity)list.get(i);
            double high5 = Double.MIN_VALUE;
            double low5 = Double.MAX_VALUE;
            // The window runs from i - 5 to i inclusive, so once i reaches 5 it spans six entries,
            // and the long one spans thirty-one.
            int start5 = i - 5;
            int start30 = i - 30;
            if (start5 <= 0) {
                start5 = 0;
            }
            if (start30 <= 0) {
                start30 = 0;
            }
            for (int n = start5; n <= i; n++) {
                high5 = Math.max(high5, list.get(n).getHighestPrice());
                low5 = Math.min(low5, list.get(n).getLowestPrice());
            }
            double high30 = Double.MIN_VALUE;
            double low30 = Double.MAX_VALUE;

            for (int m = start30; m <= i; m++) {
                high30 = Math.max(high30, list.get(m).getHighestPrice());
                low30 = Math.min(low30, list.get(m).getLowestPrice());
            }

            // Entries without a full window get a fixed -10 rather than a computed value.
            if (i < 5) {
                wr5 = -10.0;
            }
            if (i < 30) {
                wr30 = -10.0;
            }
            if (i >= 5) {
                double denominator = high5 - low5;
                // Example: high 12, low 8 and close 11 give (12 - 11) * 100 / 4 = 25.
                if (denominator > 0.000001) {
                    wr5 = (high5 - list.get(i).getClosePrice()) * 100 / denominator;
                }
            }
            if (i >= 30) {
                double denominator = high30 - low30;
                if (denominator > 0.000001) {
                    wr30 = (high30 - list.get(i).getClosePrice()) * 100 / denominator;
                }
            }
            currentKline.setWR5Value(wr5);
            currentKline.setWR30Value(wr30);
        }
    }


}

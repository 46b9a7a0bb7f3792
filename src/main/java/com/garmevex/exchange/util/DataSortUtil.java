/*
 * Sorts chart candles, k-line beans, order entries and market quotations in place with
 * Collections.sort, and builds a key-sorted copy of a map. The candle comparators format each time
 * through TimeUtil and parse it back with a pattern precise to the second. The bean comparators
 * compare the raw time values. The price and volume comparators parse strings through FormatUtil
 * and break ties by time or by coin name.
 */
package com.garmevex.exchange.util;

import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class DataSortUtil {
    /**
     * K线数据排序
     *
     * @param list
     */
    public static void kLineSort(List<MarketChartData> list) {
        // Collections.sort is stable, so candles whose times match to the second keep their
        // existing relative order.
        Collections.sort(list,
                new Comparator<MarketChartData>() {
                    @Override
                    public int compare(MarketChartData x, MarketChartData y) {
                        // A new SimpleDateFormat is created for every single comparison.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date _x = df.parse(TimeUtil.getSimpleTimeString4(x.getTime()));
                            Date _y = df.parse(TimeUtil.getSimpleTimeString4(y.getTime()));
                            // Ascending order: the earlier candle sorts first, e.g. 10:00:00
                            // before 10:05:00.
                            return _x.getTime() > _y.getTime() ? 1
                                    : (_x.getTime() < _y.getTime() ? -1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
    }

    public static void bigKLineSort(List<MarketChartData> list) {
        Collections.sort(list,
                new Comparator<MarketChartData>() {
                    @Override
                    public int compare(MarketChartData x, MarketChartData y) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date _x = df.parse(TimeUtil.getSimpleTimeString4(x.getTime()));
                            Date _y = df.parse(TimeUtil.getSimpleTimeString4(y.getTime()));
                            // Same parsing as kLineSort with the comparison turned around, so the
                            // newest candle comes first.
                            return _x.getTime() < _y.getTime() ? 1
                                    : (_x.getTime() > _y.getTime() ? -1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
    }


    public static void kLineSortAscending(List<KLineBean> list) {
        Collections.sort(list,
                new Comparator<KLineBean>() {
                    @Override
                    public int compare(KLineBean x, KLineBean y) {
                        try {
                            // Raw time values are compared directly with no formatting; the
                            // earliest comes first.
                            return x.getTime() > y.getTime() ? 1
                                    : (x.getTime() < y.getTime() ? -1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
    }

    public static void kLineSortDesceding(List<KLineBean> list) {
        Collections.sort(list,
                new Comparator<KLineBean>() {
                    @Override
                    public int compare(KLineBean x, KLineBean y) {
                        try {
                            // The mirror of kLineSortAscending: the latest time comes first.
                            return x.getTime() < y.getTime() ? 1
                                    : (x.getTime() > y.getTime() ? -1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
    }

    /**
     * 按价格升序排列，价格相同按时间升序
     */
    public static void sortAscendingVector(Vector<EntrustBean> vector) {
        Collections.sort(vector, (EntrustBean b1, EntrustBean b2) -> {
            // The difference only decides the sign; e.g. prices 10.5 and 10.2 give 0.3 > 0, so
            // 10.5 sorts after 10.2. A tie needs the two parsed doubles to be exactly equal.
            double temp = FormatUtil.parseDouble(b1.getPrice()) - FormatUtil.parseDouble(b2.getPrice());
            if (temp == 0) {
                return b1.getTime().compareTo(b2.getTime());
            }
            return temp > 0 ? 1 : (temp < 0 ? -1 : 0);
        });
    }

    /**
     * 按价格降序排列，价格相同按时间降序
     */
    public static void sortDescendingVector(Vector<EntrustBean> vector) {
        Collections.sort(vector, (EntrustBean b1, EntrustBean b2) -> {
            // b2 and b1 are swapped in both the subtraction and the time comparison; for (10.2,
            // 10.5) the difference is 0.3 > 0, so 10.5 comes first.
            double temp = FormatUtil.parseDouble(b2.getPrice()) - FormatUtil.parseDouble(b1.getPrice());
            if (temp == 0) {
                return b2.getTime().compareTo(b1.getTime());
            }
            return temp > 0 ? 1 : (temp < 0 ? -1 : 0);
        });

    }

    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Null or empty input returns null, not an empty map, so callers must check for null.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The result is a new TreeMap holding the same entries, with keys in String.compareTo
        // order by UTF-16 code unit, so "B" sorts before "a".
        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    public static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String key1, String key2) {

            return key1.compareTo(key2);
        }
    }

    // 根据vol排序
    public static void sortMarketBean(List<QuotationBean> list) {
        Collections.sort(list,
                (QuotationBean bean1, QuotationBean bean2) -> {
                    // bean2 minus bean1 puts the larger getTwentyFourVol value first; for volumes
                    // (500, 800) the difference is 300 > 0, so 800 sorts ahead.
                    double temp = FormatUtil.parseDouble(bean2.getTwentyFourVol()) - FormatUtil.parseDouble(bean1.getTwentyFourVol());
                    if (temp == 0) {
                        //根据字符串顺序排列
                        return bean1.getSellCoin().compareTo(bean2.getSellCoin());
                    }
                    return temp > 0 ? 1 : (temp < 0 ? -1 : 0);
                });
    }

    /**
     * 行情列表优先根据order自定义排序
     * 相同排序号的,根据币种的字符排列
     *
     * @param list
     */
    public static void sortMarketBeanByOrder(List<QuotationBean> list) {
        // Different order values sort descending with their own compareTo (bean2 against bean1),
        // and equal ones fall back to ascending coin name.
        Collections.sort(list,
                (QuotationBean bean1, QuotationBean bean2) -> {
                    //排序号不同
                    if (!bean1.getOrder().equals(bean2.getOrder())) {
                        return bean2.getOrder().compareTo(bean1.getOrder());
                    } else {
                        //根据字符串顺序排列
                        return bean1.getSellCoin().compareTo(bean2.getSellCoin());
                    }
                });
    }


    public static void sortMarketBeanName(List<QuotationBean> list) {
        // Sorts ascending by getSellCoin's compareTo alone; the two sorts above use the same key
        // to break ties.
        Collections.sort(list,
                (QuotationBean bean1, QuotationBean bean2) -> {
                    //字符串排序
                    return bean1.getSellCoin().compareTo(bean2.getSellCoin());
                });
    }


}

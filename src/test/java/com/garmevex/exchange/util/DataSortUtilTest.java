/*
 * Checks the orders DataSortUtil gives: order-book levels by price and then time, K-line bars by
 * time, and market entries by their order field. Each test builds beans with just the fields it
 * compares and reads them back after an in-place sort.
 */
package com.garmevex.exchange.util;

import static org.junit.Assert.assertEquals;

import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The orders the depth book, the K-line and the market lists are shown in. */
public class DataSortUtilTest {

    /**
     * Builds one depth level holding only a price and a time, both as the strings the bean takes.
     */
    private static EntrustBean level(String price, String time) {
        EntrustBean bean = new EntrustBean();
        bean.setPrice(price);
        bean.setTime(time);
        return bean;
    }

    /**
     * Renders levels as "price@time" separated by spaces, for example "9@1 10.5@1", so a whole
     * order is checked in one assertion.
     */
    private static String prices(List<EntrustBean> levels) {
        StringBuilder text = new StringBuilder();
        for (EntrustBean level : levels) {
            text.append(level.getPrice()).append('@').append(level.getTime()).append(' ');
        }
        // trim drops the space left after the last level.
        return text.toString().trim();
    }

    @Test
    public void asksRiseAndBidsFallWithEqualPricesOrderedByTime() {
        // Two levels share the price 10.5, with times 2 and 1, so the tie must be ordered by time.
        // Putting 9 before 10.5 also shows that prices compare as numbers, not as text.
        List<EntrustBean> levels = Arrays.asList(level("10.5", "2"), level("9", "1"), level("10.5", "1"), level("11", "3"));
        // Each sort gets its own copy because both sort the vector in place.
        Vector<EntrustBean> asks = new Vector<>(levels);
        Vector<EntrustBean> bids = new Vector<>(levels);
        DataSortUtil.sortAscendingVector(asks);
        DataSortUtil.sortDescendingVector(bids);

        assertEquals("9@1 10.5@1 10.5@2 11@3", prices(asks));
        // Bids run highest first, and equal prices put the later time first, the reverse of the
        // asks.
        assertEquals("11@3 10.5@2 10.5@1 9@1", prices(bids));
    }

    @Test
    public void barsRunOldestFirstAndMarketsByOrderThenCoin() {
        List<KLineBean> bars = new ArrayList<>();
        for (long time : new long[]{300, 100, 200}) {
            KLineBean bar = new KLineBean();
            bar.setTime(time);
            bars.add(bar);
        }
        DataSortUtil.kLineSortAscending(bars);
        assertEquals(100, bars.get(0).getTime());
        assertEquals(300, bars.get(2).getTime());

        List<QuotationBean> markets = new ArrayList<>();
        // Each string packs the order field and the coin, split on the space.
        for (String orderAndCoin : new String[]{"1 eth", "2 ltc", "1 btc"}) {
            QuotationBean market = new QuotationBean();
            market.setOrder(orderAndCoin.split(" ")[0]);
            market.setSellCoin(orderAndCoin.split(" ")[1]);
            markets.add(market);
        }
        DataSortUtil.sortMarketBeanByOrder(markets);
        // The expected order, ltc (order 2) then btc and eth (order 1), shows the order field
        // sorts descending, with ties going by coin name from A to Z.
        assertEquals("ltc", markets.get(0).getSellCoin());
        assertEquals("btc", markets.get(1).getSellCoin());
        assertEquals("eth", markets.get(2).getSellCoin());
    }
}

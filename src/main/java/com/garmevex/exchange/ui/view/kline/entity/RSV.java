/*
 * Computes a raw stochastic value for each candle: the close's position between the lowest low and
 * the highest high over a window of that entry and up to n-1 entries after it in the list, scaled
 * to 0–100. The constructor does all the work, and getRSV returns the result with one value per
 * input entry, in input order. Null or empty input leaves the result empty.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class RSV {
    private int n;
    /**
     * Output list where rsv.get(k) belongs to entities.get(k).
     */
    private ArrayList<Double> rsv;
    /**
     * These instance fields are overwritten for every entry, so after construction they hold the
     * values for entry 0.
     */
    double high = 0.0;
    double low = 0.0;
    double close = 0.0;

    public RSV(List<MarketChartData> entities, int n) {
        this.n = n;
        rsv = new ArrayList<>();
        ArrayList<Double> temp = new ArrayList<Double>();
        if (null != entities && entities.size() > 0) {
            for (int i = entities.size() - 1; i >= 0; i--) {
                MarketChartData entity = entities.get(i);
                close = entity.getClosePrice();
                high = entity.getHighPrice();
                low = entity.getLowPrice();
                // Near the end of the list fewer than n entries remain, so the window shrinks to
                // what is left; e.g. with size 5 and n 3, i 4 uses only entry 4, while i 2 uses
                // entries 2, 3 and 4.
                if (entities.size() - i < this.n) {
                    for (int j = 0; j < entities.size() - i; j++) {
                        MarketChartData tempEntity = entities.get(i + j);
                        high = high > tempEntity.getHighPrice() ? high : tempEntity.getHighPrice();
                        low = low < tempEntity.getLowPrice() ? low : tempEntity.getLowPrice();
                    }
                } else {
                    for (int j = 0; j < this.n; j++) {
                        MarketChartData tempEntity = entities.get(i + j);
                        high = high > tempEntity.getHighPrice() ? high : tempEntity.getHighPrice();
                        low = low < tempEntity.getLowPrice() ? low : tempEntity.getLowPrice();
                    }
                }
                // A flat window would divide by zero, so 0 is stored instead; e.g. close 12, low
                // 10 and high 15 give 2 / 5 * 100 = 40.
                if (high != low) {
                    temp.add((close - low) / (high - low) * 100);
                } else {
                    temp.add(0.0);
                }
            }
            // temp was filled from the last entry to the first, so copying it backwards puts the
            // values back in input order.
            for (int i = temp.size() - 1; i >= 0; i--) {
                rsv.add(temp.get(i));
            }
        }
    }

    public List<Double> getRSV() {
        return rsv;
    }
}

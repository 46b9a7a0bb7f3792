package com.garmevex.exchange.ui.view.kline.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * KDJ(9, 3, 3) of the bars, one value per bar in the bars' order (index 0 the newest): K = 2/3 of
 * the previous K + 1/3 of the 9-bar RSV, D = 2/3 of the previous D + 1/3 of K, J = 3K - 2D, with K
 * and D starting at 50 before the oldest bar.
 */
public class KDJ {

    private final List<Double> K = new ArrayList<>();
    private final List<Double> D = new ArrayList<>();
    private final List<Double> J = new ArrayList<>();

    public KDJ(List<MarketChartData> datas) {
        List<Double> rsv = new RSV(datas, 9).getRSV();
        double k = 50;
        double d = 50;
        for (int i = rsv.size() - 1; i >= 0; i--) {
            k = k * 2 / 3 + rsv.get(i) / 3;
            d = d * 2 / 3 + k / 3;
            K.add(k);
            D.add(d);
            J.add(3 * k - 2 * d);
        }
        Collections.reverse(K);
        Collections.reverse(D);
        Collections.reverse(J);
    }

    public List<Double> getK() {
        return K;
    }

    public List<Double> getD() {
        return D;
    }

    public List<Double> getJ() {
        return J;
    }
}

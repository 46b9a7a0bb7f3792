package com.garmevex.exchange.ui.view.kline.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MACD(12, 26, 9) of the bars, one value per bar in the bars' order (index 0 is the newest bar,
 * the last index the oldest): DIF = EMA12 - EMA26 of the close, DEA = EMA9 of DIF, and the bar
 * (DIF - DEA) * 2. Each EMA starts at the oldest bar's value.
 */
public class MACD {

    private final List<Double> DIF = new ArrayList<>();
    private final List<Double> DEA = new ArrayList<>();
    private final List<Double> BAR = new ArrayList<>();

    public MACD(List<MarketChartData> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        double ema12 = 0;
        double ema26 = 0;
        double dea = 0;
        for (int i = datas.size() - 1; i >= 0; i--) {
            double close = datas.get(i).getClosePrice();
            if (i == datas.size() - 1) {
                ema12 = close;
                ema26 = close;
            } else {
                ema12 = ema12 * 11 / 13 + close * 2 / 13;
                ema26 = ema26 * 25 / 27 + close * 2 / 27;
            }
            double dif = ema12 - ema26;
            dea = i == datas.size() - 1 ? dif : dea * 8 / 10 + dif * 2 / 10;
            DIF.add(dif);
            DEA.add(dea);
            BAR.add((dif - dea) * 2);
        }
        // Worked out from the oldest bar; reversed to the bars' order.
        Collections.reverse(DIF);
        Collections.reverse(DEA);
        Collections.reverse(BAR);
    }

    public List<Double> getDIF() {
        return DIF;
    }

    public List<Double> getDEA() {
        return DEA;
    }

    public List<Double> getBAR() {
        return BAR;
    }
}

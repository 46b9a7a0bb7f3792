package com.garmevex.exchange.klinechart;

import java.util.List;

/**
 * Works out the indicators of the bars, oldest first: MA and EMA 5/10/30 of the close, BOLL(20, 2),
 * MACD(12, 26, 9), KDJ(9, 3, 3), RSI(14) and WR(14). Where fewer bars than the window exist, the
 * window is the bars there are.
 */
public class DataHelper {

    private DataHelper() {
    }

    public static void calculate(List<KLineEntity> datas) {
        double ema5 = 0, ema10 = 0, ema30 = 0, ema12 = 0, ema26 = 0, dea = 0;
        double k = 50, d = 50, gain = 0, loss = 0;
        for (int i = 0; i < datas.size(); i++) {
            KLineEntity e = datas.get(i);
            double close = e.getClosePrice();
            e.ma5 = average(datas, i, 5);
            e.ma10 = average(datas, i, 10);
            e.ma30 = average(datas, i, 30);
            if (i == 0) {
                ema5 = ema10 = ema30 = ema12 = ema26 = close;
            } else {
                ema5 = ema(ema5, close, 5);
                ema10 = ema(ema10, close, 10);
                ema30 = ema(ema30, close, 30);
                ema12 = ema(ema12, close, 12);
                ema26 = ema(ema26, close, 26);
            }
            e.ema5 = ema5;
            e.ema10 = ema10;
            e.ema30 = ema30;

            // BOLL: middle band the 20-bar MA, bands two standard deviations away.
            e.mb = average(datas, i, 20);
            int from = Math.max(0, i - 19);
            double variance = 0;
            for (int j = from; j <= i; j++) {
                variance += Math.pow(datas.get(j).getClosePrice() - e.mb, 2);
            }
            double sd = Math.sqrt(variance / (i - from + 1));
            e.up = e.mb + 2 * sd;
            e.dn = e.mb - 2 * sd;

            e.dif = ema12 - ema26;
            dea = i == 0 ? e.dif : ema(dea, e.dif, 9);
            e.dea = dea;
            e.macd = (e.dif - e.dea) * 2;

            // KDJ and WR over the last 9 and 14 bars' highs and lows.
            double rsv = position(datas, i, 9, close);
            k = k * 2 / 3 + rsv / 3;
            d = d * 2 / 3 + k / 3;
            e.k = k;
            e.d = d;
            e.j = 3 * k - 2 * d;
            e.wr = 100 - position(datas, i, 14, close);

            // RSI: smoothed average gain over smoothed average gain plus loss.
            if (i > 0) {
                double change = close - datas.get(i - 1).getClosePrice();
                gain = (gain * 13 + Math.max(change, 0)) / 14;
                loss = (loss * 13 + Math.max(-change, 0)) / 14;
            }
            e.rsi = gain + loss == 0 ? 50 : gain / (gain + loss) * 100;
        }
    }

    private static double average(List<KLineEntity> datas, int index, int n) {
        int from = Math.max(0, index - n + 1);
        double sum = 0;
        for (int j = from; j <= index; j++) {
            sum += datas.get(j).getClosePrice();
        }
        return sum / (index - from + 1);
    }

    private static double ema(double previous, double value, int n) {
        return previous * (n - 1) / (n + 1) + value * 2 / (n + 1);
    }

    /**
     * Where value stands between the lowest low and the highest high of the last n bars, 0 to 100;
     * 0 when they are equal.
     */
    private static double position(List<KLineEntity> datas, int index, int n, double value) {
        double high = datas.get(index).getHighPrice();
        double low = datas.get(index).getLowPrice();
        for (int j = Math.max(0, index - n + 1); j <= index; j++) {
            high = Math.max(high, datas.get(j).getHighPrice());
            low = Math.min(low, datas.get(j).getLowPrice());
        }
        return high == low ? 0 : (value - low) / (high - low) * 100;
    }
}

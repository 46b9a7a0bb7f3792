package com.garmevex.exchange.klinechart.draw;

/**
 * What the main chart draws over the bars: moving averages, exponential moving averages, Bollinger
 * bands, or nothing.
 */
public enum Status {
    MA, EMA, BOLL, NONE
}

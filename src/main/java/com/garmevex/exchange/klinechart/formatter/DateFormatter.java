package com.garmevex.exchange.klinechart.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the chart's time labels as month-day hour:minute, e.g. "03-21 14:30".
 */
public class DateFormatter {

    public String format(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}

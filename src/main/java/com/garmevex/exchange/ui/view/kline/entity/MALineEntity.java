package com.garmevex.exchange.ui.view.kline.entity;

import java.util.List;

/**
 * One moving-average line of the chart: its title, colour and one value per bar, in the bars'
 * order.
 */
public class MALineEntity {

    private String title;
    private int lineColor;
    private List<Double> lineData;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<Double> getLineData() {
        return lineData;
    }

    public void setLineData(List<Double> lineData) {
        this.lineData = lineData;
    }
}

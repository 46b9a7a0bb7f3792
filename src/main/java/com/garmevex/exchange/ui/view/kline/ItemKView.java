/*
 * updateOHLCData copies the bars, finds the price range of the shown ones and passes axis titles
 * to the parent grid; onDraw then scales every bar against that stored range. The range depends on
 * mType and mShowDataNum, and setType and setmShowDataNum neither recompute it nor redraw, so they
 * need to be called before the data is set. The parent's onDraw draws the grid before the bars are
 * drawn over it.
 */
package com.garmevex.exchange.ui.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * The small K-line of an opened market row, drawn over ItemGridChartKView's grid: the newest
 * mShowDataNum bars of the data (index 0 the newest, drawn at the right edge), as a close-price
 * line (type 1, the time view) or as candles (type 0). With the arrow on, the highest high and
 * the lowest low are marked with their prices.
 */
public class ItemKView extends ItemGridChartKView {

    /**
     * Holds a copy, so later changes to the caller's list do not reach the chart.
     */
    private final List<MarketChartData> mOHLCData = new ArrayList<>();
    /**
     * Also the divisor for the bar width in onDraw, so fewer bars than this leave empty space on
     * the left.
     */
    private int mShowDataNum = 40;
    private int mKlinelineColor;
    private int mType = 1;
    private boolean mArrow = true;
    /**
     * Filled by updateOHLCData; with no bars both stay at the infinities and onDraw returns before
     * using them.
     */
    private double mMaxPrice;
    private double mMinPrice;

    public ItemKView(Context context) {
        super(context);
    }

    public ItemKView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmShowDataNum(int showDataNum) {
        mShowDataNum = showDataNum;
    }

    public void setKlinelineColor(int color) {
        mKlinelineColor = color;
    }

    /**
     * 1 draws the close prices as a line, 0 draws candles.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setArrow(boolean arrow) {
        mArrow = arrow;
    }

    public void setOHLCData(List<MarketChartData> data) {
        updateOHLCData(data);
    }

    /**
     * Replaces the bars and works out the price range and the axis titles from the shown ones.
     */
    public void updateOHLCData(List<MarketChartData> data) {
        mOHLCData.clear();
        if (data != null) {
            mOHLCData.addAll(data);
        }
        // Bars past mShowDataNum are kept but never measured or drawn.
        int shown = Math.min(mShowDataNum, mOHLCData.size());
        mMaxPrice = Double.NEGATIVE_INFINITY;
        mMinPrice = Double.POSITIVE_INFINITY;
        for (int i = 0; i < shown; i++) {
            MarketChartData bar = mOHLCData.get(i);
            // The line view ranges over close prices only, while candles need the highs and lows
            // so their wicks fit.
            mMaxPrice = Math.max(mMaxPrice, mType == 1 ? bar.getClosePrice() : bar.getHighPrice());
            mMinPrice = Math.min(mMinPrice, mType == 1 ? bar.getClosePrice() : bar.getLowPrice());
        }
        List<String> yTitles = new ArrayList<>();
        List<String> xTitles = new ArrayList<>();
        List<String> xDays = new ArrayList<>();
        if (shown > 0) {
            // The grid reads its titles bottom line first.
            for (int i = 0; i <= DEFAULT_LATITUDE_NUM; i++) {
                // Evenly spaced prices from min to max: min 10, max 20 and four latitude lines
                // give 10, 12.5, 15, 17.5, 20.
                yTitles.add(FormatUtil.parseBigDecimal(String.valueOf(mMinPrice + (mMaxPrice - mMinPrice) * i / DEFAULT_LATITUDE_NUM)));
            }
            // One time title per vertical line, right to left from the newest bar.
            for (int i = 0; i < DEFAULT_LOGITUDE_NUM; i++) {
                // Spreads the samples over the shown bars: 40 bars and four lines read indices 0,
                // 10, 20, 30; with 2 bars the cap gives 0, 0, 1, 1.
                MarketChartData bar = mOHLCData.get(Math.min(shown - 1, i * shown / DEFAULT_LOGITUDE_NUM));
                xTitles.add(bar.getTime2());
                xDays.add(bar.getTime4());
            }
        }
        // Empty lists when there are no bars, so titles from earlier data are cleared.
        setAxisYTitles(yTitles);
        setAxisXTitles(xTitles);
        setAxisXTitlesDay(xDays);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int shown = Math.min(mShowDataNum, mOHLCData.size());
        float top = UPER_CHART_MARGIN_TOP;
        float height = getUperChartHeight();
        // Too small a view for the margins leaves no room for the bars.
        if (shown == 0 || height <= 0) {
            return;
        }
        float width = getWidth() - UPER_CHART_MARGIN_LEFT - UPER_CHART_MARGIN_RIGHT;
        // Based on mShowDataNum, not on the bar count: 10 bars with mShowDataNum 40 fill only the
        // right quarter.
        float step = width / mShowDataNum;
        // A flat range would divide by zero; using 1 puts every bar at the top.
        double range = mMaxPrice - mMinPrice == 0 ? 1 : mMaxPrice - mMinPrice;
        // The paint is made anew on every draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);
        if (mType == 1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mKlinelineColor);
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                // Bar i is centred in the i-th slot counted leftwards from the right margin.
                float x = getWidth() - UPER_CHART_MARGIN_RIGHT - step * i - step / 2;
                // Higher prices map nearer the top: the max price maps to top and the min to top
                // plus height.
                float y = (float) (top + (mMaxPrice - mOHLCData.get(i).getClosePrice()) / range * height);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            return;
        }
        int upColor = getResources().getColor(R.color.text_color_green);
        int downColor = getResources().getColor(R.color.text_color_red);
        int highIndex = 0;
        int lowIndex = 0;
        for (int i = 0; i < shown; i++) {
            MarketChartData bar = mOHLCData.get(i);
            float x = getWidth() - UPER_CHART_MARGIN_RIGHT - step * i - step / 2;
            // A close at or above the open uses the up colour, otherwise the down colour.
            paint.setColor(bar.getClosePrice() >= bar.getOpenPrice() ? upColor : downColor);
            canvas.drawLine(x, (float) (top + (mMaxPrice - bar.getHighPrice()) / range * height),
                    x, (float) (top + (mMaxPrice - bar.getLowPrice()) / range * height), paint);
            float openY = (float) (top + (mMaxPrice - bar.getOpenPrice()) / range * height);
            float closeY = (float) (top + (mMaxPrice - bar.getClosePrice()) / range * height);
            // The extra pixel keeps a bar whose open equals its close visible.
            canvas.drawRect(x - step * 0.35f, Math.min(openY, closeY), x + step * 0.35f, Math.max(openY, closeY) + 1, paint);
            // Strict comparisons keep the newest bar when several share the extreme price.
            if (bar.getHighPrice() > mOHLCData.get(highIndex).getHighPrice()) {
                highIndex = i;
            }
            if (bar.getLowPrice() < mOHLCData.get(lowIndex).getLowPrice()) {
                lowIndex = i;
            }
        }
        // Only candles reach here, as the line view returned earlier; mMaxPrice and mMinPrice then
        // equal the highest high and lowest low.
        if (mArrow) {
            paint.setColor(DEFAULT_COLOR_Front);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            // The text starts at the right edge of the high bar's slot, so the arrow points left
            // at the bar.
            canvas.drawText("← " + FormatUtil.parseBigDecimal(String.valueOf(mMaxPrice)),
                    getWidth() - UPER_CHART_MARGIN_RIGHT - step * highIndex, top, paint);
            // Drawn below the chart bottom, one title size lower, so it does not cover the bars.
            canvas.drawText("← " + FormatUtil.parseBigDecimal(String.valueOf(mMinPrice)),
                    getWidth() - UPER_CHART_MARGIN_RIGHT - step * lowIndex, top + height + DEFAULT_AXIS_TITLE_SIZE, paint);
        }
    }
}

/*
 * Maps adapter positions to screen x through a bar width and a scroll offset, mScrollX, that
 * counts from the right edge into older bars; xOf and indexAt are the two directions of that
 * mapping. Gestures change only mScrollX or mSelectedIndex and ask for a redraw, and the adapter's
 * observer clamps the scroll again when the data changes. Each onDraw takes the visible range of
 * bars, scales the main area to their prices and main indicator values, then draws the sub chart
 * with its own range, the end dates and the selected bar's values.
 */
package com.garmevex.exchange.klinechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.klinechart.draw.Status;
import com.garmevex.exchange.klinechart.formatter.DateFormatter;

import java.util.Date;

/**
 * The market screen's K-line chart: the adapter's bars, newest at the right, as candles or as a
 * close-price line, with the main indicator (MA, EMA or BOLL) over them and, when one is chosen,
 * a sub chart below (0 MACD, 1 KDJ, 2 RSI, 3 WR). Dragging scrolls into older bars; a long press
 * selects a bar and shows its values until hideSelectData.
 */
public class KLineChartView extends View {

    /**
     * Heights of the legend strip above the charts and the date strip under them, and the width
     * each bar takes, in dp; the constructor and onDraw turn them into pixels with the screen
     * density, e.g. 7 dp at density 2 gives 14 px per bar.
     */
    private static final int LEGEND_HEIGHT_DP = 16;
    private static final int DATE_HEIGHT_DP = 16;
    private static final int POINT_WIDTH_DP = 7;

    private KLineChartAdapter mAdapter;
    private DateFormatter mDateFormatter = new DateFormatter();
    private int mPriceDecimal = 4;
    private int mAmountDecimal = 4;
    private int mGridRows = 4;
    private int mGridColumns = 4;
    private Status mMainStatus = Status.NONE;
    /**
     * -1 hides the sub chart; 0 to 3 pick it as in childValues, where any other non-negative value
     * falls to WR.
     */
    private int mChildDraw = -1;
    private boolean mMainDrawLine = false;
    private boolean mLoading = false;
    /**
     * -1 while no bar is selected; while one is, dragging does not scroll.
     */
    private int mSelectedIndex = -1;
    /**
     * How far, in pixels, the chart is scrolled from the newest bar into the older ones.
     */
    private int mScrollX = 0;
    /**
     * Multiplies the main chart's price scale, so values below 1 squeeze every price toward the
     * bottom; startAnimation runs it from 0 to 1.
     */
    private float mAnimProgress = 1f;
    private final float mPointWidth;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public KLineChartView(Context context) {
        this(context, null);
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPointWidth = POINT_WIDTH_DP * mDensity;
        mPaint.setTextSize(10 * mDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event keeps the detector receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mSelectedIndex < 0) {
                    // A drag to the right gives a negative distanceX, which raises mScrollX and
                    // brings older bars into view; scrollTo clamps the result.
                    scrollTo(mScrollX - (int) distanceX, 0);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A press outside the bars gives -1, which clears the selection.
                mSelectedIndex = indexAt(e.getX());
                invalidate();
            }
        });
    }

    public void setAdapter(KLineChartAdapter adapter) {
        mAdapter = adapter;
        // New data changes the largest scroll, so the current offset is clamped again before the
        // redraw.
        adapter.setObserver(() -> {
            scrollTo(mScrollX, 0);
            invalidate();
        });
    }

    public KLineChartAdapter getAdapter() {
        return mAdapter;
    }

    public void setDateTimeFormatter(DateFormatter dateFormatter) {
        mDateFormatter = dateFormatter;
    }

    public void setPriceDecimal(int priceDecimal) {
        mPriceDecimal = priceDecimal;
    }

    public void setAmountDecimal(int amountDecimal) {
        mAmountDecimal = amountDecimal;
    }

    public void setGridRows(int gridRows) {
        mGridRows = gridRows;
    }

    public void setGridColumns(int gridColumns) {
        mGridColumns = gridColumns;
    }

    public void changeMainDrawType(Status status) {
        mMainStatus = status;
        invalidate();
    }

    public void setChildDraw(int position) {
        mChildDraw = position;
        invalidate();
    }

    public void hideChildDraw() {
        mChildDraw = -1;
        invalidate();
    }

    /**
     * true draws the close prices as a line (the time view), false draws candles.
     */
    public void setMainDrawLine(boolean line) {
        mMainDrawLine = line;
    }

    public void hideSelectData() {
        mSelectedIndex = -1;
        invalidate();
    }

    public void justShowLoading() {
        mLoading = true;
        invalidate();
    }

    public void justHideLoading() {
        mLoading = false;
        invalidate();
    }

    /**
     * Grows the bars up from the bottom of the chart.
     */
    public void startAnimation() {
        // Over 500 ms the progress goes from 0 to 1 and each frame redraws, so drawMain's scale
        // grows from nothing to full.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(a -> {
            mAnimProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Ends a load: the loading text goes away.
     */
    public void refreshEnd() {
        justHideLoading();
    }

    /**
     * The scroll that shows the newest bars.
     */
    public int getMinScrollX() {
        return 0;
    }

    private int getMaxScrollX() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // How far the bars reach past the view's width; e.g. 100 bars of 14 px in a 1080 px view
        // give 1400 - 1080 = 320, and bars that fit in the view give 0.
        return Math.max(0, (int) (count * mPointWidth - getWidth()));
    }

    /**
     * Scrolls the bars, not the view: x is the distance into the older bars, kept within the data.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Keeps the offset between showing the newest bars and having the oldest bar at the left
        // edge, whatever a drag or the observer asks for.
        mScrollX = Math.max(getMinScrollX(), Math.min(x, getMaxScrollX()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * The adapter position of the bar drawn at x, or -1.
     */
    private int indexAt(float x) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Counts whole bar widths from the right edge, plus the scroll, back from the newest bar;
        // e.g. width 1080, scroll 0, bars of 14 px: x 1079 gives 1/14 = 0, the newest bar, and x 0
        // gives 77, so count - 78.
        int index = count - 1 - (int) ((getWidth() - x + mScrollX) / mPointWidth);
        return index >= 0 && index < count ? index : -1;
    }

    private float xOf(int index) {
        // Centre of the bar: the newest sits half a bar left of the right edge, shifted right by
        // the scroll; e.g. width 1080, scroll 0, bars of 14 px put it at 1073.
        return getWidth() + mScrollX - (mAdapter.getCount() - index - 0.5f) * mPointWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float legend = LEGEND_HEIGHT_DP * mDensity;
        float bottom = getHeight() - DATE_HEIGHT_DP * mDensity;
        // Without a sub chart the main chart fills the space between the strips; with one it takes
        // 70% of it, e.g. height 800 at density 2: legend 32, bottom 768, main bottom 32 + 736 ×
        // 0.7 = 547.2.
        float mainBottom = mChildDraw < 0 ? bottom : legend + (bottom - legend) * 0.7f;
        drawGrid(canvas, legend, bottom);
        // The loading text is drawn before the empty check, so it shows while there are no bars
        // yet.
        if (mLoading) {
            mPaint.setColor(getResources().getColor(R.color.kline_index_title_color));
            canvas.drawText(getResources().getString(R.string.txt_zb_domain_loading), getWidth() / 3f, getHeight() / 2f, mPaint);
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            return;
        }
        // The bars at the left and right edges; a short list leaves the left part empty.
        int first = Math.max(0, indexAt(0));
        // When indexAt finds no bar at the right edge, the newest bar ends the range.
        int last = indexAt(getWidth() - 1) < 0 ? count - 1 : indexAt(getWidth() - 1);
        // The range covers the drawn prices (highs and lows, or closes in line mode) and the main
        // indicator values, so no candle or line leaves the main area; with Status.NONE mainValues
        // is empty and only prices count.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            KLineEntity e = mAdapter.getItem(i);
            double[] values = mainValues(e);
            max = Math.max(max, mMainDrawLine ? e.getClosePrice() : e.getHighPrice());
            min = Math.min(min, mMainDrawLine ? e.getClosePrice() : e.getLowPrice());
            for (double v : values) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        drawMain(canvas, first, last, max, min, legend, mainBottom);
        if (mChildDraw >= 0) {
            // The sub chart starts one legend height below the main one, leaving a gap between
            // them.
            drawChild(canvas, first, last, mainBottom + legend, bottom);
        }
        mPaint.setColor(getResources().getColor(R.color.kline_index_title_color));
        // The times of the first and last bars shown, under the chart's two ends.
        String firstDate = mDateFormatter.format(new Date(mAdapter.getItem(first).getTime() * 1000L));
        String lastDate = mDateFormatter.format(new Date(mAdapter.getItem(last).getTime() * 1000L));
        canvas.drawText(firstDate, 0, getHeight() - 4 * mDensity, mPaint);
        canvas.drawText(lastDate, getWidth() - mPaint.measureText(lastDate), getHeight() - 4 * mDensity, mPaint);
        // Checked against count because the adapter's list may have shrunk since the long press.
        if (mSelectedIndex >= 0 && mSelectedIndex < count) {
            KLineEntity e = mAdapter.getItem(mSelectedIndex);
            float x = xOf(mSelectedIndex);
            canvas.drawLine(x, legend, x, bottom, mPaint);
            String text = e.getDate() + "  O " + price(e.getOpenPrice()) + "  H " + price(e.getHighPrice())
                    + "  L " + price(e.getLowPrice()) + "  C " + price(e.getClosePrice())
                    + "  V " + FormatUtil.parseDoubleToDown(e.getVol(), mAmountDecimal);
            // The values go in the legend strip, with the baseline 4 dp above the main chart's
            // top.
            canvas.drawText(text, 0, legend - 4 * mDensity, mPaint);
        }
    }

    private void drawGrid(Canvas canvas, float top, float bottom) {
        mPaint.setColor(getResources().getColor(R.color.kViewjwbgblack));
        for (int r = 0; r <= mGridRows; r++) {
            // Draws mGridRows + 1 lines, evenly spaced from top to bottom inclusive; the columns
            // below work the same way across the width.
            float y = top + (bottom - top) * r / mGridRows;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        for (int c = 0; c <= mGridColumns; c++) {
            float x = getWidth() * c / (float) mGridColumns;
            canvas.drawLine(x, top, x, bottom, mPaint);
        }
    }

    /**
     * The order matches drawMain's colours: the 5, 10 and 30 lines, and for BOLL the upper, middle
     * and lower bands.
     */
    private double[] mainValues(KLineEntity e) {
        switch (mMainStatus) {
            case MA:
                return new double[]{e.ma5, e.ma10, e.ma30};
            case EMA:
                return new double[]{e.ema5, e.ema10, e.ema30};
            case BOLL:
                return new double[]{e.up, e.mb, e.dn};
            default:
                return new double[0];
        }
    }

    private void drawMain(Canvas canvas, int first, int last, double max, double min, float top, float bottom) {
        // Pixels per price unit; a flat range uses 1 so the division stays finite. E.g. a 500 px
        // area with max 110 and min 100 gives 50, so a price of 104 lands 200 px above the bottom.
        double scale = (bottom - top) / (max == min ? 1 : max - min) * mAnimProgress;
        int up = getResources().getColor(R.color.kline_green);
        int down = getResources().getColor(R.color.kline_red);
        int[] lineColors = {getResources().getColor(R.color.kline5dayline), getResources().getColor(R.color.kline10dayline),
                getResources().getColor(R.color.kline30dayline)};
        mPaint.setStrokeWidth(mDensity);
        for (int i = first; i <= last; i++) {
            KLineEntity e = mAdapter.getItem(i);
            float x = xOf(i);
            if (mMainDrawLine) {
                if (i > first) {
                    KLineEntity p = mAdapter.getItem(i - 1);
                    // In line mode each close joins the one before it from the second visible bar
                    // on, in the 5-line colour.
                    mPaint.setColor(lineColors[0]);
                    canvas.drawLine(xOf(i - 1), (float) (bottom - (p.getClosePrice() - min) * scale),
                            x, (float) (bottom - (e.getClosePrice() - min) * scale), mPaint);
                }
            } else {
                mPaint.setColor(e.getClosePrice() >= e.getOpenPrice() ? up : down);
                canvas.drawLine(x, (float) (bottom - (e.getHighPrice() - min) * scale), x,
                        (float) (bottom - (e.getLowPrice() - min) * scale), mPaint);
                float open = (float) (bottom - (e.getOpenPrice() - min) * scale);
                float close = (float) (bottom - (e.getClosePrice() - min) * scale);
                // The body spans 70% of the bar width; the extra pixel keeps a body with open
                // equal to close visible, and such a bar counts as rising.
                canvas.drawRect(x - mPointWidth * 0.35f, Math.min(open, close), x + mPointWidth * 0.35f,
                        Math.max(open, close) + 1, mPaint);
            }
            // Each indicator line is drawn as segments from the previous bar's value to this
            // one's.
            if (i > first) {
                double[] previous = mainValues(mAdapter.getItem(i - 1));
                double[] current = mainValues(e);
                for (int l = 0; l < current.length; l++) {
                    mPaint.setColor(lineColors[l]);
                    canvas.drawLine(xOf(i - 1), (float) (bottom - (previous[l] - min) * scale), x,
                            (float) (bottom - (current[l] - min) * scale), mPaint);
                }
            }
        }
        mPaint.setColor(getResources().getColor(R.color.kline_index_title_color));
        // The range's ends label the main chart: max just below its top, min just above its
        // bottom.
        canvas.drawText(price(max), 0, top + mPaint.getTextSize(), mPaint);
        canvas.drawText(price(min), 0, bottom - 2 * mDensity, mPaint);
    }

    private double[] childValues(KLineEntity e) {
        switch (mChildDraw) {
            case 0:
                return new double[]{e.dif, e.dea, e.macd};
            case 1:
                return new double[]{e.k, e.d, e.j};
            case 2:
                return new double[]{e.rsi};
            default:
                return new double[]{e.wr};
        }
    }

    private void drawChild(Canvas canvas, int first, int last, float top, float bottom) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            for (double v : childValues(mAdapter.getItem(i))) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        // The sub chart scales to its own range over the visible bars and is not animated.
        double scale = (bottom - top) / (max == min ? 1 : max - min);
        // The same three colours serve every sub chart: DIF, DEA and MACD, or K, D and J, or the
        // single RSI or WR line in the first colour.
        int[] colors = {getResources().getColor(R.color.kline_index_kdj_K), getResources().getColor(R.color.kline_index_kdj_D),
                getResources().getColor(R.color.kline_index_kdj_J)};
        for (int i = first + 1; i <= last; i++) {
            double[] previous = childValues(mAdapter.getItem(i - 1));
            double[] current = childValues(mAdapter.getItem(i));
            for (int l = 0; l < current.length; l++) {
                mPaint.setColor(colors[l]);
                if (mChildDraw == 0 && l == 2) {
                    // The MACD bar stands on the zero line.
                    float zero = (float) (bottom - (Math.min(Math.max(0, min), max) - min) * scale);
                    // Min and max order the edges so bars above and below zero both draw; each bar
                    // spans 60% of the bar width.
                    canvas.drawRect(xOf(i) - mPointWidth * 0.3f, (float) Math.min(zero, bottom - (current[l] - min) * scale),
                            xOf(i) + mPointWidth * 0.3f, (float) Math.max(zero, bottom - (current[l] - min) * scale), mPaint);
                } else {
                    canvas.drawLine(xOf(i - 1), (float) (bottom - (previous[l] - min) * scale), xOf(i),
                            (float) (bottom - (current[l] - min) * scale), mPaint);
                }
            }
        }
    }

    private String price(double value) {
        // Prices use mPriceDecimal places through FormatUtil, as the volume in onDraw uses
        // mAmountDecimal.
        return FormatUtil.parseDoubleToDown(value, mPriceDecimal);
    }
}

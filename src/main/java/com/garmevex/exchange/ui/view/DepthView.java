package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.bean.MarketDepth;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Depth chart of an order book. The left half shows the bids and the right half the asks, each as
 * steps of the amount summed from the best price outwards, so both sides rise away from the
 * middle. The lowest bid and highest ask prices label the bottom corners, the largest sum the top.
 */
public class DepthView extends View {

    private static final float LABEL_TEXT_SIZE_SP = 10;

    /** Most price levels drawn on each side. */
    private double mGear = 20;
    private MarketDepth mDepth;

    private final Paint mBuyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBuyFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSellFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DepthView(Context context) {
        this(context, null);
    }

    public DepthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int buyColor = context.getResources().getColor(R.color.depth_buy_color);
        int sellColor = context.getResources().getColor(R.color.depth_sell_color);
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        initPaints(mBuyLinePaint, mBuyFillPaint, buyColor, lineWidth);
        initPaints(mSellLinePaint, mSellFillPaint, sellColor, lineWidth);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
    }

    private static void initPaints(Paint line, Paint fill, int color, float lineWidth) {
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(lineWidth);
        line.setColor(color);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(color);
        fill.setAlpha(0x40);
    }

    /**
     * @param gear the most price levels drawn on each side
     */
    public void setGear(double gear) {
        mGear = gear;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setMarketDepthData(MarketDepth depth) {
        mDepth = depth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDepth == null) {
            return;
        }
        double[] bids = cumulativeAmounts(mDepth.getBids());
        double[] asks = cumulativeAmounts(mDepth.getAsks());
        double max = Math.max(last(bids), last(asks));

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        if (right <= left || bottom <= top) {
            return;
        }
        float middle = (left + right) / 2;

        if (max > 0) {
            drawSide(canvas, bids, max, middle, left, top, bottom, mBuyLinePaint, mBuyFillPaint);
            drawSide(canvas, asks, max, middle, right, top, bottom, mSellLinePaint, mSellFillPaint);
        }

        float baseline = getHeight() - getPaddingBottom() - fm.descent;
        String lowPrice = textOf(mDepth.getBidLowPrice());
        String highPrice = textOf(mDepth.getAskHighPrice());
        canvas.drawText(lowPrice, left, baseline, mTextPaint);
        canvas.drawText(highPrice, right - mTextPaint.measureText(highPrice), baseline, mTextPaint);
        canvas.drawText(formatAmount(max), left, getPaddingTop() - fm.ascent, mTextPaint);
    }

    /**
     * Draws one side as steps from the middle (best price) towards edgeX, then fills under them.
     */
    private void drawSide(Canvas canvas, double[] sums, double max, float middle, float edgeX,
                          float top, float bottom, Paint linePaint, Paint fillPaint) {
        if (sums.length == 0) {
            return;
        }
        float step = (edgeX - middle) / sums.length;
        float height = bottom - top;
        mPath.reset();
        mPath.moveTo(middle, bottom);
        float x = middle;
        for (double sum : sums) {
            float y = (float) (bottom - sum / max * height);
            mPath.lineTo(x, y);
            x += step;
            mPath.lineTo(x, y);
        }
        canvas.drawPath(mPath, linePaint);
        mPath.lineTo(x, bottom);
        mPath.close();
        canvas.drawPath(mPath, fillPaint);
    }

    /**
     * Running sums of the levels' amounts, at most mGear levels. The amount is the last field of
     * each level, so both [price, amount] rows and rows holding only amounts work; a field that
     * is no number counts as 0.
     */
    private double[] cumulativeAmounts(String[][] levels) {
        if (levels == null) {
            return new double[0];
        }
        int count = (int) Math.min(levels.length, Math.max(mGear, 0));
        double[] sums = new double[count];
        double sum = 0;
        for (int i = 0; i < count; i++) {
            String[] level = levels[i];
            if (level != null && level.length > 0) {
                sum += parse(level[level.length - 1]);
            }
            sums[i] = sum;
        }
        return sums;
    }

    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double last(double[] values) {
        return values.length == 0 ? 0 : values[values.length - 1];
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    private static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }
}

/*
 * Draws a filled bar over the view's background whose width is a fraction of the view's width. By
 * default the bar is anchored to the right edge, or to the left edge when switched. Colors and
 * alpha come from styled XML attributes at construction and can be changed later through the
 * setters. setPercent and setPaintAlpha clamp their input before storing it and then invalidate,
 * so onDraw can use the stored values as they are.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garmevex.exchange.R;

/**
 * 背景百分比控件
 */

public class BackPercentView extends View {

    public static final String TAG = BackPercentView.class.getSimpleName();

    public static final double MIN_PAINT_PROGRESS = 0.0;
    public static final double MAX_PAINT_PROGRESS = 1.0;

    public static final int MIN_PAINT_ALPHA = 0;
    public static final int MAX_PAINT_ALPHA = 255;

    /**
     * Created once in the constructor and shared by the setters and onDraw; it holds the fore
     * color and alpha used for the bar.
     */
    private Paint mPaint = null;
    private int mBackColor;
    private int mForeColor;
    private int mPaintAlpha;

    //当前百分比
    private double mProgress = 0.0;

    /**
     * True anchors the bar at the right edge so it grows leftward. setDrawInRight does not
     * invalidate, so a change shows on the next redraw.
     */
    private boolean mDrawRight = true;

    public BackPercentView(Context context) {
        this(context, null);
    }

    public BackPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typeArr = getContext().obtainStyledAttributes(attrs, R.styleable.BackPercentView);
        mBackColor = typeArr.getColor(R.styleable.BackPercentView_percentBackColor, 0);
        mForeColor = typeArr.getColor(R.styleable.BackPercentView_percentForeColor, Color.LTGRAY);
        mPaintAlpha = typeArr.getInt(R.styleable.BackPercentView_percentAlpha, MAX_PAINT_ALPHA);
        typeArr.recycle();

        // A back color of 0, the attribute default and fully transparent, leaves any existing
        // background in place instead of replacing it.
        if (mBackColor != 0) {
            setBackgroundColor(mBackColor);
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(mForeColor);
        mPaint.setStrokeWidth(2f);
        mPaint.setAlpha(mPaintAlpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paint.setColor also replaces the paint's alpha, so after setForeColor the stored alpha
        // must be applied again before drawing.
        mPaint.setAlpha(mPaintAlpha);

        if (mDrawRight) {
            // Example: width 200 and progress 0.3 give left = (int)(200 * 0.7) = 140, so the bar
            // covers x 140..200, which is 60 px.
            canvas.drawRect(new Rect((int)((double)getWidth() * (1.0 - mProgress)), 0, getWidth(), getHeight()), mPaint);
        } else {
            // Left-anchored case: width 200 and progress 0.3 give a bar over x 0..60.
            canvas.drawRect(new Rect(0, 0, (int)((double)getWidth() * mProgress), getHeight()), mPaint);
        }
    }

    public boolean getDrawInRight() {
        return mDrawRight;
    }

    public void setDrawInRight(boolean isSet) {
        mDrawRight = isSet;
    }

    public int getBackColor() {
        return mBackColor;
    }

    public void setBackColor(int color) {
        mBackColor = color;
        setBackgroundColor(mBackColor);
    }

    public int getForeColor() {
        return mForeColor;
    }

    public void setForeColor(int color) {
        mForeColor = color;
        mPaint.setColor(mForeColor);
        invalidate();
    }

    public int getPaintAlpha() {
        return mPaintAlpha;
    }

    /**
     * Clamps to the Paint alpha range, so 300 becomes 255 and -5 becomes 0.
     */
    public void setPaintAlpha(int alpha) {
        if (alpha > MAX_PAINT_ALPHA) {
            alpha = MAX_PAINT_ALPHA;
        }else if (alpha < MIN_PAINT_ALPHA) {
            alpha = MIN_PAINT_ALPHA;
        }
        mPaintAlpha = alpha;
        mPaint.setAlpha(mPaintAlpha);
        invalidate();
    }

    public double getPercent() {
        return mProgress;
    }

    /**
     * Clamps to 0..1, so 1.4 is stored as 1.0, which fills the whole width.
     */
    public void setPercent(double percent) {
        if(percent > MAX_PAINT_PROGRESS) {
            percent = MAX_PAINT_PROGRESS;
        }else if(percent < MIN_PAINT_PROGRESS) {
            percent = MIN_PAINT_PROGRESS;
        }

        mProgress = percent;

        invalidate();
    }
}

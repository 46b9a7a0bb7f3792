package com.garmevex.exchange.module.main.view.indexview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garmevex.exchange.R;

/**
 * Column of index letters (# and A to Z) beside a list. Touching or sliding over a letter reports
 * it to the listener once per letter.
 */
public class IndexView extends View {

    /** The letters in list order: IndexUtil sorts '#' names before 'A'. */
    private static final char[] INDEXES = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public interface OnIndexSelectedListener {
        void onIndexSelected(char index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mSelectedColor;
    private OnIndexSelectedListener mListener;
    private int mTouched = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = context.getResources().getColor(R.color.text_color_gray);
        mSelectedColor = context.getResources().getColor(R.color.text_black_color);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        mListener = listener;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < INDEXES.length; i++) {
            mPaint.setColor(i == mTouched ? mSelectedColor : mTextColor);
            mPaint.setFakeBoldText(i == mTouched);
            float baseline = getPaddingTop() + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(INDEXES[i]), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                if (index != mTouched) {
                    mTouched = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onIndexSelected(INDEXES[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line TextView that shrinks its text size when the text is wider than the view, so long
 * numbers stay whole. The size set on the view (in XML or through setTextSize) is the largest it
 * uses.
 */
public class ChangeSizeTextView extends AppCompatTextView {

    private float mMaxTextSize;
    private TextPaint mMeasurePaint;

    public ChangeSizeTextView(Context context) {
        this(context, null);
    }

    public ChangeSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        mMeasurePaint = new TextPaint(getPaint());
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        fitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int viewWidth) {
        // Called from the super constructor before the fields are set.
        if (mMeasurePaint == null) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        mMeasurePaint.set(getPaint());
        mMeasurePaint.setTextSize(mMaxTextSize);
        float textWidth = mMeasurePaint.measureText(getText().toString());
        float size = mMaxTextSize;
        if (textWidth > available) {
            size = mMaxTextSize * available / textWidth;
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

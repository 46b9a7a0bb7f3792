// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a rounded line at the bottom,
// under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LinePagerIndicator extends TitleFollowingIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mLineHeight;
    /** 0 spans the whole title; otherwise a line this wide, centred on it. */
    private float mLineWidth;
    private float mRoundRadius;
    /** Distance from the bottom edge. */
    private float mYOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    /** The callers colour the line this way, so it sets the line's colour, not a background. */
    @Override
    public void setBackgroundColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!titleBounds(mRect)) {
            return;
        }
        if (mLineWidth > 0) {
            float center = mRect.centerX();
            mRect.left = center - mLineWidth / 2;
            mRect.right = center + mLineWidth / 2;
        }
        mRect.bottom = getHeight() - mYOffset;
        mRect.top = mRect.bottom - mLineHeight;
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}

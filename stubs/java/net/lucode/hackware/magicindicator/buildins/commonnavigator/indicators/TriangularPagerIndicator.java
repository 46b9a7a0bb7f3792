// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line along the bottom with
// a triangle rising from it under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * This stub has no reverse or y-offset setting, so its triangle always rises from the bottom edge.
 * The library's indicator can also flip the triangle and move it up from the bottom.
 */
public class TriangularPagerIndicator extends TitleFollowingIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /** 0 draws the triangle alone. */
    private int mLineHeight;
    private int mTriangleHeight;
    private int mTriangleWidth;

    public TriangularPagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mTriangleHeight = UIUtil.dip2px(context, 8);
        mTriangleWidth = UIUtil.dip2px(context, 14);
    }

    public void setLineColor(int lineColor) {
        mPaint.setColor(lineColor);
        invalidate();
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
        invalidate();
    }

    public void setTriangleWidth(int triangleWidth) {
        mTriangleWidth = triangleWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!titleBounds(mRect)) {
            return;
        }
        float base = getHeight() - mLineHeight;
        if (mLineHeight > 0) {
            canvas.drawRect(0, base, getWidth(), getHeight(), mPaint);
        }
        float center = mRect.centerX();
        mPath.reset();
        mPath.moveTo(center - mTriangleWidth / 2f, base);
        mPath.lineTo(center + mTriangleWidth / 2f, base);
        mPath.lineTo(center, base - mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}

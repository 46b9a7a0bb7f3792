/*
 * Circular progress ring whose gradient arc rotates continuously over a round logo background. The
 * outer layout reads colors, stroke width and angles from XML, sets up two stroke paints, and in
 * onMeasure computes the rectangle the ring is drawn in. An inner full-size child does the
 * drawing. That child posts a runnable to its Handler every 20 ms, which advances the outer
 * startAngle and invalidates, so the arc turns 6 degrees per frame. Paints, angles and the
 * rectangle are outer state shared with the child, and the child's drawing needs onMeasure to have
 * set the rectangle first.
 */
package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garmevex.exchange.R;

/**圆形进度条（带渐变效果和流动动画效果）
 *
 */
public class ZBGProgressView extends FrameLayout {

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int progressStartColor;
    private int progressEndColor;

    private float progressWidth;  //进度条宽度
    private int startAngle;   //开始角度
    /**
     * Defaults to 359, so the arc almost closes into a full ring.
     */
    private int sweepAngle;   //扫过角度

    private int mMeasureWidth;
    private int mMeasureHeight;

    private ProgressView innerProView;
    private RectF pRectF;


    public ZBGProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();

        setBackgroundResource(R.mipmap.zt_logo_round);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZBGProgressView);
        progressStartColor = typedArray.getColor(R.styleable.ZBGProgressView_progressStartColor, res.getColor(R.color.asset_unusable_start));
        progressEndColor = typedArray.getColor(R.styleable.ZBGProgressView_progressEndColor, res.getColor(R.color.asset_unusable_end));
        progressWidth = typedArray.getDimension(R.styleable.ZBGProgressView_progressWidth, 8);
        startAngle = typedArray.getInt(R.styleable.ZBGProgressView_progressStartAngle, 90);
        sweepAngle = typedArray.getInt(R.styleable.ZBGProgressView_progressSweepAngle, 359);
        typedArray.recycle();

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(progressWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);

        innerProView = new ProgressView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(innerProView, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();

        // This rectangle is rebuilt on every measure, from the measured size. It is inset by half
        // the stroke width so the stroke stays inside the view: with the default width of 8
        // pixels, each edge moves in by 4.
        if (pRectF == null) {
            pRectF = new RectF();
        }
        float padding = progressWidth / 2;
        pRectF.set(getPaddingLeft() + padding, getPaddingTop() + padding,
                mMeasureWidth - padding - getPaddingRight(),
                mMeasureHeight - padding - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //放大缩小
        innerProView.setPivotX(getWidth() / 2);
        innerProView.setPivotY(getHeight() / 2);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates to int: with percent 0.5, a red
     * channel going from 0 to 200 becomes 100. Only values above 1 are clamped.
     */
    public int getGradient(float percent, int startColor, int endColor) {
        if (percent > 1) {
            percent = 1.0f;
        }
        int subA = Color.alpha(startColor);
        int subR = Color.red(startColor);
        int subB = Color.blue(startColor);
        int subG = Color.green(startColor);

        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endB = Color.blue(endColor);
        int endG = Color.green(endColor);

        int newA = (int) (subA + (endA - subA) * percent);
        int newR = (int) (subR + (endR - subR) * percent);
        int newG = (int) (subG + (endG - subG) * percent);
        int newB = (int) (subB + (endB - subB) * percent);

        return Color.argb(newA, newR, newG, newB);
    }

    class ProgressView extends View {

        private Context mContext;
        private int sweepStep = 6;  //每20ms开始角度前进6度
        /**
         * Created with no Looper argument, so it runs on the thread that constructs the view.
         */
        private Handler handler = new Handler();
        private Runnable run = new Runnable() {
            @Override
            public void run() {
                //开始角度转满一圈时归零
                startAngle += sweepStep;
                // From the default of 90, adding 6 reaches 360 after 45 ticks and resets to 0,
                // which keeps the angle within one turn.
                if (startAngle%360 == 0) {
                    startAngle = 0;
                }
                postInvalidate();
                // Reschedules itself, so the loop keeps running until its callbacks are removed.
                handler.postDelayed(run, 20);
            }
        };

        public ProgressView(Context context) {
            this(context, null);
        }

        public ProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);

            mContext = context;
            handler.post(run);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawBg(canvas);
            drawProgress(canvas);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The constructor has already posted the runnable, so removing it first keeps one loop
            // queued instead of two.
            handler.removeCallbacks(run);
            handler.post(run);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the 20 ms loop so it no longer invalidates a detached view.
            if (handler != null)
                handler.removeCallbacks(run);
            super.onDetachedFromWindow();
        }

        private void drawBg(Canvas canvas) {
            bgPaint.setColor(mContext.getResources().getColor(R.color.asset_usable_start));
            // The radius is half the inset rectangle's width, so without padding the background
            // circle lies under the centre line of the arc stroke.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (pRectF.right - pRectF.left) / 2, bgPaint);
        }

        private void drawProgress(Canvas canvas) {
            // Runs sweepAngle+1 times, which is 360 for the default of 359. Each pass draws a
            // 6-degree arc shifted one degree further, so the overlapping segments blend from the
            // start color at fraction 0 to the end color at fraction 1.
            for (int i=0; i<sweepAngle+1; i++) {
                float fraction = (float) i / sweepAngle;
                progressPaint.setColor(getGradient(fraction, progressStartColor, progressEndColor));
                canvas.drawArc(pRectF, startAngle + i, sweepStep, false, progressPaint);
            }
        }
    }
}

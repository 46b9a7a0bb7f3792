/*
 * Draws a button for one of three trade states: buy and sell fill a rounded rectangle with their
 * colour, while confirm paints the background colour, a border in the last buy or sell colour and
 * a fixed confirm label. Callers change state through setTradeState or setTradeStateWithAnim. With
 * animation, the touch-down point saved by onTouchEvent becomes the centre of a circle that the
 * handler grows every 20 ms until it covers the view, and then the plain fill is drawn. onDraw
 * reads the shared fields mTradeState, mUseAnim, clearCanvas and radius, and drawText centres the
 * label itself.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.garmevex.exchange.R;

public class ToggleButton extends AppCompatButton {

    private Resources mRes;
    /**
     * Stays true when no ripple frame is pending; the handler sets it false while the radius is
     * below mMaxRadius and back to true on the last tick, so onDraw falls back to the plain fill.
     */
    private boolean clearCanvas = true;
    /**
     * Set by every setTradeStateWithAnim call; onDraw only draws ripple frames while it is true.
     */
    private boolean mUseAnim = false;
    /**
     * 闪动步长
     */
    private int mRadiusStep = DEFAULT_STEP;
    /**
     * 动画最大半径
     */
    private int mMaxRadius;
    /**
     * Position of the last ACTION_DOWN, used as the ripple centre; it keeps its last value,
     * initially 0,0, if the state changes without a touch.
     */
    private int mCenterX;
    private int mCenterY;

    /**
     * Current ripple radius in pixels, reset to 0 when an animation starts and raised by
     * mRadiusStep on each tick.
     */
    private int radius;
    private final static int DEFAULT_STEP = 60;
    /**
     * 默认闪动时间
     */
    private final static int DEFAULT_DURATION = 240;
    /**
     * 默认闪动间隔
     */
    private final static int DEFAULT_DURATION_STEP = 20;
    /**
     * Message code for one animation tick; removeMessages uses it to cancel a pending chain before
     * a new one starts.
     */
    private final static int FLUSH = 17;
    /**
     * 闪动时间
     */
    private int mAnimDuration = DEFAULT_DURATION;
    /**
     * 画笔
     */
    private Paint mPaint, mBorderPaint;
    private Context mContext;
    /**
     * 背景颜色
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Colour of the last buy or sell state set; the ripple frame draws its border with it.
     */
    private int currBorderColor;
    /**
     * 边框宽度
     */
    private int mBorderWidth = 4;
    private int mBorderRadius = 8;
    private TradeState mLastTradeState, mTradeState;

    public enum TradeState {
        TRADE_BUY,
        TRADE_SELL,
        TRADE_CONFIRM
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == FLUSH) {
                flush();

                // Each tick grows the radius and redraws; with 240 ms and 20 ms ticks the radius
                // advances about twelve times, and the first tick whose radius reaches mMaxRadius
                // ends the run with a normal redraw.
                if (radius < mMaxRadius) {
                    clearCanvas = false;
                    handler.sendEmptyMessageDelayed(FLUSH, DEFAULT_DURATION_STEP);
                } else {
                    clearCanvas = true;
                    invalidate();
                }
            }
            return false;
        }
    });

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        mContext = context;
        mRes = mContext.getResources();
        //init
        mLastTradeState = mTradeState = TradeState.TRADE_BUY;
        init();

        initNightMode();

    }

    /**
     * Rereads the background colour from the view's background and resets the fill paint to the
     * colour of the current state; the null check returns early if the paint or resources are not
     * yet set.
     */
    public void initNightMode() {
        if (mRes == null || mPaint == null) {
            return;
        }

        backgroundColor = getBackgroundColor();
        if (mTradeState == TradeState.TRADE_BUY) {
            mPaint.setColor(mRes.getColor(R.color.tab_trade_buy));
        } else if (mTradeState == TradeState.TRADE_SELL) {
            mPaint.setColor(mRes.getColor(R.color.tab_trade_sell));
        } else if (mTradeState == TradeState.TRADE_CONFIRM) {
            mPaint.setColor(backgroundColor);

        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mRes.getColor(R.color.tab_trade_buy));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mBorderWidth);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(mRes.getColor(R.color.tab_trade_buy));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        currBorderColor = mRes.getColor(R.color.tab_trade_buy);
        radius = 0;
    }

    private void reInit() {
        radius = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        String textStr = getText().toString();

        // Inset by half the stroke width so the stroke, which is centred on the path, stays inside
        // the canvas.
        RectF rectBorder = new RectF(mBorderWidth / 2, mBorderWidth / 2,
                w - mBorderWidth / 2, h - mBorderWidth / 2);
        RectF rectBk = new RectF(0, 0, w, h);
        // Confirm draws a background-coloured fill with a border from mBorderPaint and replaces
        // the button text with the confirm string.
        if (this.mTradeState == TradeState.TRADE_CONFIRM) {
            canvas.drawColor(backgroundColor);
            canvas.drawRoundRect(rectBk, mBorderRadius, mBorderRadius, mPaint);
            canvas.drawRoundRect(rectBorder, mBorderRadius, mBorderRadius, mBorderPaint);
            textStr = mRes.getString(R.string.txt_trade_confirm);
        } else if (this.mUseAnim && !this.clearCanvas) {
            Paint borderpaint = getBorderPaint(currBorderColor);
            mPaint.setColor(backgroundColor);
            canvas.drawRoundRect(rectBk, mBorderRadius, mBorderRadius, mPaint);
            // Integer division rounds the half width down first, so a 4 px border gives 4 but a 5
            // px border also gives 4.
            int d = mBorderWidth / 2 * 2;
            mPaint.setColor(mRes.getColor(R.color.color_price_assist_hint));
            RectF rect = new RectF(d, d, w - d, h - d);
            // The layer bounds clip the circle to the area inside the border, so a radius larger
            // than the view does not paint over the stroke.
            int sc = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawCircle(mCenterX, mCenterY, radius, mPaint);
            canvas.restoreToCount(sc);
            canvas.drawRoundRect(rectBorder, mBorderRadius, mBorderRadius, borderpaint);
        } else {
            if (mTradeState == TradeState.TRADE_BUY) {
                mPaint.setColor(mRes.getColor(R.color.tab_trade_buy));
            } else if (mTradeState == TradeState.TRADE_SELL) {
                mPaint.setColor(mRes.getColor(R.color.tab_trade_sell));
            }
            canvas.drawColor(backgroundColor);
            canvas.drawRoundRect(rectBk, mBorderRadius, mBorderRadius, mPaint);
        }

        // The label is painted last, over the fill this pass drew on top of the super.onDraw
        // output.
        drawText(canvas, textStr);
    }

    //setting text
    public void drawText(Canvas canvas, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else {
            //设置文字画笔
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect bounds = new Rect();
            mPaint.setColor(getCurrentTextColor());
            mPaint.setTextSize(getTextSize());
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            //计算文字宽度
            mPaint.getTextBounds(str, 0, str.length(), bounds);
            float boundsWidth = bounds.width();
            //计算文字baseline
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            // Centres the line box vertically: with height 80 and metrics top -30, bottom 8,
            // textHeight is 38 and baseline is 80 - 21 - 8 = 51, leaving 21 px above and below.
            float baseline = getHeight() - (getHeight() - textHeight) / 2.0F - fontMetrics.bottom;
            canvas.drawText(str,
                    (getWidth() - boundsWidth) / 2.0F,
                    baseline, mPaint);
        }
    }

    public Paint getBorderPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(mBorderWidth);
        return p;
    }

    /**
     * Records the ACTION_DOWN coordinates before normal handling so a later animated state change
     * starts the ripple at that point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCenterX = (int) event.getX();
            mCenterY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public boolean isBuyState() {
        return mTradeState == TradeState.TRADE_BUY;
    }

    public boolean isSellState() {
        return mTradeState == TradeState.TRADE_SELL;
    }

    public boolean isConfirmState() {
        return mTradeState == TradeState.TRADE_CONFIRM;
    }

    public int getAnimDuration() {
        return mAnimDuration;
    }

    public void setAnimDuration(int mAnimDuration) {
        this.mAnimDuration = mAnimDuration;
    }

    public TradeState getTradeState() {
        return mTradeState;
    }

    /**
     * Switches state without animation, redrawing once.
     */
    public void setTradeState(TradeState tradeState) {
        setTradeStateWithAnim(tradeState, true, false);
    }

    public void setTradeStateWithAnim(TradeState tradeState, boolean withAnim) {
        setTradeStateWithAnim(tradeState, true, withAnim);
    }

    /**
     * Sets text and border colours for the new state, then hands off to setTradeStateInner for the
     * fill colour and the redraw or ripple. needChangeTradeState only decides whether mTradeState
     * is updated before that hand-off; when it is, setTradeStateInner copies the already-new value
     * into mLastTradeState.
     */
    public void setTradeStateWithAnim(TradeState tradeState, boolean needChangeTradeState, boolean withAnim) {
        mUseAnim = withAnim;
        if (tradeState == TradeState.TRADE_BUY) {
            if (needChangeTradeState) {
                mTradeState = tradeState;
            }
            setTextColor(Color.WHITE);
            currBorderColor = mRes.getColor(R.color.tab_trade_buy);
            mBorderPaint.setColor(currBorderColor);
        } else if (tradeState == TradeState.TRADE_SELL) {
            if (needChangeTradeState) {
                mTradeState = tradeState;
            }
            setTextColor(Color.WHITE);
            currBorderColor = mRes.getColor(R.color.tab_trade_sell);
            mBorderPaint.setColor(currBorderColor);
        } else if (tradeState == TradeState.TRADE_CONFIRM) {

            // Confirm takes its text colour from the state being left, so confirming from sell
            // shows sell-coloured text; the border paint keeps the colour of the last buy or sell
            // call.
            if (mTradeState == TradeState.TRADE_BUY) {
                setTextColor(mRes.getColor(R.color.tab_trade_buy));
            } else if (mTradeState == TradeState.TRADE_SELL) {
                setTextColor(mRes.getColor(R.color.tab_trade_sell));
            }
        }

        setTradeStateInner(tradeState);

    }

    private void setTradeStateInner(TradeState tradeState) {
        //先保存上一个状态
        mLastTradeState = mTradeState;
        mTradeState = tradeState;
        //刷新界面
        if (mTradeState == TradeState.TRADE_BUY) {
            mPaint.setColor(mRes.getColor(R.color.tab_trade_buy));
        } else if (mTradeState == TradeState.TRADE_SELL) {
            mPaint.setColor(mRes.getColor(R.color.tab_trade_sell));
        } else if (mTradeState == TradeState.TRADE_CONFIRM) {
            mPaint.setColor(backgroundColor);
        }

        // turn on animation
        if (mUseAnim && tradeState != TradeState.TRADE_CONFIRM) {
            reInit();
            int w = getWidth();
            int h = getHeight();
            // distance to width & height
            int sw = mCenterX > w / 2 ? mCenterX : w - mCenterX;
            int sh = mCenterY > h / 2 ? mCenterY : h - mCenterY;
            // max radius length
            mMaxRadius = (int) (Math.max(sw, sh) * 1.4);
            int step = mAnimDuration / DEFAULT_DURATION_STEP;
            if (step > 0) {
                // With 240 ms and 20 ms ticks, step is 12 and the radius grows 210 / 12 = 17 px
                // per tick, at least 1; a duration below 20 ms gives step 0 and keeps the previous
                // mRadiusStep.
                mRadiusStep = Math.max(1, mMaxRadius / step);
            }

            // Dropping queued ticks first keeps a restarted animation from running two tick chains
            // at once.
            handler.removeMessages(FLUSH);
            handler.sendEmptyMessage(FLUSH);
        } else {
            invalidate();
        }

    }

    private void flush() {
        radius += mRadiusStep;
        invalidate();
    }

    /**
     * Returns the colour of a plain colour background; any other drawable type or a null
     * background throws inside the try and yields white.
     */
    public int getBackgroundColor() {
        int color;
        try {
            color = ((ColorDrawable) getBackground()).getColor();
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.WHITE;
        }
        return color;
    }
}

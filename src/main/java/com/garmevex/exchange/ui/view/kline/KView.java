/*
 * Draws an interactive candlestick chart over the GridChartKView grid. It has an upper price
 * region (candles, or a line of highs in time mode) with an MA, EMA or BOLL overlay, a volume band
 * with volume MAs, and one lower indicator among MACD, KDJ, RSI and WR. setOHLCData and
 * updateOHLCData add the entries to mOHLCData, build the averages and indicator objects, and call
 * setCurrentData to set the visible window's price and volume range. onDraw lays out the axes,
 * then draws the layers in a fixed order; the upper pass sets mCandleWidth for every later pass.
 * Touch moves mDataStartIndex (drag, fling) or mShowDataNum (pinch) and redraws.
 */
package com.garmevex.exchange.ui.view.kline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.renvozo.adlibrary.utils.DisplayUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DecimalFormatUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.ui.view.kline.entity.BOLL;
import com.garmevex.exchange.ui.view.kline.entity.BOLLineEntity;
import com.garmevex.exchange.ui.view.kline.entity.EMA;
import com.garmevex.exchange.ui.view.kline.entity.EMALineEntity;
import com.garmevex.exchange.ui.view.kline.entity.KDJ;
import com.garmevex.exchange.ui.view.kline.entity.MACD;
import com.garmevex.exchange.ui.view.kline.entity.MALineEntity;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;
import com.garmevex.exchange.ui.view.kline.entity.RSI;
import com.garmevex.exchange.ui.view.kline.entity.RSILineEntity;
import com.garmevex.exchange.ui.view.kline.entity.WR;
import com.garmevex.exchange.ui.view.kline.entity.WRLineEntity;
import com.garmevex.exchange.util.ComputeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Entry 0 of mOHLCData is drawn at the right edge of the plot, and higher indices run leftwards.
 * The gain and the moving averages treat index + 1 as the preceding candle. The visible window
 * starts at mDataStartIndex and spans mShowDataNum entries.
 */
public class KView extends GridChartKView {
    private static final String TAG = "KView";
    private static final int MIN_MOVE_DISTANCE = 55;

    // 默认绘制K线蜡烛的个数
    private static final int DEFAULT_CANDLE_NUM = 40;
    // 最大显示的蜡烛的个数
    private static final int MAX_CANDLE_NUM = 480;
    // 最小显示的蜡烛的个数
    private static final int MIN_CANDLE_NUM = 10;
    // 默认轴数字颜色
    private static final int DEFAULT_AXIS_X_TITLE_COLOR = Color.RED;
    private static final int DEFAULT_AXIS_Y_TITLE_COLOR = Color.YELLOW;
    /**
     * Collects single-finger movement for the fling speed. It is obtained lazily in
     * acquireVelocityTracker and recycled only after a fling starts.
     */
    private VelocityTracker mVelocityTracker;
    private int mMinVelocity;
    private int mMaxVelocity;
    /**
     * Id of the first pointer. It is recorded on ACTION_DOWN only when isOpenAnimator is set, and
     * passed to getXVelocity on ACTION_UP.
     */
    private int mPointerId;
    /**
     * These colors are static, so every KView shares them. init in each constructor overwrites all
     * of them except volumeColor from resources, and the instance setters change them for all
     * instances at once.
     */
    public static int kline5dayline = 0x535D66;
    public static int kline10dayline = 0x535D66;
    public static int kline30dayline = 0x535D66;
    public static int klineGreen = 0x7AA376;
    public static int klineRed = 0xCD1A1E;
    public static int klineTimeline = 0x535D66;
    public static int volumeColor = 0x535D66;
    /**
     * Corner radius in pixels for the value bubbles drawn by drawRoundRect. It is also the inset
     * at which the bubble's pointer triangle meets the rounded corner.
     */
    private float mCornerRadius = 20f;


    private Context mConext;
    private Resources res;
    /**
     * Width in pixels of one candle slot: the plot width (getWidth() - DEFAULT_AXIS_MARGIN_RIGHT -
     * 2) divided by mShowDataNum. drawUpperRegion or drawTime sets it early in each onDraw, and
     * the overlays, indicators and touch handling read it from there. Example: a 1080 px view with
     * a 100 px margin and 40 shown gives 978 / 40 = 24.45.
     */
    private double mCandleWidth;

    /**
     * Price range of the visible window. setMaxMinPrice fills it from lows and highs; in time mode
     * setTimeMaxMinPrice fills it from highs only. The upper region maps mMaxPrice to its top.
     */
    private double mMinPrice, mMaxPrice;
    /**
     * Volume range of the visible window, from setMaxMinPrice. drawSticks scales its bars by
     * mMaxVol alone, while drawVMALine spreads mMinVol to mMaxVol over the middle band height.
     */
    private double mMaxVol, mMinVol;
    private int mDataStartIndex = 0; // 需要绘制的K线数据的开始索引
    /**
     * Last touch position. A single-finger drag measures its step from here and then moves it to
     * the new x; the crosshair pass re-applies it as the touch point.
     */
    private float mStartX, mStartY;
    /**
     * Pinch state. count alternates between 0 and 1 on each two-finger move, so olddistance is
     * sampled on one move and compared on the next.
     */
    private float olddistance = 0;
    private int count = 0;
    /**
     * Kept between MIN_CANDLE_NUM and MAX_CANDLE_NUM by the zoom methods, and capped at the data
     * size by initShowDataNum.
     */
    private int mShowDataNum; // 需要显示的数据个数
    /**
     * Main overlay choice: onDraw draws MA if its flag is set, else EMA, else BOLL, so at most one
     * overlay appears.
     */
    private boolean mShowMainMA = true;
    private boolean mShowVolumeMA = true;
    private boolean mShowVolume = true;
    /**
     * MACD的值
     */
    private MACD mMACDData;
    private KDJ mKDJData;
    /**
     * Lower chart choice: onDraw draws the first set flag in the order MACD, KDJ, RSI, WR. The
     * set*Show methods keep only one of them true.
     */
    private boolean mShowMACD = false;
    private boolean mShowKDJ = false;

    private EMA mEMAData;
    private BOLL mBOLLData;
    private RSI mRSIData;
    private WR mWRData;
    private boolean mShowEMA = false;
    private boolean mShowBOLL = false;
    private boolean mShowRSI = false;
    private boolean mShowWR = false;

    /**
     * BOLL band range over the window, filled by setMaxMinBoll. drawBOLLLine uses it as its
     * vertical scale.
     */
    private double mMaxBoll, mMinBoll;
    /**
     * Range of the three RSI lines over the visible window, filled by setMaxMinRsi.
     */
    private double mMaxRsi, mMinRsi;

    /**
     * Absolute mOHLCData indices of the window's highest high and lowest low. Because the
     * comparisons are strict, the first entry found wins on ties. drawUpperRegion and drawTime
     * draw the value labels at these candles.
     */
    private int maxIndex, minIndex;


    /**
     * 5，10，30日均线
     */
    private List<MALineEntity> MALineData;
    /**
     * Volume moving averages, built by initMAStickLineData with three entries in the order 5, 10,
     * 30. drawVMAText reads them by position.
     */
    private List<MALineEntity> MAVLineData;

    /**
     * When set, onDraw draws the line of highs from drawTime instead of candles.
     */
    private boolean isTimeType = false;
    private boolean touchFlag = false;
    /**
     * True until the first drawn frame, which places the touch point at the view centre.
     */
    private boolean isFirstInitFlag = true;
    /**
     * When set, onDraw ends with the crosshair and title values from drawWithFingerClick. A slow
     * single-finger lift sets it when isOpenAnimator is on, and moves clear it.
     */
    private boolean touchPointFlag = false;
    /**
     * Number of equal steps between the lowest and highest y-axis titles in initAxisY.
     */
    private int latitudeNum = 4;

    private int longtitudeNum = DEFAULT_LOGITUDE_NUM;
    /**
     * Candle entries in index order, with entry 0 at the right edge. setOHLCData and
     * updateOHLCData clear and refill it. setmOHLCData replaces the reference without rebuilding
     * the MA or indicator data.
     */
    private List<MarketChartData> mOHLCData = new ArrayList<MarketChartData>();
    /**
     * Enables the fling: pointer tracking on ACTION_DOWN and the velocity check on ACTION_UP.
     */
    boolean isOpenAnimator = false;
    /**
     * These three flags decide which MA lines initMALineData builds. They also decide which values
     * the MA, EMA and BOLL title rows show.
     */
    private boolean mHave5Line = true;
    private boolean mHave10Line = true;
    private float lineWidth = 1.0f;
    private boolean mHave30Line = true;

    /**
     * isUpFill styles the rising candles (paintg) and isDownFill the falling ones (paintr) in
     * drawUpperRegion: FILL when set, STROKE otherwise.
     */
    private boolean isUpFill = true;
    private boolean isDownFill = true;
    private int mUpColor = DEFAULT_AXIS_TITLE_COLOR;
    private int mDownColor = DEFAULT_AXIS_TITLE_COLOR;
    /**
     * Chooses between an arrow with plain text and a filled bubble for the max and min price
     * labels in drawUpperRegion.
     */
    private boolean isArrow = false;
    /**
     * Text color of the max and min price labels drawn inside the bubbles.
     */
    public int mBubbleColor = DEFAULT_AXIS_TITLE_COLOR;
    private int maxValueTopColor = DEFAULT_AXIS_TITLE_COLOR;
    private int minValueBottomColor = DEFAULT_AXIS_TITLE_COLOR;
    /**
     * When set, drawSticks writes only the maximum volume label and skips the half and zero
     * labels.
     */
    private boolean showMaxValue = false;


    /**
     * Set during drags and pinches and cleared on lift; exposed through isTouchFlag.
     */
    public boolean isTouchFlag() {
        return touchFlag;
    }

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    /**
     * All three constructors do the same work. res must be assigned before init, because init
     * reads colors through it; the platform's fling velocity limits are read afterwards.
     */
    public KView(Context context) {
        super(context);
        this.mConext = context;
        res = mConext.getResources();
        init();
        // mMaxVelocity caps the speed the tracker computes on ACTION_UP.
        mMaxVelocity = ViewConfiguration.get(mConext).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(mConext).getScaledMinimumFlingVelocity();
    }

    public KView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mConext = context;
        res = mConext.getResources();
        init();
        mMaxVelocity = ViewConfiguration.get(mConext).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(mConext).getScaledMinimumFlingVelocity();
    }

    public KView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mConext = context;
        res = mConext.getResources();
        init();
        // Reads the fling velocity limits from ViewConfiguration.
        mMaxVelocity = ViewConfiguration.get(mConext).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(mConext).getScaledMinimumFlingVelocity();
    }


    public boolean isTouchPointFlag() {
        return touchPointFlag;
    }

    public void setTouchPointFlag(boolean touchPointFlag) {
        this.touchPointFlag = touchPointFlag;
    }

    /**
     * Sets the visible count directly, without the MIN_CANDLE_NUM and MAX_CANDLE_NUM bounds the
     * pinch zoom applies. initShowDataNum caps it at the data size on the next draw.
     */
    public void setShowDateNum(int showDateNum) {
        this.mShowDataNum = showDateNum;
    }


    public void setOpenAnimator(boolean isOpenAnimator) {
        this.isOpenAnimator = isOpenAnimator;
    }

    /**
     * Read by initMALineData, so it changes the MA lines only after the next setOHLCData or
     * updateOHLCData. It changes the MA, EMA and BOLL title rows on the next draw.
     */
    public void setHave5Line(boolean have5Line) {
        mHave5Line = have5Line;
    }

    /**
     * Takes effect on the next draw; no redraw is posted here.
     */
    public void setTimeType(boolean isTimeType) {
        this.isTimeType = isTimeType;
    }

    public void setHave10Line(boolean have10Line) {
        mHave10Line = have10Line;
    }


    /**
     * Stroke width for the MA, EMA, BOLL, volume MA and indicator lines.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setHave30Line(boolean have30Line) {
        mHave30Line = have30Line;
    }


    public void setUpFill(boolean upFill) {
        isUpFill = upFill;
    }

    public void setDownFill(boolean downFill) {
        isDownFill = downFill;
    }

    public void setUpColor(int upColor) {
        mUpColor = upColor;
    }

    public void setDownColor(int downColor) {
        mDownColor = downColor;
    }


    public void setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
    }

    public void setMaxValueTopColor(int maxValueTopColor) {
        this.maxValueTopColor = maxValueTopColor;
    }

    public void setMinValueBottomColor(int minValueBottomColor) {
        this.minValueBottomColor = minValueBottomColor;
    }

    public void setIsArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setShowMaxValue(boolean showMaxValue) {
        this.showMaxValue = showMaxValue;
    }

    public boolean isShowEMA() {
        return mShowEMA;
    }

    /**
     * Unlike setEMAShow, this sets only the flag. It leaves mShowMainMA and mShowBOLL as they are
     * and posts no redraw, so EMA appears only while MA is off.
     */
    public void setShowEMA(boolean mShowEMA) {
        this.mShowEMA = mShowEMA;
    }

    public boolean isShowBOLL() {
        return mShowBOLL;
    }

    /**
     * Sets only the flag: BOLL is drawn only while both MA and EMA are off, and no redraw is
     * posted.
     */
    public void setShowBOLL(boolean mShowBOLL) {
        this.mShowBOLL = mShowBOLL;
    }

    public boolean isShowRSI() {
        return mShowRSI;
    }

    /**
     * Sets only the flag. The inherited lower-chart layout fields keep their values, and RSI is
     * drawn only while MACD and KDJ are off.
     */
    public void setShowRSI(boolean mShowRSI) {
        this.mShowRSI = mShowRSI;
    }

    public boolean isShowWR() {
        return mShowWR;
    }

    /**
     * Sets only the flag. WR is drawn only while MACD, KDJ and RSI are all off.
     */
    public void setShowWR(boolean mShowWR) {
        this.mShowWR = mShowWR;
    }

    /**
     * Resets the window to DEFAULT_CANDLE_NUM entries from index 0 and loads the static line
     * colors from resources. Up and down colors start as the red and green resources.
     */
    private void init() {
        mShowDataNum = DEFAULT_CANDLE_NUM;
        mDataStartIndex = 0;
        mMaxPrice = 0;
        mMinPrice = 0;
        mShowKDJ = false;
        klineTimeline = res.getColor(R.color.kline5dayline);
        kline5dayline = res.getColor(R.color.kline5dayline);
        kline10dayline = res.getColor(R.color.kline10dayline);
        kline30dayline = res.getColor(R.color.kline30dayline);
        klineRed = res.getColor(R.color.kline_red);
        klineGreen = res.getColor(R.color.kline_green);
        mUpColor = klineRed;
        mDownColor = klineGreen;
    }

    /**
     * Writes the static field shared by all KView instances. drawTime reads it on every draw.
     */
    public void setKlineTimeline(int klineTimeline) {
        KView.klineTimeline = klineTimeline;
    }

    /**
     * Writes the static field for every instance. MA entries already built keep the color
     * initMALineData gave them, while drawMAText reads the static value on each draw.
     */
    public void setKline5dayline(int kline5dayline) {
        KView.kline5dayline = kline5dayline;
    }

    public void setKline10dayline(int kline10dayline) {
        KView.kline10dayline = kline10dayline;
    }

    public void setKline30dayline(int kline30dayline) {
        KView.kline30dayline = kline30dayline;
    }

    /**
     * Draws nothing unless there is data and mDataStartIndex is a valid index. The upper pass
     * (drawTime or drawUpperRegion) must run before the overlays and the lower chart, because it
     * sets mCandleWidth for the current mShowDataNum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mOHLCData != null && mOHLCData.size() > 0 && mDataStartIndex >= 0 && mDataStartIndex < mOHLCData.size()) {
            // Caps mShowDataNum at the data size before the axes and mCandleWidth are derived from
            // it.
            initShowDataNum();
            initAxisX();
            // initAxisY reads the mMinPrice and mMaxPrice left by the last range pass.
            // setCurrentData runs that pass after each data or window change.
            initAxisY();
            // Runs after the axis titles are set and before any layer, so the layers are painted
            // over whatever it draws.
            super.onDraw(canvas);
            if (isTimeType) {
                drawTime(canvas);
            } else {
                drawUpperRegion(canvas);
            }
            //change lower chart index
            if (mShowMACD) {
                drawMACD(canvas);
            } else if (mShowKDJ) {
                drawKDJ(canvas);
            } else if (mShowRSI) {
                drawRSILine(canvas);
            } else if (mShowWR) {
                drawWRLine(canvas);
            } else {
                // No lower indicator is selected. This clears all four flags and resets the
                // inherited DEFAULT_LOWER_LATITUDE_NUM and TITLE_NUMBER, as setIndexClose does.
                mShowMACD = false;
                mShowKDJ = false;
                mShowRSI = false;
                mShowWR = false;
                DEFAULT_LOWER_LATITUDE_NUM = 0;
                TITLE_NUMBER = 12f;
            }
            //draw touch label
            if (isFirstInitFlag) {
                // Runs once, on the first frame that has data.
                initTouchPoint();
                isFirstInitFlag = false;
            }
            //draw main chart index
            if (mShowMainMA) {
                // drawMALine and drawEMALine call setMaxMinPrice. After them, the price range and
                // maxIndex/minIndex follow lows and highs again, in time mode as well.
                drawMALine(canvas);
            }else if (mShowEMA){
                drawEMALine(canvas);
            } else if (mShowBOLL) {
                drawBOLLLine(canvas);
            }
            // Volume bars use the price range only to choose each bar's color; mMaxVol sets their
            // height.
            if (mShowVolume) {
                drawSticks(canvas);
            }
            if (mShowVolumeMA) {
                drawVMALine(canvas);
            }
            if (touchPointFlag) {
                drawWithFingerClick(canvas);
            }
        }
    }

    /**
     * Puts the touch point and the stored start position at the centre of the view.
     */
    private void initTouchPoint() {
        mStartX = getWidth() / 2;
        mStartY = super.getHeight() / 2;
        setTouchPoint(new PointF(mStartX, mStartY));
    }


    /**
     * Scans only the highs of the visible window, seeding min and max from its first entry. The
     * time line's range and its labels therefore follow the highs. Example: highs 10, 12, 9 from
     * index 5 give max 12 at index 6 and min 9 at index 7.
     */
    private void setTimeMaxMinPrice() {
        if (mOHLCData != null && mOHLCData.size() > 0 && mDataStartIndex >= 0 && mDataStartIndex < mOHLCData.size()) {
            mMinPrice = mOHLCData.get(mDataStartIndex).getHighPrice();
            mMaxPrice = mOHLCData.get(mDataStartIndex).getHighPrice();
            maxIndex = minIndex = mDataStartIndex;
            for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                MarketChartData data = mOHLCData.get(mDataStartIndex + i);
                if (mMinPrice > data.getHighPrice()) {
                    mMinPrice = data.getHighPrice();
                    minIndex = mDataStartIndex + i;
                }
                if (mMaxPrice < data.getHighPrice()) {
                    mMaxPrice = data.getHighPrice();
                    maxIndex = mDataStartIndex + i;
                }
            }
        }
    }

    /**
     * Joins the highs of the visible entries with straight segments, then marks the highest and
     * lowest points with a circle and a label. Points are placed right to left from the plot's
     * right edge, one mCandleWidth apart. Each y is (mMaxPrice - high) * pixelRate below the title
     * and margin.
     */
    private void drawTime(Canvas canvas) {
        if (mOHLCData != null) {
            setTimeMaxMinPrice();
            // Dividing by 10.0 and multiplying by 10.0 leaves the value unchanged. The result is
            // the plot width split into mShowDataNum slots.
            mCandleWidth = (double) (getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2) / 10.0 * 10.0 / mShowDataNum;
            double candleHeight = getUperChartHeight();
            // Pixels per price unit: the upper chart height over the window's range of highs, so
            // mMaxPrice maps to the top and mMinPrice to the bottom.
            double pixelRate = candleHeight / (mMaxPrice - mMinPrice);

            float cX = 0;
            float cY = 0;
            float bX = 0;
            float bY = 0;
            Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pathPaint.setStrokeWidth(4);
            pathPaint.setAntiAlias(true);
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setPathEffect(new CornerPathEffect(500)); // 设置边角为圆角半径
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
            pathPaint.setColor(KView.klineTimeline);
            pathPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint bgpathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgpathPaint.setAntiAlias(true);
            bgpathPaint.setStrokeJoin(Paint.Join.ROUND);
            bgpathPaint.setStyle(Paint.Style.FILL);//设置填充
            bgpathPaint.setColor(mBackGround);
            bgpathPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            /*转折点边框*/
            Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            limitPaint.setStrokeWidth(4);
            limitPaint.setAntiAlias(true);
            limitPaint.setStrokeJoin(Paint.Join.ROUND);
            limitPaint.setStyle(Paint.Style.STROKE);
            limitPaint.setColor(KView.klineTimeline);
            limitPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

            // Each step draws a segment from the previous point (bX, bY) to the current one; the
            // first point only seeds them. Both ends are held at MIDDLE_CHART_TOP - TITLE_HEIGHT *
            // 2 at most, so the line stays above the volume title.
            for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                cX = (float) (x - mCandleWidth * i - mCandleWidth * 0.5);
                // The current y is clamped to that bottom limit before drawing.
                cY = (((mMaxPrice - mOHLCData.get(mDataStartIndex + i).getHighPrice()) * pixelRate) + Up_chart_margin + Up_title_height > MIDDLE_CHART_TOP - TITLE_HEIGHT * 2 ? MIDDLE_CHART_TOP - TITLE_HEIGHT * 2
                        : (float) ((mMaxPrice - mOHLCData.get(mDataStartIndex + i).getHighPrice()) * pixelRate) + Up_chart_margin + Up_title_height);
                if (i != 0) {
                    if (bY > MIDDLE_CHART_TOP - TITLE_HEIGHT * 2) {
                        bY = MIDDLE_CHART_TOP - TITLE_HEIGHT * 2;
                    }
                    canvas.drawLine(bX, bY, cX, cY, pathPaint);
                }
                // bY is stored unclamped here and clamped only when it becomes the segment start
                // on the next step.
                bX = (float) ((super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2) - mCandleWidth * i - mCandleWidth
                        * 0.5);
                bY = (float) (((mMaxPrice - mOHLCData.get(mDataStartIndex + i).getHighPrice()) * pixelRate) + Up_chart_margin + Up_title_height);
            }
            //绘制数字
            for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                // Second pass: draws the max and min markers over the finished line, using the
                // unclamped y.
                double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                cX = (float) (x - mCandleWidth * i - mCandleWidth * 0.5);
                cY = (float) ((mMaxPrice - mOHLCData.get(mDataStartIndex + i).getHighPrice()) * pixelRate) + Up_chart_margin + Up_title_height;
                Rect rect = new Rect();
                // Max label: it goes 1.5 text widths left of the point when the text width fits
                // left of it, otherwise 0.2 widths to the right. It sits 1.1 text sizes above the
                // point.
                if (mDataStartIndex + i == maxIndex) {
                    String str = "" + mOHLCData.get(mDataStartIndex + i).getHighPrice();
                    // The width is measured on the raw concatenated string, while the text drawn
                    // is the deFormatNew form of the same value.
                    pathPaint.getTextBounds(str, 0, 1, rect);
                    float textWidth = pathPaint.measureText(str);
                    if (cX - textWidth > 0) {
                        // The fill in the background color hides the line under the marker before
                        // the ring is stroked on top.
                        canvas.drawCircle(cX, cY, 10, bgpathPaint);
                        canvas.drawCircle(cX, cY, 10, limitPaint);
                        canvas.drawText(deFormatNew("" + mOHLCData.get(mDataStartIndex + i).getHighPrice(), 8), cX - textWidth * 1.5f,
                                cY - DEFAULT_AXIS_TITLE_SIZE * 1.1f, pathPaint);
                    } else {
                        canvas.drawCircle(cX, cY, 10, bgpathPaint);
                        canvas.drawCircle(cX, cY, 10, limitPaint);
                        canvas.drawText(deFormatNew("" + mOHLCData.get(mDataStartIndex + i).getHighPrice(), 8), cX + textWidth * 0.2f,
                                cY - DEFAULT_AXIS_TITLE_SIZE * 1.1f, pathPaint);
                    }
                }
                // Min label: it goes to the left when its text would pass the view's right edge,
                // otherwise to the right. It sits 1.4 text sizes below the point.
                if (mDataStartIndex + i == minIndex) {
                    String minStr = "" + mOHLCData.get(mDataStartIndex + i).getHighPrice();
                    pathPaint.getTextBounds(minStr, 0, 1, rect);
                    float textWidth = pathPaint.measureText(minStr);
                    if (cX + textWidth > super.getWidth()) {
                        canvas.drawCircle(cX, cY, 10, bgpathPaint);
                        canvas.drawCircle(cX, cY, 10, limitPaint);
                        canvas.drawText(deFormatNew("" + mOHLCData.get(mDataStartIndex + i).getHighPrice(), 8), cX - textWidth * 1.5f,
                                cY + DEFAULT_AXIS_TITLE_SIZE * 1.4f, pathPaint);
                    } else {
                        canvas.drawCircle(cX, cY, 10, bgpathPaint);
                        canvas.drawCircle(cX, cY, 10, limitPaint);
                        canvas.drawText(deFormatNew("" + mOHLCData.get(mDataStartIndex + i).getHighPrice(), 8), cX + textWidth * 0.2f,
                                cY + DEFAULT_AXIS_TITLE_SIZE * 1.4f, pathPaint);
                    }
                }
            }
        }
    }

    /**
     * Needs mDataStartIndex + mShowDataNum to be strictly below the list size; otherwise the
     * previous range stays. Both ends are seeded from RSI6 of the first entry. They are then
     * widened by the least and greatest of RSI6, RSI12 and RSI24 of each visible entry.
     */
    private void setMaxMinRsi() {
        if (mRSIData != null && mRSIData.getDataList().size() != 0 && mDataStartIndex >= 0 && mDataStartIndex + mShowDataNum < mRSIData.getDataList().size()) {
            mMaxRsi = mRSIData.getDataList().get(mDataStartIndex).getRSI6Value();
            mMinRsi = mRSIData.getDataList().get(mDataStartIndex).getRSI6Value();
            for (int i = 0; i < mShowDataNum; i++) {
                RSILineEntity entity = mRSIData.getDataList().get(mDataStartIndex + i);
                final double min = Math.min(entity.getRSI24Value(), Math.min(entity.getRSI6Value(), entity.getRSI12Value()));
                mMinRsi = Math.min(mMinRsi, min);
                final double max = Math.max(entity.getRSI24Value(), Math.max(entity.getRSI6Value(), entity.getRSI12Value()));
                mMaxRsi = Math.max(mMaxRsi, max);
            }
        }
    }

    /**
     * Band range over the visible window: the lower band gives the minimum and the upper band the
     * maximum. Without mDataStartIndex + mShowDataNum <= size, the
     * previous values stay.
     */
    private void setMaxMinBoll() {
        if (mBOLLData != null && mBOLLData.getDataList().size() != 0 && mDataStartIndex >= 0 && mDataStartIndex + mShowDataNum <= mBOLLData.getDataList().size()) {
            mMaxBoll = mBOLLData.getDataList().get(mDataStartIndex).getUpValue();
            mMinBoll = mBOLLData.getDataList().get(mDataStartIndex).getDownValue();
            // Example: upper bands 12 and 13 with lower bands 8 and 7 over two entries give
            // mMaxBoll 13 and mMinBoll 7.
            for (int i = 0; i < mShowDataNum; i++) {
                BOLLineEntity data = mBOLLData.getDataList().get(mDataStartIndex + i);
                mMinBoll = Math.min(mMinBoll, data.getDownValue());
                mMaxBoll = Math.max(mMaxBoll, data.getUpValue());
            }
        }
    }

    /**
     * Draws the middle, upper and lower bands as three polylines over the visible window. They are
     * scaled to the band range from setMaxMinBoll instead of the price range, so they do not share
     * the candles' vertical scale. Points run right to left, one mCandleWidth apart, at each
     * slot's centre.
     */
    public void drawBOLLLine(Canvas canvas) {
        if (mBOLLData != null && mBOLLData.getDataList().size() != 0) {
            Paint paintLineOne = new Paint();
            paintLineOne.setStrokeWidth(lineWidth);
            paintLineOne.setColor(mBOLLData.getMiddleColor());
            paintLineOne.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint paintLineTwo = new Paint();
            paintLineTwo.setStrokeWidth(lineWidth);
            paintLineTwo.setColor(mBOLLData.getUpColor());
            paintLineTwo.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint paintLineThree = new Paint();
            paintLineThree.setStrokeWidth(lineWidth);
            paintLineThree.setColor(mBOLLData.getDownColor());
            paintLineThree.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            setMaxMinBoll();
            double chartHeight = getUperChartHeight();
            // Pixels per unit of band value. A band value v maps to (mMaxBoll - v) times this
            // below the upper chart's title and margin.
            double candleHeight = chartHeight / (mMaxBoll - mMinBoll);

            float startXOne = 0;
            float stopXOne = 0;
            float startYOne = 0;
            float stopYOne = 0;
            float startYTwo = 0;
            float stopYTwo = 0;
            float startYThree = 0;
            float stopYThree = 0;

            // i is an absolute list index and i - mDataStartIndex is the slot counted from the
            // right. The first index only stores the start points.
            for (int i = mDataStartIndex; i < mShowDataNum + mDataStartIndex && i < mBOLLData.getDataList().size(); i++) {
                double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                stopXOne = (float) (x - (i - mDataStartIndex) * mCandleWidth - mCandleWidth * 0.5);
                stopYOne = (float) ((mMaxBoll - mBOLLData.getDataList().get(i).getMiddleValue()) * candleHeight) + Up_chart_margin + Up_title_height;
                stopYTwo = (float) ((mMaxBoll - mBOLLData.getDataList().get(i).getUpValue()) * candleHeight) + Up_chart_margin + Up_title_height;
                stopYThree = (float) ((mMaxBoll - mBOLLData.getDataList().get(i).getDownValue()) * candleHeight) + Up_chart_margin + Up_title_height;
                if (i != mDataStartIndex) {
                    canvas.drawLine(startXOne, startYOne, stopXOne, stopYOne, paintLineOne);
                    canvas.drawLine(startXOne, startYTwo, stopXOne, stopYTwo, paintLineTwo);
                    canvas.drawLine(startXOne, startYThree, stopXOne, stopYThree, paintLineThree);
                }
                startYOne = stopYOne;
                startXOne = stopXOne;
                startYTwo = stopYTwo;
                startYThree = stopYThree;
            }
        }
    }

    /**
     * Draws EMA5, EMA10 and EMA30 over the visible window on the candles' price scale.
     * setMaxMinPrice recomputes the low/high range first, so an EMA outside that range is drawn
     * past the chart's edges.
     */
    public void drawEMALine(Canvas canvas) {
        if (mEMAData != null && mEMAData.getDataList().size() != 0) {
            Paint paintLineOne = new Paint();
            paintLineOne.setStrokeWidth(lineWidth);
            paintLineOne.setColor(mEMAData.getEma5Color());
            paintLineOne.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint paintLineTwo = new Paint();
            paintLineTwo.setStrokeWidth(lineWidth);
            paintLineTwo.setColor(mEMAData.getEma10Color());
            paintLineTwo.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint paintLineThree = new Paint();
            paintLineThree.setStrokeWidth(lineWidth);
            paintLineThree.setColor(mEMAData.getEma30Color());
            paintLineThree.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            // Also resets maxIndex and minIndex to the window's highest high and lowest low.
            setMaxMinPrice();
            double chartHeight = getUperChartHeight();
            double candleHeight = chartHeight / (mMaxPrice - mMinPrice);

            float startXOne = 0;
            float stopXOne = 0;
            float startYOne = 0;
            float stopYOne = 0;
            float startYTwo = 0;
            float stopYTwo = 0;
            float startYThree = 0;
            float stopYThree = 0;

            for (int i = mDataStartIndex; i < mShowDataNum + mDataStartIndex && i < mEMAData.getDataList().size(); i++) {
                double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                EMALineEntity entity = mEMAData.getDataList().get(i);
                stopXOne = (float) (x - (i - mDataStartIndex) * mCandleWidth - mCandleWidth * 0.5);
                stopYOne = (float) ((mMaxPrice - entity.getEMA5Value()) * candleHeight) + Up_chart_margin + Up_title_height;
                stopYTwo = (float) ((mMaxPrice - entity.getEMA10Value()) * candleHeight) + Up_chart_margin + Up_title_height;
                stopYThree = (float) ((mMaxPrice - entity.getEMA30Value()) * candleHeight) + Up_chart_margin + Up_title_height;
                if (i != mDataStartIndex) {
                    canvas.drawLine(startXOne, startYOne, stopXOne, stopYOne, paintLineOne);
                    canvas.drawLine(startXOne, startYTwo, stopXOne, stopYTwo, paintLineTwo);
                    canvas.drawLine(startXOne, startYThree, stopXOne, stopYThree, paintLineThree);
                }
                startYOne = stopYOne;
                startXOne = stopXOne;
                startYTwo = stopYTwo;
                startYThree = stopYThree;
            }
        }
    }

    /**
     * Writes the MA values of the selected entry left to right in the upper title row, each
     * segment starting where the previous one's measured width ends. The entries of
     * MALineData are read in the order 5, 10, 30, counting only lines whose flag is set.
     */
    public void drawMAText(List<MALineEntity> MALineData, Canvas canvas, int mCurrentSelector, int ma5color,
                           int ma10color, int ma30color) {
        // Only the first MA list's length is checked against mCurrentSelector. The lists from
        // initMA all have the length of mOHLCData.
        if (MALineData.get(0).getLineData().size() > mCurrentSelector) {
            // line advances past each included entry, matching initMALineData, which adds only the
            // flagged lines in the same order. Example: with MA5 off, MA10 is read from entry 0
            // and MA30 from entry 1.
            int line = 0;
            String text1 = "";
            if (mHave5Line) {
                text1 = "MA5：" + DecimalFormatUtil.create("#.########").format(MALineData.get(line++).getLineData().get(mCurrentSelector));
            }

            String text2 = "";
            if (mHave10Line) {
                text2 = " MA10：" + DecimalFormatUtil.create("#.########").format(MALineData.get(line++).getLineData().get(mCurrentSelector));
            }

            String text3 = "";
            if (mHave30Line) {
                text3 = " MA30：" + DecimalFormatUtil.create("#.########")
                        .format(MALineData.get(line).getLineData().get(mCurrentSelector));
            }

            Paint paint = new Paint();
            paint.setColor(ma5color);
            paint.setAntiAlias(true);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            // The baseline is three title heights down plus 4 px. Each later text starts where the
            // previous one ends, with 4 px more before the third. Empty strings measure 0, so a
            // hidden line leaves no gap.
            canvas.drawText(text1, 4, TITLE_HEIGHT * 3 + 4, paint);
            float ma5 = paint.measureText(text1);
            Paint paint1 = new Paint();
            paint1.setColor(ma10color);
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text2, 4 + ma5, TITLE_HEIGHT * 3 + 4, paint1);
            float ma10 = paint1.measureText(text2);
            Paint paint2 = new Paint();
            paint2.setColor(ma30color);
            paint2.setAntiAlias(true);
            paint2.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text3, 4 + ma5 + 4 + ma10, TITLE_HEIGHT * 3 + 4, paint2);
        }
    }

    /**
     * Writes EMA5, EMA10 and EMA30 of the entry at mCurrentSelector in one row, laid out as in
     * drawMAText. All three values come from the same EMA entry, and the MA line flags decide
     * which are shown.
     */
    public void drawEMAText(EMA mEMAData, Canvas canvas, int mCurrentSelector, int ma5color,
                           int ma10color, int ma30color) {
        if (mEMAData.getDataList().size() > mCurrentSelector) {
            String text1 = "";
            if (mHave5Line) {
                text1 = "EMA5：" + DecimalFormatUtil.create("#.########").format(mEMAData.getDataList().get(mCurrentSelector).getEMA5Value());
            }

            String text2 = "";
            if (mHave10Line) {
                text2 = " EMA10：" + DecimalFormatUtil.create("#.########").format(mEMAData.getDataList().get(mCurrentSelector).getEMA10Value());
            }

            String text3 = "";
            if (mHave30Line) {
                text3 = " EMA30：" + DecimalFormatUtil.create("#.########")
                        .format(mEMAData.getDataList().get(mCurrentSelector).getEMA30Value());
            }

            Paint paint = new Paint();
            paint.setColor(ma5color);
            paint.setAntiAlias(true);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text1, 4, TITLE_HEIGHT * 3 + 4, paint);
            float ma5 = paint.measureText(text1);
            Paint paint1 = new Paint();
            paint1.setColor(ma10color);
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text2, 4 + ma5, TITLE_HEIGHT * 3 + 4, paint1);
            float ma10 = paint1.measureText(text2);
            Paint paint2 = new Paint();
            paint2.setColor(ma30color);
            paint2.setAntiAlias(true);
            paint2.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text3, 4 + ma5 + 4 + ma10, TITLE_HEIGHT * 3 + 4, paint2);
        }
    }

    /**
     * Writes the middle, upper and lower band of the selected entry. The middle text is gated by
     * mHave10Line and drawn in ma10color, the upper by mHave5Line in ma5color, the lower by
     * mHave30Line in ma30color. The crosshair pass passes the up, middle and down colors in that
     * order, so each band's text gets that band's line color.
     */
    public void drawBOLLText(BOLL mBOLLData, Canvas canvas, int mCurrentSelector, int ma5color,
                            int ma10color, int ma30color) {
        if (mBOLLData.getDataList().size() > mCurrentSelector) {
            String text1 = "";
            if (mHave10Line) {
                text1 = "BOLL：" + DecimalFormatUtil.create("#.########").format(mBOLLData.getDataList().get(mCurrentSelector).getMiddleValue());
            }

            String text2 = "";
            if (mHave5Line) {
                text2 = " UB：" + DecimalFormatUtil.create("#.########").format(mBOLLData.getDataList().get(mCurrentSelector).getUpValue());
            }

            String text3 = "";
            if (mHave30Line) {
                text3 = " LB：" + DecimalFormatUtil.create("#.########")
                        .format(mBOLLData.getDataList().get(mCurrentSelector).getDownValue());
            }

            Paint paint = new Paint();
            paint.setColor(ma10color);
            paint.setAntiAlias(true);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text1, 4, TITLE_HEIGHT * 3 + 4, paint);
            float ma5 = paint.measureText(text1);
            Paint paint1 = new Paint();
            paint1.setColor(ma5color);
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text2, 4 + ma5, TITLE_HEIGHT * 3 + 4, paint1);
            float ma10 = paint1.measureText(text2);
            Paint paint2 = new Paint();
            paint2.setColor(ma30color);
            paint2.setAntiAlias(true);
            paint2.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text3, 4 + ma5 + 4 + ma10, TITLE_HEIGHT * 3 + 4, paint2);
        }
    }

    /**
     * 绘制成交量及成交量均线的数值
     */
    public void drawVMAText(List<MALineEntity> MALineData, Canvas canvas, int mCurrentSelector, int volume,
                            int ma5color, int ma10color, int ma30color) {
        // Guards only on the first volume MA list; mCurrentSelector must also be valid in
        // mOHLCData, whose size those lists match. Writes the volume and the three volume MAs in
        // one row just above MIDDLE_CHART_TOP. Each text starts after the measured width of the
        // previous one plus 4 px.
        if (MALineData.get(0).getLineData().size() > mCurrentSelector) {
            String text4 = res.getString(R.string.vol) + DecimalFormatUtil.create("#.########").format(mOHLCData.get(mCurrentSelector).getVol());
            Paint paintvolume = new Paint();
            paintvolume.setColor(volume);
            paintvolume.setAntiAlias(true);
            paintvolume.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text4, 2, MIDDLE_CHART_TOP - 10, paintvolume);
            // Reads entries 0, 1 and 2 by position; initMAStickLineData builds exactly these
            // three.
            String text1 = " MA5：" + DecimalFormatUtil.create("#.########").format(MALineData.get(0).getLineData().get(mCurrentSelector));
            String text2 = " MA10：" + DecimalFormatUtil.create("#.########").format(MALineData.get(1).getLineData().get(mCurrentSelector));
            String text3 = " MA30：" + DecimalFormatUtil.create("#.########")
                    .format(MALineData.get(2).getLineData().get(mCurrentSelector));
            float ma4 = paintvolume.measureText(text4);
            Paint paint = new Paint();
            paint.setColor(ma5color);
            paint.setAntiAlias(true);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text1, 4 + ma4, MIDDLE_CHART_TOP - 10, paint);
            float ma5;
            ma5 = paint.measureText(text1);
            Paint paint1 = new Paint();
            paint1.setColor(ma10color);
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text2, 4 + ma4 + 4 + ma5, MIDDLE_CHART_TOP - 10, paint1);
            float ma10;
            ma10 = paint1.measureText(text2);
            Paint paint2 = new Paint();
            paint2.setColor(ma30color);
            paint2.setAntiAlias(true);
            paint2.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            canvas.drawText(text3, 4 + ma4 + 4 + ma5 + 4 + ma10, MIDDLE_CHART_TOP - 10, paint2);
        }
    }


    /**
     * Fills the crosshair titles and the title rows for the entry under the touch point, then lets
     * the superclass draw. The entry index is mShowDataNum - 1 - getSelectedIndex() +
     * mDataStartIndex, because columns run left to right from the highest visible index down to
     * mDataStartIndex. Example: with start 10 and 40 shown, column 0 reads entry 49 and column 39
     * reads entry 10.
     */
    @Override
    protected void drawWithFingerClick(Canvas canvas) {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            int axisXPointInAllPoint = getSelectedIndex();
            if (super.getTouchPoint() != null) {
                float touchX;
                float touchY = super.getTouchPoint().y;
                if (touchY < Up_title_height + Up_chart_margin) {
                    touchY = Up_title_height + Up_chart_margin;
                }
                if (touchY > Up_title_height + Up_chart_margin + getUperChartHeight()) {
                    touchY = Up_title_height + Up_chart_margin + getUperChartHeight();
                }
                //绘制指标线里面的数据
                if (mOHLCData != null && mOHLCData.size() > 0 && mOHLCData.size() >
                        ((mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex))) {
                    // The x crosshair title is the entry's getTime3 value.
                    setAxisXClickTitle(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getTime3()));
                    if (touchPoint != null) {
                        // The y crosshair title depends on the band the finger is in. The upper
                        // chart shows the high price, the band between MIDDLE_CHART_TOP and the
                        // lower title shows the volume, and the lower chart or anything below it
                        // gets empty text.
                        if (touchPoint.y < (MIDDLE_CHART_TOP - TITLE_HEIGHT)) {
                            LogUtils.e("dev：", "top");
                            setAxisYClickTitle(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getHighPrice()));
                        } else if (touchPoint.y < (LOWER_CHART_TOP - TITLE_HEIGHT) && touchPoint.y > MIDDLE_CHART_TOP) {
                            LogUtils.e("dev：", "middle");
                            setAxisYClickTitle(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getVol()));
                        } else if (touchPoint.y < (getHeight() - DisplayUtil.dip2px(mConext, 24)) && touchPoint.y > LOWER_CHART_TOP) {
                            setAxisYClickTitle("");
                        } else {
                            setAxisYClickTitle("");
                        }
                    }
                    // Re-applies the stored start position as the touch point for the next frame.
                    touchX = mStartX;
                    touchY = mStartY;
                    super.setTouchPoint(new PointF(touchX, touchY));
                }
                // isShowTitle is inherited. The size check keeps the title lookups below inside
                // mOHLCData. The top box shows open, high, low and close, each cut to eight
                // decimals by deFormatNew.
                if (isShowTitle && (mOHLCData.size() > (mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex))) {
                    //绘制顶部的标题
                    super.drawAlphaTopTextBox(
                            res.getString(R.string.open)+ deFormatNew(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getOpenPrice()), 8)
                                    + res.getString(R.string.full_kline_high) + deFormatNew(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getHighPrice()), 8)
                                    + res.getString(R.string.full_kline_low) + deFormatNew(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getLowPrice()), 8)
                                    + res.getString(R.string.close) + deFormatNew(String.valueOf(mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getClosePrice()), 8), canvas,
                            mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex));
                    // Second title box: gain and amplitude of the same entry from
                    // obtainGainOrAmplitudeData.
                    super.drawGainOrAmplitudeDataTextBox(
                            obtainGainOrAmplitudeData(mOHLCData, mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex), canvas,
                            mOHLCData.get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex));
                    //绘制5dma，10dma，30dma
                    if (mShowMainMA) {
                        drawMAText(MALineData, canvas, mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex, KView.kline5dayline,
                                KView.kline10dayline, KView.kline30dayline);
                    }
                    if (mShowEMA && mEMAData != null) {
                        drawEMAText(mEMAData, canvas, mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex, mEMAData.getEma5Color(),
                                mEMAData.getEma10Color(), mEMAData.getEma30Color());
                    }
                    if (mShowBOLL && mBOLLData != null) {
                        drawBOLLText(mBOLLData, canvas, mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex, mBOLLData.getUpColor(),
                                mBOLLData.getMiddleColor(), mBOLLData.getDownColor());
                    }

                    //绘制成交量均线数值
                    if (mMACDData != null) {
                        // setOHLCData and updateOHLCData build mMACDData and MAVLineData in the
                        // same step, so the outer null check also means the volume MA lists exist.
                        // drawVMALine runs a second time in this frame, after the title boxes.
                        if (mShowVolume) {
                            if (mShowVolumeMA) {
                                drawVMAText(MAVLineData, canvas, mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex, KView.volumeColor,
                                        KView.kline5dayline, KView.kline10dayline, KView.kline30dayline);
                                drawVMALine(canvas);
                            }
                        }
                    }

                    //绘制指标线的标题
                    //绘制MACD(12,26,9)  MACD： 12.48   DIF： 12.80   DEA： 13.00
                    if (mMACDData != null && mShowMACD) {
                        // The MACD, KDJ, RSI and WR titles read the same entry index from their
                        // own lists. A plain DecimalFormat with the #.######## pattern prints at
                        // most eight fraction digits and drops trailing zeros.
                        drawMACDTitle("MACD(12,26,9) ", " MACD：" + DecimalFormatUtil.create("#.########")
                                        .format(mMACDData.getBAR().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                " DIF：" + DecimalFormatUtil.create("#.########")
                                        .format(mMACDData.getDIF().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                " DEA：" + new DecimalFormat("#.########")
                                        .format(mMACDData.getDEA().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                canvas);
                    }
                    //绘制KDJ    KDJ（9,3,3)
                    if (mKDJData != null && mShowKDJ) {
                        drawKDJTitle("KDJ(9,3,3) ", " K：" + DecimalFormatUtil.create("#.########")
                                        .format(mKDJData.getK().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                " D：" + DecimalFormatUtil.create("#.########")
                                        .format(mKDJData.getD().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                " J：" + new DecimalFormat("#.########")
                                        .format(mKDJData.getJ().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex)),
                                canvas);
                    }
                    //RSI（6，12，24）
                    if (mRSIData != null && mShowRSI) {
                        drawRSITitle(" RSI6：" + DecimalFormatUtil.create("#.########")
                                        .format(mRSIData.getDataList().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getRSI6Value())
                                , mRSIData.getRSI6Color(),
                                " RSI12：" + DecimalFormatUtil.create("#.########")
                                        .format(mRSIData.getDataList().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getRSI12Value()),
                                mRSIData.getRSI12Color(),
                                " RSI24：" + new DecimalFormat("#.########")
                                        .format(mRSIData.getDataList().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getRSI24Value()),
                                mRSIData.getRSI24Color(), canvas);
                    }
                    //WR（5，30）
                    if (mWRData != null && mShowWR) {
                        drawWRTitle(" WR5：" + DecimalFormatUtil.create("#.########")
                                        .format(mWRData.getDataList().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getWR5Value())
                                , mWRData.getWR5Color(),
                                " WR30：" + DecimalFormatUtil.create("#.########")
                                        .format(mWRData.getDataList().get(mShowDataNum - 1 - axisXPointInAllPoint + mDataStartIndex).getWR30Value()),
                                mWRData.getWR30Color(), canvas);
                    }
                }
                // Called last, after this class has set the axis titles.
                super.drawWithFingerClick(canvas);
            }
        }
    }

    /**
     * 获取当前涨跌幅数据或者振幅数据
     *
     * @param mOHLCData
     * @param index
     */
    private String obtainGainOrAmplitudeData(List<MarketChartData> mOHLCData, int index) {
        if (mOHLCData.size() == 1) {
            return " " + res.getString(R.string.kline_gain) + "0.00% " + res.getString(R.string.kline_amplitude) + "0.00%";
        }
        String gain = "0.00%";
        String amplitude = "0.00%";
        // The last entry keeps 0.00%. Only entries that have an index + 1
        // neighbour are computed.
        if (index >= 0 && index <= mOHLCData.size() - 2) {
            gain = String.valueOf(ComputeUtil.round(
                    ((mOHLCData.get(index).getClosePrice() - mOHLCData.get(index + 1).getClosePrice()) / mOHLCData.get(index + 1).getClosePrice()) * 100,
                    2)) + "%";
            amplitude = String
                    .valueOf(ComputeUtil.round(((mOHLCData.get(index).getHighPrice() - mOHLCData.get(index).getLowPrice()) / mOHLCData.get(index + 1).getClosePrice()) * 100,
                            2)) + "%";
        }
        return res.getString(R.string.kline_gain) + gain + " " + res.getString(R.string.kline_amplitude) + amplitude;
    }

    /**
     * Maps the touch x to a visible column from 0 to mShowDataNum - 1, counted from the left. The
     * superclass's getAxisXGraduate value is parsed, scaled by mShowDataNum, floored, then
     * clamped. Example: 0.5 with 40 shown gives column 20, and 1.0 gives 40, clamped to 39. With
     * no touch point the result is 0.
     */
    public int getSelectedIndex() {
        if (super.getTouchPoint() == null) {
            return 0;
        }
        String axisScale = super.getAxisXGraduate(Float.valueOf(super.getTouchPoint().x));
        int point = (int) Math.floor(Float.valueOf(axisScale) * mShowDataNum);
        if (point >= mShowDataNum) {
            point = mShowDataNum - 1;
        } else if (point < 0) {
            point = 0;
        }
        return point;
    }

    /**
     * Asks the parent chain not to intercept on every event, so a scrolling parent does not take
     * over drags or pinches on the chart.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Single-finger events scroll: each move shifts mDataStartIndex by the candle widths
     * travelled, and a fast lift can start a fling. Two-finger moves change mShowDataNum. The view
     * consumes every event, even when it has no data.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            if (event.getPointerCount() == 1) {
                // Every single-finger event feeds the velocity tracker for the fling check on
                // lift.
                acquireVelocityTracker(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("ACTION_UP-单指按下");
                        setTouchFlag(true);
                        LogUtils.e("ACTION_DOWN");
                        if (isOpenAnimator) {
                            mPointerId = event.getPointerId(0);
                        }
                        LogUtils.e(TAG, "touchX=" + mStartX);
                        LogUtils.e(TAG, "touchY=" + mStartY);
                        // The position is stored both as the drag origin and as the crosshair
                        // point.
                        mStartX = event.getX();
                        mStartY = event.getY();
                        super.setTouchPoint(new PointF(mStartX, mStartY));
                        postInvalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setTouchFlag(true);
                        setTouchPointFlag(false);
                        LogUtils.e("ACTION_MOVE-单指移动");
                        if (mOHLCData != null && mOHLCData.size() > 0) {
                            // A positive spacing is a drag to the right, which raises
                            // mDataStartIndex and brings higher indices into view. A drag to the
                            // left lowers it toward entry 0 at the right edge.
                            float horizontalSpacing = event.getX() - mStartX;
                            int plotNum = 1;
                            // Whole candle widths travelled, at least 1. Example: a 60 px move
                            // with 24.45 px candles moves 2 entries, and a 10 px move still moves
                            // 1.
                            plotNum = (int) Math.abs(Math.floor(Math.abs(horizontalSpacing) / mCandleWidth));
                            if (plotNum == 0) {
                                plotNum = 1;
                            }
                            LogUtils.e("horizontalSpacing：" + horizontalSpacing);
                            LogUtils.e("mOHLCData.size()：" + mOHLCData.size());
                            if (horizontalSpacing < 0) {
                                mDataStartIndex -= plotNum;
                                if (mDataStartIndex < 0) {
                                    mDataStartIndex = 0;
                                }
                            } else if (horizontalSpacing > 0) {
                                mDataStartIndex += plotNum;
                                // Upper bound: once the start reaches size - mShowDataNum, it is
                                // set one below that. Example: 100 entries with 40 shown cap the
                                // start at 59, so the window ends at entry 98.
                                if (mDataStartIndex >= mOHLCData.size() - mShowDataNum) {
                                    mDataStartIndex = mOHLCData.size() - mShowDataNum - 1;
                                }
                            }
                            // Catches a negative result of that cap, which occurs when the list
                            // holds no more entries than are shown.
                            if (mDataStartIndex < 0) {
                                mDataStartIndex = 0;
                            }
                            LogUtils.e("mDataStartIndex：" + mDataStartIndex);
                            // The origin follows the finger, so the next move measures only the
                            // new distance.
                            mStartX = event.getX();
                            mStartY = event.getY();
                            // Recomputes the visible range before the redraw.
                            setCurrentData();
                            postInvalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.e("ACTION_UP-单指抬起");
                        setTouchFlag(false);
                        if (isOpenAnimator) {
                            // Speed in pixels per second, capped at the platform maximum.
                            mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                            float velocityX = mVelocityTracker.getXVelocity(mPointerId);

                            LogUtils.e("ACTION_UP velocityX", velocityX + "");
                            LogUtils.e(TAG, "mMinVelocity ", mMinVelocity + "");
                            LogUtils.e(TAG, "mMaxVelocity ", mMaxVelocity + "");
                            // A lift slower than 1600 px/s starts no fling. It turns the crosshair
                            // on and returns at once.
                            if (Math.abs(velocityX) < 1600) {
                                //抬起手指
                                setTouchFlag(false);
                                LogUtils.e(TAG, "velocityX:" + velocityX);
                                LogUtils.e(TAG, "Math.abs(velocityX) > 1500.0F");
                                setTouchPointFlag(true);
                                return true;
                            }
                            // A fling starts only while the window is past entry 0. The tracker is
                            // then released, and the next gesture obtains a new one.
                            if (mDataStartIndex < mOHLCData.size() && mDataStartIndex > 0) {
                                startMotion(event, velocityX);
                                releaseVelocityTracker();
                            }
                            setTouchPointFlag(false);
                        }
                        break;
                }
            } else if (event.getPointerCount() == 2) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        setTouchFlag(true);
                        LogUtils.e("两指放下");
                        setTouchPointFlag(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.e("两指移动");
                        setTouchPointFlag(false);
                        setTouchFlag(true);
                        // During a pinch, the first pointer's position becomes the touch point.
                        mStartX = event.getX();
                        mStartY = event.getY();
                        super.setTouchPoint(new PointF(mStartX, mStartY));
                        float newdistance;

                        if (count == 0) {
                            // First move of a pair: record the current distance as the reference.
                            olddistance = spacing(event);
                            count++;
                        } else {
                            count = 0;
                            newdistance = spacing(event);
                            // Zoom step in candles: the current finger distance in candle widths,
                            // divided by 5 in integer math. Example: fingers 300 px apart with
                            // 24.45 px candles give 12, then 2. Fingers closer than five candle
                            // widths give a step of 0.
                            int zoom = (int) (spacing(event) / mCandleWidth) / 5;

                            // Fingers moving together call zoomIn, which adds candles; moving
                            // apart calls zoomOut, which removes them.
                            if (newdistance - olddistance < 0)// 缩小
                            {
                                zoomIn(zoom);
                            } else// 放大
                            {
                                zoomOut(zoom);
                            }

                            setCurrentData();
                        }
                        postInvalidate();// 每次 invalidate 之前要记得更新 需要画的内容。
                        break;
                    case MotionEvent.ACTION_UP:
                        setTouchFlag(false);
                        LogUtils.e("两指抬起");
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Runs a one-second linear animation from the lift velocity down to 0. Each frame scrolls by
     * the current value divided by 10, in whole candle widths, at least 1 per frame. Example: 3000
     * px/s with 24.45 px candles moves floor(300 / 24.45) = 12 entries at first, and near the end
     * each frame still moves 1. The sign sets the direction, as in a drag.
     */
    private ValueAnimator startMotion(MotionEvent event, float velocityX) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(velocityX, 0);
        mAnimator.setDuration(1000).setRepeatCount(0);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                int plotNum = 1;
                plotNum = (int) Math.abs(Math.floor(Math.abs(value / 10) / mCandleWidth));
                if (plotNum == 0) {
                    plotNum = 1;
                }
                if (value < 0) {
                    mDataStartIndex -= plotNum;
                    if (mDataStartIndex < 0) {
                        mDataStartIndex = 0;
                    }
                } else if (value > 0) {
                    mDataStartIndex += plotNum;
                    // A start of 0 is left alone; otherwise the cap matches the drag rule, one
                    // below size - mShowDataNum.
                    if (mDataStartIndex >= mOHLCData.size() - mShowDataNum && mDataStartIndex != 0) {
                        mDataStartIndex = mOHLCData.size() - mShowDataNum - 1;
                    }
                }
                setCurrentData();
                postInvalidate();
            }
        });
        return mAnimator;
    }

    /**
     * Creates the tracker on first use and adds the event. It lives across gestures until
     * releaseVelocityTracker.
     */
    private void acquireVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Recycles the tracker and drops the reference, so acquireVelocityTracker obtains a fresh one.
     */
    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Adds index candles to the window, but only while the window ends before the last entry. It
     * then caps at the data size and at MAX_CANDLE_NUM. Example: 40 shown from start 10 in 100
     * entries plus 2 gives 42; at start 60 nothing changes, since 40 + 60 is not below 100.
     */
    private void zoomIn(int index) {
        if (mShowDataNum + mDataStartIndex < mOHLCData.size()) {
            mShowDataNum += index;
            if (mShowDataNum > mOHLCData.size()) {
                mShowDataNum = mOHLCData.size();
            }
            if (mShowDataNum > MAX_CANDLE_NUM) {
                mShowDataNum = MAX_CANDLE_NUM;
            }
        }
    }

    /**
     * Removes index candles with a floor of MIN_CANDLE_NUM, then caps at the data size, so a list
     * shorter than that floor ends at its own size. Example: 12 minus 5 gives 7, which is raised
     * to 10; with 8 entries it becomes 8.
     */
    private void zoomOut(int index) {
        mShowDataNum -= index;
        if (mShowDataNum < MIN_CANDLE_NUM)
            mShowDataNum = MIN_CANDLE_NUM;
        if (mShowDataNum > mOHLCData.size()) {
            mShowDataNum = mOHLCData.size();
        }
    }

    // return the dist of two fingers.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Builds one x title per longitude line, taking every stepNum-th visible entry from
     * mDataStartIndex, and stops early at the end of the list. Example: 40 shown and 4 lines give
     * stepNum 10 and entries start, +10, +20 and +30. Each entry's getTime4 goes to the day
     * titles. The time title is getTime5 when that value reads 00:00:00 and getTime2 otherwise.
     */
    protected void initAxisX() {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            List<String> mAxisXTitles = new ArrayList<String>();
            List<String> mAxisXTitlesDay = new ArrayList<String>();
            if (mOHLCData != null) {
                // mShowDataNum / longtitudeNum is already integer division. Fewer shown entries
                // than lines give stepNum 0, so every title then comes from the same entry.
                int stepNum = (int) Math.floor(mShowDataNum / longtitudeNum);
                for (int i = 0; i < longtitudeNum; i++) {
                    if (mDataStartIndex + i * stepNum >= mOHLCData.size()) {
                        break;
                    }
                    if (mDataStartIndex >= 0) {
                        String date = String.valueOf(mOHLCData.get(mDataStartIndex + i * stepNum).getTime4());
                        mAxisXTitlesDay.add(date);
                        String time;
                        if (date.equals("00:00:00")) {
                            time = String.valueOf(mOHLCData.get(i * stepNum + mDataStartIndex).getTime5());
                        } else {
                            time = String.valueOf(mOHLCData.get(i * stepNum + mDataStartIndex).getTime2());
                        }
                        mAxisXTitles.add(time);
                    }
                }
            }
            super.setAxisXTitles(mAxisXTitles);
            super.setAxisXTitlesDay(mAxisXTitlesDay);
        }
    }

    /**
     * Builds latitudeNum + 1 y titles: latitudeNum steps up from mMinPrice, then mMaxPrice on top.
     * The step is (mMaxPrice - mMinPrice) / latitudeNum, passed through a US-locale NumberFormat
     * with up to 20 decimals and no grouping so it parses back with Double.valueOf. Example: a
     * range of 100 to 120 with 4 steps gives 100, 105, 110, 115, 120. Nothing is built while the
     * upper chart height is 0.
     */
    protected void initAxisY() {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        if (mOHLCData != null && mOHLCData.size() > 0) {
            List<String> mAxisYTitles = new ArrayList<String>();
            if (getUperChartHeight() != 0) {
                // Stays "0" if any conversion below throws, so all the lower titles then equal
                // mMinPrice.
                String step = "0";
                try {
                    // Dividing by the height and multiplying by it again cancels out, leaving the
                    // price range up to formatting.
                    double axisYStep = (mMaxPrice - mMinPrice) / getUperChartHeight() / 10 * 10;
                    double nfTemp = Double.valueOf(nf.format(axisYStep)) * getUperChartHeight();
                    float lat = (float) latitudeNum;
                    double nfTemp2 = nfTemp / lat;
                    String str = nf.format(nfTemp2);
                    double v = Double.valueOf(str);
                    double round = ComputeUtil.round(v, 5);
                    step = nf.format(round);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (float i = 0; i < latitudeNum; i++) {
                    double mminp = mMinPrice + i * Double.valueOf(step);
                    String parseData = String.valueOf(mminp);
                    // Strings longer than the superclass's maximum title length are cut before
                    // FormatUtil.parseDouble5 formats them. Example: 123.456789 with a limit of 6
                    // becomes 123.45.
                    if (parseData.length() >= super.getAxisYMaxTitleLength()) {
                        if (parseData.length() > super.getAxisYMaxTitleLength()) {
                            parseData = parseData.substring(0, super.getAxisYMaxTitleLength());
                        }

                    }
                    mAxisYTitles.add(FormatUtil.parseDouble5(parseData));
                }
                // (mMaxPrice / 10) * 10 is double math, so the top title is mMaxPrice itself.
                mAxisYTitles.add(FormatUtil.parseDouble5(String.valueOf((mMaxPrice / 10) * 10)));
                super.setAxisYTitles(mAxisYTitles);
            }
        }
    }

    /**
     * Formats a number string with up to intSize decimals, cut toward negative infinity, plus two
     * trailing spaces. intSize 8 builds the pattern 0.######## and setScale(8, ROUND_FLOOR) drops
     * later digits, so 0.123456789 becomes 0.12345678. intSize -1 uses 0.00 and a scale of -1,
     * which rounds down to tens. new BigDecimal accepts the exponent form a small double gives
     * when concatenated, such as 1.0E-5; unparseable text returns 0.00 with the spaces.
     */
    public static String deFormatNew(String str, int intSize) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            String pattern = intSize == -1 ? "0.00" : "0.#";
            for (int i = 1; i < intSize; i++) {
                if (intSize <= 1)
                    break;
                pattern += "#";
            }
            return DecimalFormatUtil.create(pattern).format(bigDecimal.setScale(intSize, BigDecimal.ROUND_FLOOR).doubleValue()) + "  ";
        } catch (Exception e) {
            return "0.00" + "  ";
        }
    }


    /**
     * Draws one candle per visible entry from the right edge leftwards, then the max and min price
     * labels. Each slot is mCandleWidth wide, with the body inset 1 px per side and the wick at
     * the slot centre. Prices map to y as (mMaxPrice - price) * candleHeight below the title and
     * margin.
     */
    private void drawUpperRegion(Canvas canvas) {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            Paint paintg = new Paint();
            paintg.setColor(klineGreen);
            if (isUpFill) {
                paintg.setStyle(Paint.Style.FILL);//设置填充
            } else {
                paintg.setStyle(Paint.Style.STROKE);//设置空心
            }
            Paint paintr = new Paint();
            paintr.setColor(klineRed);
            if (isDownFill) {
                paintr.setStyle(Paint.Style.FILL);//设置填充
            } else {
                paintr.setStyle(Paint.Style.STROKE);//设置空心
            }
            Paint dashPaint = new Paint();
            dashPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            dashPaint.setStrokeWidth(1.5f);
            dashPaint.setColor(super.getAxisColor());
            // Sets mCandleWidth for this frame; the overlays, indicators and touch handling read
            // it afterwards.
            mCandleWidth = (double) (getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2) / 10.0 * 10.0 / mShowDataNum;
            double chartHeight = getUperChartHeight() ;
            // Pixels per price unit over the range from the last setMaxMinPrice.
            double candleHeight = chartHeight / (mMaxPrice - mMinPrice);
            if (mDataStartIndex >= 0) {

                float newY1 = 0;
                float newY2 = 0;
                float newY3 = 0;
                float newY4 = 0;
                float newX = 0;
                float newX2 = 0;
                float newX3 = 0;
                for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                    MarketChartData data = mOHLCData.get(mDataStartIndex + i);
                    newY1 = (float) ((mMaxPrice - data.getOpenPrice()) * candleHeight) + Up_chart_margin + Up_title_height;
                    newY2 = (float) ((mMaxPrice - data.getClosePrice()) * candleHeight) + Up_chart_margin + Up_title_height;
                    newY3 = (float) ((mMaxPrice - data.getHighPrice()) * candleHeight) + Up_chart_margin + Up_title_height;
                    newY4 = (float) ((mMaxPrice - data.getLowPrice()) * candleHeight) + Up_chart_margin + Up_title_height;

                    double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                    newX = (float) (x - (i + 1) * mCandleWidth);
                    newX2 = (float) (x - i * mCandleWidth);
                    newX3 = (float) (x - mCandleWidth * i - mCandleWidth / 2);
                    // Screen y grows downward, so an open y above the close y means the close is
                    // lower. That falling candle is drawn with paintr (klineRed), with wicks from
                    // the high to the open and from the close to the low. Rising candles use
                    // paintg (klineGreen).
                    if (newY1 < newY2) {
                        canvas.drawRect(newX + 1, newY1, newX2 - 1, newY2, paintr);//绘制蜡烛实体
                        canvas.drawLine(newX3, newY3, newX3, newY1, paintr);//上影线
                        canvas.drawLine(newX3, newY2, newX3, newY4, paintr);//下影线
                    } else if (newY1 == newY2) {
                        // Equal open and close draw a 2 px bar across the slot and a single wick
                        // from the high to the low.
                        canvas.drawRect(newX + 1, newY2 - 1, newX2 - 1, newY1 + 1, paintg);//绘制十字线
                        canvas.drawLine(newX3, newY3, newX3, newY4, paintg);
                    } else {
                        canvas.drawRect(newX + 1, newY2, newX2 - 1, newY1, paintg);//绘制蜡烛实体
                        canvas.drawLine(newX3, newY3, newX3, newY2, paintg);//上影线
                        canvas.drawLine(newX3, newY1, newX3, newY4, paintg);//下影线
                    }
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                    textPaint.setColor(mBubbleColor);
                    //绘制指定区间内的最高值
                    Rect rect = new Rect();
                    // The label goes right of the candle when the distance from the plot's right
                    // edge to the candle centre exceeds the text width plus 50 px, otherwise left.
                    // Example: 24.45 px candles and an 80 px label need i * 24.45 + 12.2 above
                    // 130. So the five rightmost candles get left-side labels.
                    if (mDataStartIndex + i == maxIndex) {
                        String str = deFormatNew("" + data.getHighPrice(), 8);
                        // getTextBounds measures only the first character, so rect.height() is
                        // that glyph's height, used to centre the text vertically.
                        dashPaint.getTextBounds(str, 0, 1, rect);
                        float textWidth = dashPaint.measureText(str);
                        if (mCandleWidth * i + mCandleWidth / 2 > textWidth + 50) {
                            if (isArrow) {
                                // Arrow mode: a 45 px horizontal line from the candle at one title
                                // height above the high. Two 15 px diagonals at the candle end
                                // form the arrowhead.
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 + 45, newY3 - super.getTitleHeight(), dashPaint);
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 + 15, newY3 - super.getTitleHeight() - 15, dashPaint);
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 + 15, newY3 - super.getTitleHeight() + 15, dashPaint);
                                canvas.drawText(str, newX3 + 50, newY3 - super.getTitleHeight() + rect.height() / 2, dashPaint);
                            } else {
                                // Bubble mode: a rounded rectangle from 35 px to 65 px plus the
                                // text width right of the candle, one glyph height above and below
                                // the label line. The text starts at 50 px.
                                drawRoundRect(canvas, newX3 + 35, newY3 - super.getTitleHeight() - rect.height(), newX3 + 65 + textWidth, newY3 - super.getTitleHeight() + rect.height(), maxValueTopColor);
                                canvas.drawText(str, newX3 + 50, newY3 - super.getTitleHeight() + rect.height() / 2, textPaint);
                                //绘制弧角1
                                Paint paintg2 = new Paint();
                                paintg2.setColor(maxValueTopColor);
                                paintg2.setStrokeJoin(Paint.Join.ROUND);
                                paintg2.setStrokeWidth(2);
                                paintg2.setStyle(Paint.Style.FILL);
                                // The three points run from near the candle top to the bubble's
                                // lower-left corner, inset by mCornerRadius. FILL closes the
                                // contour implicitly, so they form a filled triangle. The final
                                // moveTo starts an empty contour that draws nothing.
                                Path path = new Path();
                                path.moveTo(newX3 + 15, newY3 - 15);
                                path.lineTo(newX3 + 35, newY3 - super.getTitleHeight() + rect.height() - mCornerRadius);
                                path.lineTo(newX3 + 35 + mCornerRadius, newY3 - super.getTitleHeight() + rect.height());
                                path.moveTo(newX3 + 15, newY3 - 15);
                                canvas.drawPath(path, paintg2);
                            }
                        } else {
                            if (isArrow) {
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 - 45, newY3 - super.getTitleHeight(), dashPaint);
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 - 15, newY3 - super.getTitleHeight() + 15, dashPaint);
                                canvas.drawLine(newX3, newY3 - super.getTitleHeight(), newX3 - 15, newY3 - super.getTitleHeight() - 15, dashPaint);
                                canvas.drawText(str, newX3 - 50 - textWidth, newY3 - super.getTitleHeight() + rect.height() / 2, dashPaint);
                            } else {
                                // Mirror of the right-side bubble, with the pointer triangle
                                // toward the candle on its right.
                                drawRoundRect(canvas, newX3 - 65 - textWidth, newY3 - super.getTitleHeight() - rect.height(), newX3 - 35, newY3 - super.getTitleHeight() + rect.height(), maxValueTopColor);
                                canvas.drawText(str, newX3 - 50 - textWidth, newY3 - super.getTitleHeight() + rect.height() / 2, textPaint);
                                //绘制弧角2
                                Paint paintg2 = new Paint();
                                paintg2.setColor(maxValueTopColor);
                                paintg2.setStrokeJoin(Paint.Join.ROUND);
                                paintg2.setStrokeWidth(2);
                                paintg2.setStyle(Paint.Style.FILL);
                                Path path = new Path();
                                path.moveTo(newX3 - 15, newY3 - 15);
                                path.lineTo(newX3 - 35, newY3 - super.getTitleHeight() + rect.height() - mCornerRadius);
                                path.lineTo(newX3 - 35 - mCornerRadius, newY3 - super.getTitleHeight() + rect.height());
                                path.moveTo(newX3 - 15, newY3 - 15);
                                canvas.drawPath(path, paintg2);
                            }
                        }
                    }
                    //绘制指定区间内的最小值
                    if (mDataStartIndex + i == minIndex) {
                        // Minimum label below the low, using the same side rule as the maximum and
                        // the low price's text.
                        String minStr = deFormatNew("" + data.getLowPrice(), 8);
                        dashPaint.getTextBounds(minStr, 0, 1, rect);
                        float textWidth = dashPaint.measureText(minStr);
                        if (mCandleWidth * i + mCandleWidth / 2 > textWidth + 50) {
                            if (isArrow) {
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 + 45, newY4 + super.getTitleHeight(), dashPaint);
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 + 15, newY4 + super.getTitleHeight() + 15, dashPaint);
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 + 15, newY4 + super.getTitleHeight() - 15, dashPaint);
                                canvas.drawText(minStr, newX3 + 50, newY4 + super.getTitleHeight() + rect.height() / 2, dashPaint);
                            } else {
                                // The bubble's top is half a glyph below the low, and its bottom
                                // is one title height plus a glyph below it, around the label
                                // baseline.
                                drawRoundRect(canvas, newX3 + 35, newY4 + rect.height() / 2, newX3 + 65 + textWidth, newY4 + super.getTitleHeight() + rect.height(), minValueBottomColor);
                                canvas.drawText(minStr, newX3 + 50, newY4 + super.getTitleHeight() + rect.height() / 2, textPaint);
                                //绘制弧角3
                                Paint paintg3 = new Paint();
                                paintg3.setColor(minValueBottomColor);
                                paintg3.setStrokeJoin(Paint.Join.ROUND);
                                paintg3.setStrokeWidth(2);
                                paintg3.setStyle(Paint.Style.FILL);
                                Path path1 = new Path();
                                path1.moveTo(newX3 + 15, newY4 + 15);
                                path1.lineTo(newX3 + 35, newY4 + rect.height() / 2 + mCornerRadius);
                                path1.lineTo(newX3 + 35 + mCornerRadius, newY4 + rect.height() / 2);
                                path1.moveTo(newX3 + 15, newY4 + 15);
                                canvas.drawPath(path1, paintg3);
                            }
                        } else {
                            if (isArrow) {
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 - 45, newY4 + super.getTitleHeight(), dashPaint);
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 - 15, newY4 + super.getTitleHeight() - 15, dashPaint);
                                canvas.drawLine(newX3, newY4 + super.getTitleHeight(), newX3 - 15, newY4 + super.getTitleHeight() + 15, dashPaint);
                                canvas.drawText(minStr, newX3 - 50 - textWidth, newY4 + super.getTitleHeight() + rect.height() / 2, dashPaint);
                            } else {
                                drawRoundRect(canvas, newX3 - 65 - textWidth, newY4 + rect.height() / 2, newX3 - 35, newY4 + super.getTitleHeight() + rect.height(), minValueBottomColor);
                                canvas.drawText(minStr, newX3 - 50 - textWidth, newY4 + super.getTitleHeight() + rect.height() / 2, textPaint);
                                //绘制弧角4
                                Paint paintrr = new Paint();
                                paintrr.setColor(minValueBottomColor);
                                paintrr.setStrokeJoin(Paint.Join.ROUND);
                                paintrr.setStrokeWidth(2);
                                paintrr.setStyle(Paint.Style.FILL);
                                Path pathrr = new Path();
                                pathrr.moveTo(newX3 - 15, newY4 + 15);
                                pathrr.lineTo(newX3 - 35, newY4 + rect.height() / 2 + mCornerRadius);
                                pathrr.lineTo(newX3 - 35 - mCornerRadius, newY4 + rect.height() / 2);
                                pathrr.moveTo(newX3 - 15, newY4 + 15);
                                canvas.drawPath(pathrr, paintrr);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the given box with rounded corners of mCornerRadius in bubbleColor, anti-aliased.
     */
    private void drawRoundRect(Canvas canvas, float left, float top, float right, float bottom, int bubbleColor) {
        Paint bgpathPaint = new Paint();
        bgpathPaint.setStyle(Paint.Style.FILL);
        bgpathPaint.setColor(bubbleColor);
        bgpathPaint.setAntiAlias(true);
        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, bgpathPaint);
    }

    /**
     * Draws the MACD bars with the DIF and DEA lines around a zero line at the middle of the lower
     * chart. The range covers BAR, DIF and DEA over the window, and the scale uses twice the
     * larger absolute end so both signs fit. Example: values from -3 to 5 give maxAbs 5, so 10
     * units span the chart height with 0 in the middle.
     */
    private void drawMACD(Canvas canvas) {
        if (mOHLCData == null || mOHLCData.size() <= 0) {
            return;
        }
        // The labels start 20 px below the lower chart top; the zero line carries the same 20 px
        // shift.
        float zeroY = LOWER_CHART_TOP + 20;
        float lowerChartHeight = getLowerChartHeight();
        float rightSpacing = getWidth() - DEFAULT_AXIS_MARGIN_RIGHT;
        Paint paintDIF = new Paint();
        paintDIF.setColor(mConext.getResources().getColor(R.color.kline_index_DIF_DIF));
        paintDIF.setStrokeWidth(lineWidth);
        Paint paintDEA = new Paint();
        paintDEA.setColor(mConext.getResources().getColor(R.color.kline_index_DEA_DEA));
        paintDEA.setStrokeWidth(lineWidth);
        Paint dashPaint = new Paint();
        dashPaint.setColor(super.getAxisColor());
        dashPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        try {
            if (mMACDData != null) {
                List<Double> deaList = mMACDData.getDEA();
                List<Double> difList = mMACDData.getDIF();
                List<Double> boldList = mMACDData.getBAR();
                double mmax = 0;
                double mmin = 0;
                // Seeds the range from DIF of the first visible entry, then widens it with all
                // three lists. A start beyond the DIF list ends the method without drawing.
                if (mDataStartIndex >= 0 && mDataStartIndex < difList.size()) {
                    //获取显示范围内的最大值和最小值
                    mmax = difList.get(mDataStartIndex);
                    mmin = difList.get(mDataStartIndex);
                    for (int i = mDataStartIndex; i < mDataStartIndex + mShowDataNum && i < boldList.size(); i++) {
                        if (mmax < boldList.get(i)) {
                            mmax = boldList.get(i);
                        }
                        if (mmin > boldList.get(i)) {
                            mmin = boldList.get(i);
                        }
                        if (mmax < difList.get(i)) {
                            mmax = difList.get(i);
                        }
                        if (mmin > difList.get(i)) {
                            mmin = difList.get(i);
                        }
                        if (mmax < deaList.get(i)) {
                            mmax = deaList.get(i);
                        }
                        if (mmin > deaList.get(i)) {
                            mmin = deaList.get(i);
                        }
                    }
                } else {
                    return;
                }
                // 以绝对值较大的一侧的两倍作为纵向范围，零轴居中
                double maxAbs = Math.abs(mmax);
                if (Math.abs(mmin) > Math.abs(mmax)) {
                    maxAbs = Math.abs(mmin);
                }
                double candleHeight = lowerChartHeight / (maxAbs * 2);
                try {
                    Paint stickPaint = new Paint();
                    // y of the zero line: the lower chart's middle, shifted down 20 px.
                    double parentHeight = LOWER_CHART_TOP + getLowerChartHeight() / 2 + 20;
                    float newYDIF = 0;
                    float newYDEA = 0;
                    float newY = 0;
                    float newXDIFDEA = 0;
                    float lastYDIF = 0;
                    double lastBold = 0;
                    // The loop walks columns from the left. Column i - mDataStartIndex reads entry
                    // 2 * mDataStartIndex + mShowDataNum - 1 - i. With a start of 10 and 40 shown,
                    // the leftmost column reads entry 49 and the rightmost reads entry 10,
                    // matching the candles above.
                    // Columns whose entry lies past the end of the list stay empty.
                    int firstColumn = mDataStartIndex + Math.max(0, mDataStartIndex + mShowDataNum - boldList.size());
                    for (int i = firstColumn; i < mDataStartIndex + mShowDataNum; i++) {
                        // Non-negative bars use klineGreen and rise from the zero line; negative
                        // ones use klineRed and hang below it. The style compares each value with
                        // the previous column's, and the first drawn column compares with 0.
                        if (boldList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) >= 0) {
                            stickPaint.setColor(klineGreen);
                            // 比上一根柱子高时画空心
                            if (boldList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) > lastBold) {
                                stickPaint.setStyle(Paint.Style.STROKE);
                            } else {
                                stickPaint.setStyle(Paint.Style.FILL);
                            }
                            newY = (float) (parentHeight - (boldList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) * candleHeight));
                            // Bars are placed from the view's left edge at column (i -
                            // mDataStartIndex). Since mCandleWidth times mShowDataNum equals the
                            // plot width, this lands within about 2 px of the right-anchored
                            // lines.
                            canvas.drawRect((float) mCandleWidth * (i - mDataStartIndex) - 1, newY, (float) mCandleWidth * (i - mDataStartIndex + 1) - 2, (float) parentHeight, stickPaint);
                        } else {

                            stickPaint.setColor(klineRed);
                            if (boldList.get((mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i)) > lastBold) {
                                stickPaint.setStyle(Paint.Style.STROKE);
                            } else {
                                stickPaint.setStyle(Paint.Style.FILL);
                            }
                            newY = (float) (parentHeight - (boldList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) * candleHeight));
                            canvas.drawRect((float) mCandleWidth * (i - mDataStartIndex) - 1, (float) parentHeight, (float) mCandleWidth * (i - mDataStartIndex + 1) - 2, newY, stickPaint);
                        }
                        newYDEA = (float) (parentHeight - (deaList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) * candleHeight));
                        newYDIF = (float) (parentHeight - (difList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i) * candleHeight));
                        // Each DEA and DIF segment runs from the previous column's centre to this
                        // one's, measured from the right edge. The first drawn column only seeds
                        // the previous values.
                        if (i != firstColumn) {
                            canvas.drawLine(rightSpacing - 1 - (float) mCandleWidth * (mDataStartIndex + mShowDataNum - i) - (float) mCandleWidth / 2, newXDIFDEA,
                                    rightSpacing - 2 - (float) mCandleWidth * (mDataStartIndex + mShowDataNum - i - 1) - (float) mCandleWidth / 2, newYDEA, paintDEA);
                            canvas.drawLine(rightSpacing - 1 - (float) mCandleWidth * (mDataStartIndex + mShowDataNum - i) - (float) mCandleWidth / 2, lastYDIF,
                                    rightSpacing - 2 - (float) mCandleWidth * (mDataStartIndex + mShowDataNum - i - 1) - (float) mCandleWidth / 2, newYDIF, paintDIF);
                        }
                        lastBold = boldList.get(mDataStartIndex + mDataStartIndex + mShowDataNum - 1 - i);
                        newXDIFDEA = newYDEA;
                        lastYDIF = newYDIF;
                    }
                    // Right-aligned labels at the view's right edge: mmax at the top, 0 at the
                    // middle, mmin at the bottom.
                    float height = dashPaint.measureText(DecimalFormatUtil.create("#.########").format(mmax));//获取文字的长度
                    canvas.drawText(DecimalFormatUtil.create("#.########").format(mmax), super.getWidth() - height, zeroY + DEFAULT_AXIS_TITLE_SIZE - 2, dashPaint);
                    float height_mid = dashPaint.measureText(DecimalFormatUtil.create("#.########").format(0));//获取文字的长度
                    canvas.drawText(DecimalFormatUtil.create("#.########").format(0), super.getWidth() - height_mid, zeroY + lowerChartHeight / 2, dashPaint);
                    float height_min = dashPaint.measureText(DecimalFormatUtil.create("#.########").format(mmin));//获取文字的长度
                    canvas.drawText(DecimalFormatUtil.create("#.########").format(mmin), super.getWidth() - height_min, zeroY + lowerChartHeight, dashPaint);
                } catch (Exception e) {
                    // Any failure while drawing ends the pass; what was already drawn stays on the
                    // canvas.
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws K, D and J as polylines on a fixed 0 to 100 scale. Value 0 sits at the bottom of the
     * lower chart shifted 80 px down, and each unit is a hundredth of the chart height. Example: a
     * 200 px chart puts K = 80 at 160 px above that baseline.
     */
    private void drawKDJ(Canvas canvas) {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            float zeroY = LOWER_CHART_TOP + 80;
            float lowerChartHeight = getLowerChartHeight();
            float rightSpacing = getWidth() - DEFAULT_AXIS_MARGIN_RIGHT;

            Paint paintK = new Paint();
            paintK.setColor(mConext.getResources().getColor(R.color.kline_index_kdj_K));
            paintK.setStrokeWidth(lineWidth);
            Paint paintD = new Paint();
            paintD.setColor(mConext.getResources().getColor(R.color.kline_index_kdj_D));
            paintD.setStrokeWidth(lineWidth);
            Paint paintJ = new Paint();
            paintJ.setColor(mConext.getResources().getColor(R.color.kline_index_kdj_J));
            paintJ.setStrokeWidth(lineWidth);

            Paint dashWhitePaint = new Paint();
            dashWhitePaint.setColor(super.getAxisColor());
            dashWhitePaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

            if (mDataStartIndex >= 0 && mKDJData != null) {
                List<Double> K = mKDJData.getK();
                List<Double> D = mKDJData.getD();
                List<Double> J = mKDJData.getJ();
                double candleHeight = (double) (lowerChartHeight ) / 100.0;
                float newKY = 50;
                float newDY = 50;
                float newJY = 50;
                float newXK100 = 0;
                float newXK = 0;
                float newD100 = 0;
                float newD = 0;
                float newJ100 = 0;
                float newJ = 0;

                float parentHeight = LOWER_CHART_TOP + getLowerChartHeight() + 80;

                // Each step after the first joins this entry's point to the previous entry's point
                // one slot to the right. Points sit at slot centres counted from the right, so the
                // lines run leftwards like the candles.
                for (int i = mDataStartIndex; i < mDataStartIndex + mShowDataNum && i < K.size(); i++) {
                    // 当前点与上一个点连线
                    /**K的线绘制**/
                    if (i != mDataStartIndex) {
                        newXK100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newXK = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newXK100, (float) (parentHeight - K.get(i) * candleHeight), newXK, newKY, paintK);

                        /**D的线绘制**/
                        newD100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newD = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newD100, (float) (parentHeight - D.get(i) * candleHeight), newD, newDY, paintD);
                        /**J的线绘制**/
                        newJ100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newJ = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newJ100, (float) (parentHeight - J.get(i) * candleHeight), newJ, newJY, paintJ);
                    }
                    newKY = (float) (parentHeight - K.get(i) * candleHeight);
                    newDY = (float) (parentHeight - D.get(i) * candleHeight);
                    newJY = (float) (parentHeight - J.get(i) * candleHeight);
                }
                //顶部数字绘制
                /* 最高值数字绘制  */
                float height_max = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(100));//获取文字的长度
                canvas.drawText(DecimalFormatUtil.create("#.########").format(100), super.getWidth() - height_max, zeroY + DEFAULT_AXIS_TITLE_SIZE - 2, dashWhitePaint);
                /**中间值 50绘制*/
                float height100 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(50));//获取文字的长度
                canvas.drawText(DecimalFormatUtil.create("#.########").format(50), super.getWidth() - height100, zeroY + lowerChartHeight / 2, dashWhitePaint);
                /* 最小值数字绘制  */
                float height_min = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(0));//获取文字的长度
                canvas.drawText(DecimalFormatUtil.create("#.########").format(0), super.getWidth() - height_min, zeroY + lowerChartHeight, dashWhitePaint);

            }
        }
    }

    /**
     * Same layout as drawKDJ for RSI6, RSI12 and RSI24, with the baseline and labels shifted 20 px
     * instead of 80. It uses the fixed 0 to 100 scale.
     */
    private void drawRSILine(Canvas canvas) {
        if (mRSIData != null && mRSIData.getDataList().size() > 0) {
            float zeroY = LOWER_CHART_TOP + 20;
            float lowerChartHeight = getLowerChartHeight();
            float rightSpacing = getWidth() - DEFAULT_AXIS_MARGIN_RIGHT;
            Paint paintRSI6 = new Paint();
            paintRSI6.setColor(mRSIData.getRSI6Color());
            paintRSI6.setStrokeWidth(lineWidth);
            Paint paintRSI12 = new Paint();
            paintRSI12.setColor(mRSIData.getRSI12Color());
            paintRSI12.setStrokeWidth(lineWidth);
            Paint paintRSI24 = new Paint();
            paintRSI24.setColor(mRSIData.getRSI24Color());
            paintRSI24.setStrokeWidth(lineWidth);
            Paint dashWhitePaint = new Paint();
            dashWhitePaint.setColor(super.getAxisColor());
            dashWhitePaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            if (mDataStartIndex >= 0 && mRSIData != null) {
                double candleHeight = lowerChartHeight / 100.0;
                float parentHeight = LOWER_CHART_TOP + getLowerChartHeight() + 20;
                float newYRSI6 = 50;
                float newYRSI12 = 50;
                float newYRSI24 = 50;
                float newXRSI100 = 0;
                float newXRSI = 0;
                float newRSI100 = 0;
                float newRSI = 0;
                float newRSIR100 = 0;
                float newRSIR = 0;
                for (int i = mDataStartIndex; i < mDataStartIndex + mShowDataNum && i < mRSIData.getDataList().size(); i++) {
                    RSILineEntity entity = mRSIData.getDataList().get(i);
                    // 当前点与上一个点连线
                    if (i != mDataStartIndex) {
                        /**RSI6的线绘制**/
                        newXRSI100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newXRSI = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newXRSI100, (float) (parentHeight - entity.getRSI6Value() * candleHeight), newXRSI, newYRSI6, paintRSI6);
                        /**RSI12的线绘制**/
                        newRSI100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newRSI = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newRSI100, (float) (parentHeight - entity.getRSI12Value() * candleHeight), newRSI, newYRSI12, paintRSI12);
                        /**RSI24的线绘制**/
                        newRSIR100 = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newRSIR = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newRSIR100, (float) (parentHeight - entity.getRSI24Value() * candleHeight), newRSIR, newYRSI24, paintRSI24);
                    }
                    newYRSI6 = (float) (parentHeight - entity.getRSI6Value() * candleHeight);
                    newYRSI12 = (float) (parentHeight - entity.getRSI12Value() * candleHeight);
                    newYRSI24 = (float) (parentHeight - entity.getRSI24Value() * candleHeight);
                }
                //顶部数字绘制
                /* 最大值数字绘制  */
                float height100 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(100));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(100), super.getWidth() - height100, zeroY + DEFAULT_AXIS_TITLE_SIZE - 2, dashWhitePaint);
                /* 中间值数字绘制  */
                float height_mid = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(50));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(50), super.getWidth() - height_mid, zeroY + lowerChartHeight / 2, dashWhitePaint);
                /* 最小值数字绘制  */
                float height_min = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(0));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(0), super.getWidth() - height_min, zeroY + lowerChartHeight, dashWhitePaint);
            }
        }
    }

    /**
     * Draws WR5 and WR30 on drawKDJ's per-unit scale, with 0 at the bottom of the lower chart
     * shifted 40 px, so negative values fall below it. Labels run from 100 at zeroY to -100 two
     * chart heights down, with 0 one height down and -50 one and a half. Example: in a 200 px
     * chart, -50 draws 100 px below the 0 line.
     */
    private void drawWRLine(Canvas canvas) {
        if (mWRData != null && mWRData.getDataList().size() > 0) {
            float zeroY = LOWER_CHART_TOP + 40;
            float lowerChartHeight = getLowerChartHeight();
            float rightSpacing = getWidth() - DEFAULT_AXIS_MARGIN_RIGHT;
            Paint paintWRS = new Paint();
            paintWRS.setColor(mWRData.getWR5Color());
            paintWRS.setStrokeWidth(lineWidth);
            Paint paintWRM = new Paint();
            paintWRM.setColor(mWRData.getWR30Color());
            paintWRM.setStrokeWidth(lineWidth);
            Paint dashWhitePaint = new Paint();
            dashWhitePaint.setColor(super.getAxisColor());
            dashWhitePaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            if (mDataStartIndex >= 0 && mWRData != null) {
                double candleHeight = lowerChartHeight / 100.0;
                float parentHeight = LOWER_CHART_TOP + getLowerChartHeight() + 40;
                float newYWRS = 50;
                float newYWRM = 50;
                float newXWRS = 0;
                float newWRS = 0;
                float newWRM = 0;
                float newWRL = 0;
                for (int i = mDataStartIndex; i < mDataStartIndex + mShowDataNum && i < mWRData.getDataList().size(); i++) {
                    WRLineEntity entity = mWRData.getDataList().get(i);
                    // 当前点与上一个点连线
                    if (i != mDataStartIndex) {
                        /**WR5的线绘制**/
                        newXWRS = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newWRS = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newXWRS, (float) (parentHeight - entity.getWR5Value() * candleHeight), newWRS, newYWRS, paintWRS);
                        /**WR30的线绘制**/
                        newWRM = rightSpacing - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndex) + (float) mCandleWidth / 2;
                        newWRL = rightSpacing - 2 - (float) mCandleWidth * (i - mDataStartIndex) + (float) mCandleWidth / 2;
                        canvas.drawLine(newWRM, (float) (parentHeight - entity.getWR30Value() * candleHeight), newWRL, newYWRM, paintWRM);
                    }
                    newYWRS = (float) (parentHeight - entity.getWR5Value() * candleHeight);
                    newYWRM = (float) (parentHeight - entity.getWR30Value() * candleHeight);
                }
                //顶部数字绘制
                /* 最大值数字绘制  */
                float height100 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(100));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(100), super.getWidth() - height100, zeroY + DEFAULT_AXIS_TITLE_SIZE - 2, dashWhitePaint);

                float height_mid1 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(50));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(50), super.getWidth() - height_mid1, zeroY + lowerChartHeight / 2, dashWhitePaint);
                /* 最小值数字绘制  */
                float height_min1 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(0));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(0), super.getWidth() - height_min1, zeroY + lowerChartHeight, dashWhitePaint);

                float height_mid2 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(-50));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(-50), super.getWidth() - height_mid2, zeroY + lowerChartHeight / 2 + lowerChartHeight, dashWhitePaint);

                float height_min2 = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(-100));
                canvas.drawText(DecimalFormatUtil.create("#.########").format(-100), super.getWidth() - height_min2, zeroY + lowerChartHeight + lowerChartHeight, dashWhitePaint);
            }
        }
    }


    /**
     * Draws one volume bar per visible entry, right to left, rising from LOWER_CHART_TOP -
     * Down_title_height with height mMiddleChartHeight * vol / mMaxVol. It then writes the volume
     * labels. The slot width is recomputed here as a float from the same plot width and
     * mShowDataNum.
     */
    protected void drawSticks(Canvas canvas) {
        float candleWidthlab = 0;
        candleWidthlab = (super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2) / (float) mShowDataNum;
        float newRightSpacing = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - candleWidthlab;
        Paint paint = new Paint();
        if (mOHLCData != null) {
            for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                MarketChartData data = mOHLCData.get(mDataStartIndex + i);
                double candleHeight = (double) getUperChartHeight() / (mMaxPrice - mMinPrice);
                float newNumOpenPrice = (float) ((mMaxPrice - data.getOpenPrice()) * candleHeight) + Up_chart_margin + Up_title_height;
                float newNumClosePrice = (float) ((mMaxPrice - data.getClosePrice()) * candleHeight) + Up_chart_margin + Up_title_height;
                // Colors follow the candle rule: open above close on screen (a falling candle)
                // gives klineRed; otherwise the bar is klineGreen.
                if (newNumOpenPrice < newNumClosePrice) {
                    paint.setColor(klineRed);
                } else if (newNumOpenPrice == newNumClosePrice) {
                    paint.setColor(klineGreen);
                } else {
                    paint.setColor(klineGreen);
                }
                double stickHeight = (double) mMiddleChartHeight * (data.getVol() / mMaxVol);
                // Bars over 1 px up to 5 px become 2 px, and bars over 0 up to 1 px become 1 px.
                // Example: 4.2 px draws as 2 px and 0.3 px as 1 px; zero volume draws nothing.
                if (stickHeight <= 5 && stickHeight > 3 || stickHeight <= 3 && stickHeight > 1) {
                    stickHeight = 2;
                } else if (stickHeight <= 1 && stickHeight > 0.5 || stickHeight <= 0.5 && stickHeight > 0) {
                    stickHeight = 1;
                }
                canvas.drawRect(newRightSpacing + 2, LOWER_CHART_TOP - Down_title_height - (float) stickHeight, newRightSpacing + candleWidthlab - 2,
                        LOWER_CHART_TOP - Down_title_height, paint);
                newRightSpacing -= candleWidthlab;
            }
        }
        TextPaint dashWhitePaint = new TextPaint();
        dashWhitePaint.setColor(super.getAxisColor());
        dashWhitePaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        /* 最大值数字绘制  */
        float height_max = dashWhitePaint.measureText(DecimalFormatUtil.create("#.########").format(mMaxVol));//获取文字的长度
        canvas.drawText(DecimalFormatUtil.create("#.########").format(mMaxVol), super.getWidth() - height_max - 1,
                GridChartKView.LOWER_CHART_TOP + TITLE_HEIGHT - Down_title_height - mMiddleChartHeight, dashWhitePaint);
        if (!showMaxValue) {
            /**最大值/2 绘制*/
            canvas.drawText(DecimalFormatUtil.create("#.########").format(mMaxVol / 2), super.getWidth() - height_max - 1,
                    GridChartKView.LOWER_CHART_TOP - Down_title_height - mMiddleChartHeight / 2, dashWhitePaint);
            /* 最小值 0值绘制  */
            canvas.drawText(DecimalFormatUtil.create("#.########").format(0), super.getWidth() - height_max - 1,
                    GridChartKView.LOWER_CHART_TOP - Down_title_height, dashWhitePaint);
        }
    }

    /**
     * Makes KDJ the only lower indicator, sets the inherited lower grid line count and title
     * number, then redraws. setRSIShow, setWRShow and setMACDShow differ only in the flag and the
     * TITLE_NUMBER value.
     */
    public void setKDJShow() {
        mShowKDJ = true;
        mShowMACD = false;
        mShowRSI = false;
        mShowWR = false;
        DEFAULT_LOWER_LATITUDE_NUM = 2;
        TITLE_NUMBER = 16.0f;
        postInvalidate();
    }

    public void setRSIShow() {
        mShowRSI = true;
        mShowWR = false;
        mShowKDJ = false;
        mShowMACD = false;
        DEFAULT_LOWER_LATITUDE_NUM = 2;
        TITLE_NUMBER = 14.0f;
        postInvalidate();
    }

    public void setWRShow() {
        mShowWR = true;
        mShowRSI = false;
        mShowKDJ = false;
        mShowMACD = false;
        DEFAULT_LOWER_LATITUDE_NUM = 2;
        TITLE_NUMBER = 16.0f;
        postInvalidate();
    }

    /**
     * Makes MA the only main overlay and redraws; setEMAShow and setBOLLShow do the same for their
     * overlay.
     */
    public void setMainMAShow() {
        mShowMainMA = true;
        mShowEMA = false;
        mShowBOLL = false;
        postInvalidate();
    }

    public void setEMAShow() {
        mShowEMA = true;
        mShowMainMA = false;
        mShowBOLL = false;
        postInvalidate();
    }

    public void setBOLLShow() {
        mShowBOLL = true;
        mShowMainMA = false;
        mShowEMA = false;
        postInvalidate();
    }


    /**
     * Hides only MA; EMA or BOLL appear only if their flags were already set.
     */
    public void setMainMAClose() {
        mShowMainMA = false;
        postInvalidate();
    }

    public void setEMAClose() {
        mShowEMA = false;
        postInvalidate();
    }

    public void setBOLLClose() {
        mShowBOLL = false;
        postInvalidate();
    }

    public void setMACDShow() {
        mShowMACD = true;
        mShowKDJ = false;
        mShowRSI = false;
        mShowWR = false;
        DEFAULT_LOWER_LATITUDE_NUM = 2;
        TITLE_NUMBER = 13.0f;
        postInvalidate();
    }


    /**
     * Hides the lower chart. This clears all four flags and sets the inherited lower grid count to
     * 0 and TITLE_NUMBER to 12, the same state onDraw falls back to when no flag is set.
     */
    public void setIndexClose() {
        mShowMACD = false;
        mShowKDJ = false;
        mShowRSI = false;
        mShowWR = false;
        DEFAULT_LOWER_LATITUDE_NUM = 0;
        TITLE_NUMBER = 12.0f;
        postInvalidate();
    }

    /**
     * Shows the volume bars with two middle grid lines; setVolumeClose sets that count to 0.
     */
    public void setVolumeShow() {
        mShowVolume = true;
        DEFAULT_MIDDLE_LATITUDE_NUM = 2;
        postInvalidate();
    }

    public void setVolumeClose() {
        mShowVolume = false;
        DEFAULT_MIDDLE_LATITUDE_NUM = 0;
        postInvalidate();
    }

    public void setVolumeMAShow() {
        mShowVolumeMA = true;
        postInvalidate();
    }

    public void setVolumeMAClose() {
        mShowVolumeMA = false;
        postInvalidate();
    }

    public static int getVolumeColor() {
        return KView.volumeColor;
    }

    /**
     * Writes the static volume text color for every instance; drawWithFingerClick passes it to
     * drawVMAText.
     */
    public void setVolumeColor(int colorvolume) {
        KView.volumeColor = colorvolume;
    }

    /**
     * 绘制5,10,30均线
     */
    private void drawMALine(Canvas canvas) {
        // Draws each MA list as a polyline on the candles' price scale, after setMaxMinPrice
        // recomputes the range. Points are held no lower than MIDDLE_CHART_TOP - TITLE_HEIGHT * 2.
        // The start point is clamped only when it is reused as the next segment's start.
        if (mDataStartIndex >= 0 && MALineData != null && MALineData.size() >= 0) {
            setMaxMinPrice();
            double pixelRate = (double) getUperChartHeight() / (mMaxPrice - mMinPrice);
            for (int j = 0; j < MALineData.size(); j++) {
                MALineEntity entity = MALineData.get(j);
                Paint paintLine = new Paint();
                paintLine.setStrokeWidth(lineWidth);
                paintLine.setColor(entity.getLineColor());
                paintLine.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                float startX = 0;
                float startY = 0;
                float stopX = 0;
                float stopY = 0;
                for (int i = 0; i < mShowDataNum && mDataStartIndex + i < entity.getLineData().size(); i++) {
                    if (i != 0) {
                        if (startY > MIDDLE_CHART_TOP - TITLE_HEIGHT * 2)
                            startY = MIDDLE_CHART_TOP - TITLE_HEIGHT * 2;
                        double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                        stopX = (float) (x - i * mCandleWidth - mCandleWidth * 0.5);
                        stopY = (((mMaxPrice - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + Up_chart_margin + Up_title_height > MIDDLE_CHART_TOP - TITLE_HEIGHT * 2 ? MIDDLE_CHART_TOP - TITLE_HEIGHT * 2
                                : (float) ((mMaxPrice - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + Up_chart_margin + Up_title_height);
                        canvas.drawLine(startX, startY, stopX, stopY, paintLine);
                    }
                    double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                    startX = (float) (x - i * mCandleWidth - mCandleWidth * 0.5);
                    startY = (float) (((mMaxPrice - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + Up_chart_margin + Up_title_height);
                }
            }
        }
    }
    /**
     * 绘制成交量均线
     */

    private void drawVMALine(Canvas canvas) {
        // Maps volume MA values into the middle band: mMaxVol at MIDDLE_CHART_TOP and mMinVol one
        // middle chart height below it. Points above MIDDLE_CHART_TOP - TITLE_HEIGHT are held at
        // that line. Example: a range of 100 to 300 over a 100 px band puts 200 at 50 px below
        // MIDDLE_CHART_TOP.
        if (mDataStartIndex >= 0 && MAVLineData != null && MAVLineData.size() >= 0) {
            double pixelRate = (double) getMiddleChartHeight() / (mMaxVol - mMinVol);
            for (int j = 0; j < MAVLineData.size(); j++) {
                MALineEntity entity = MAVLineData.get(j);
                Paint paintLine = new Paint();
                paintLine.setStrokeWidth(lineWidth);
                paintLine.setColor(entity.getLineColor());
                paintLine.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                float startX = 0;
                float startY = 0;
                float stopX = 0;
                float stopY = 0;
                for (int i = 0; i < mShowDataNum && mDataStartIndex + i < entity.getLineData().size(); i++) {
                    if (i != 0) {
                        if (startY < MIDDLE_CHART_TOP - TITLE_HEIGHT)
                            startY = MIDDLE_CHART_TOP - TITLE_HEIGHT;
                        double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                        stopX = (float) (x - i * mCandleWidth - mCandleWidth * 0.5);
                        stopY = (((mMaxVol - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + MIDDLE_CHART_TOP <
                                MIDDLE_CHART_TOP - TITLE_HEIGHT ? MIDDLE_CHART_TOP - TITLE_HEIGHT
                                : (float) ((mMaxVol - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + MIDDLE_CHART_TOP);
                        canvas.drawLine(startX, startY, stopX, stopY, paintLine);
                    }
                    double x = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - 2;
                    startX = (float) (x - i * mCandleWidth - mCandleWidth * 0.5);
                    startY = (float) ((mMaxVol - entity.getLineData().get(mDataStartIndex + i)) * pixelRate) + MIDDLE_CHART_TOP;
                }
            }
        }
    }


    /**
     * Caps mShowDataNum at the data size. For lists shorter than MIN_CANDLE_NUM it sets the count
     * to the full size, which can also raise it. Example: 7 entries with 5 shown gives 7.
     */
    private void initShowDataNum() {
        if (mOHLCData != null && mOHLCData.size() > 0) {
            if (mShowDataNum > mOHLCData.size()) {
                mShowDataNum = mOHLCData.size();
            }
            if(MIN_CANDLE_NUM>mOHLCData.size()){
                mShowDataNum = mOHLCData.size();
            }
        }
    }

    /**
     * Runs after every data change, drag, fling step and pinch: first the visible count, then the
     * window's price and volume range. Exceptions from either step are ignored, leaving the
     * earlier values.
     */
    private void setCurrentData() {
        try {
            initShowDataNum();
            setMaxMinPrice();
        } catch (Exception ignored) {
        }
    }

    /**
     * Scans the visible window once, seeded from its first entry, for the lowest low, the highest
     * high and the volume range. minIndex and maxIndex hold absolute indices, and the first entry
     * found wins on ties. Example: lows 9, 8, 8 from index 20 give mMinPrice 8 at index 21.
     */
    private void setMaxMinPrice() {//设置最大最小价格
        if (mDataStartIndex >= 0 && mOHLCData != null && mOHLCData.size() > 0 && mDataStartIndex >= 0 && mOHLCData.size() > mDataStartIndex) {
            mMinPrice = mOHLCData.get(mDataStartIndex).getLowPrice();
            mMaxPrice = mOHLCData.get(mDataStartIndex).getHighPrice();
            mMaxVol = mOHLCData.get(mDataStartIndex).getVol();
            mMinVol = mOHLCData.get(mDataStartIndex).getVol();
            maxIndex = minIndex = mDataStartIndex;
            for (int i = 0; i < mShowDataNum && mDataStartIndex + i < mOHLCData.size(); i++) {
                MarketChartData point = mOHLCData.get(mDataStartIndex + i);
                if (mMinPrice > point.getLowPrice()) {
                    mMinPrice = point.getLowPrice();
                    minIndex = mDataStartIndex + i;
                }
                if (mMaxPrice < point.getHighPrice()) {
                    mMaxPrice = point.getHighPrice();
                    maxIndex = mDataStartIndex + i;
                }
                if (mMaxVol < point.getVol()) {
                    mMaxVol = point.getVol();
                }
                if (mMinVol > point.getVol()) {
                    mMinVol = point.getVol();
                }
            }
        }
    }

    //将分时数据添加到 mOHLCData 集合中
    public void setOHLCData(List<MarketChartData> data) {
        // The window returns to index 0 even when data is null or empty; in that case nothing else
        // changes.
        mDataStartIndex = 0;
        if (data != null && data.size() > 0) {
            if (mOHLCData != null) {
                // Clears the current list in place. If data is that same list object, it is
                // already empty when the copy loop runs.
                mOHLCData.clear();
            }
            for (MarketChartData obj : data) {
                addData(obj);
            }
            // Rebuilds the price MAs (per the line flags), the three volume MAs and all six
            // indicator objects from the new entries. It then sets the range before redrawing.
            initMALineData();
            initMAStickLineData();
            mMACDData = new MACD(mOHLCData);
            mKDJData = new KDJ(mOHLCData);
            mBOLLData = new BOLL(mConext, mOHLCData);
            mRSIData = new RSI(mConext, mOHLCData);
            mEMAData = new EMA(mConext, mOHLCData);
            mWRData = new WR(mConext, mOHLCData);
            setCurrentData();
            postInvalidate();
        }
    }

    //更新 mOHLCData 集合的值
    public void updateOHLCData(List<MarketChartData> data) {
        // Replaces the entries without moving the window. The MA lines, volume MA lines and
        // every indicator are rebuilt.
        if (data != null && data.size() > 0) {
            if (mOHLCData != null) {
                mOHLCData.clear();
            }
            for (MarketChartData obj : data) {
                addData(obj);
            }
            initMALineData();
            initMAStickLineData();
            mMACDData = new MACD(mOHLCData);
            mKDJData = new KDJ(mOHLCData);
            mBOLLData = new BOLL(mConext, mOHLCData);
            mRSIData = new RSI(mConext, mOHLCData);
            mEMAData = new EMA(mConext, mOHLCData);
            mWRData = new WR(mConext, mOHLCData);
            setCurrentData();
            postInvalidate();
        }
    }

    public List<MarketChartData> getmOHLCData() {
        return mOHLCData;
    }

    /**
     * Stores the reference as given. The MA lists, indicators and range are not rebuilt, and the
     * next setOHLCData or updateOHLCData clears this same list.
     */
    public void setmOHLCData(List<MarketChartData> moHLCData) {
        this.mOHLCData = moHLCData;
    }

    /**
     * Appends one entry and widens a rough price range snapped to multiples of 10; the int cast
     * happens before the division. Example: low 123.4 gives 120, and high 127.9 first seeds 120,
     * then exceeds it and becomes 130. setCurrentData later replaces these values with the exact
     * window range. An empty list is first replaced by a new one.
     */
    public void addData(MarketChartData obj) {
        if (obj != null) {
            if (mOHLCData == null || mOHLCData.size() == 0) {
                mOHLCData = new ArrayList<>();
                mMinPrice = ((int) obj.getLowPrice() / 10) * 10;
                mMaxPrice = ((int) obj.getHighPrice() / 10) * 10;
            }
            mOHLCData.add(obj);
            if (mMinPrice > obj.getLowPrice()) {
                mMinPrice = ((int) obj.getLowPrice() / 10) * 10;
            }
            if (mMaxPrice < obj.getHighPrice()) {
                mMaxPrice = ((int) obj.getHighPrice() / 10) * 10+10;
            }
        }
    }

    /**
     * @Description 5，10，30，均线
     */
    private void initMALineData() {
        MALineData = new ArrayList<>();
        if (mHave5Line) {
            MALineEntity line5 = new MALineEntity();
            line5.setTitle("MA5");
            line5.setLineColor(KView.kline5dayline);
            line5.setLineData(initMA(mOHLCData, 5));
            MALineData.add(line5);
        }
        if (mHave10Line) {
            MALineEntity line10 = new MALineEntity();
            line10.setTitle("MA10");
            line10.setLineColor(KView.kline10dayline);
            line10.setLineData(initMA(mOHLCData, 10));
            MALineData.add(line10);
        }
        if (mHave30Line) {
            MALineEntity line30 = new MALineEntity();
            line30.setTitle("MA30");
            line30.setLineColor(KView.kline30dayline);
            line30.setLineData(initMA(mOHLCData, 30));
            MALineData.add(line30);
        }
    }

    /**
     * @Description : 5，10，30，成交量均线
     */
    private void initMAStickLineData() {
        // Builds all three volume MA lines regardless of the line flags, so drawVMAText can read
        // them at positions 0, 1 and 2.
        MAVLineData = new ArrayList<>();
        MALineEntity line5 = new MALineEntity();
        line5.setTitle("MA5");
        line5.setLineColor(KView.kline5dayline);
        line5.setLineData(initVMA(mOHLCData, 5));
        MAVLineData.add(line5);

        MALineEntity line10 = new MALineEntity();
        line10.setTitle("MA10");
        line10.setLineColor(KView.kline10dayline);
        line10.setLineData(initVMA(mOHLCData, 10));
        MAVLineData.add(line10);

        MALineEntity line30 = new MALineEntity();
        line30.setTitle("MA30");
        line30.setLineColor(KView.kline30dayline);
        line30.setLineData(initVMA(mOHLCData, 30));
        MAVLineData.add(line30);
    }

    /**
     * 5，10，30，均线计算逻辑
     */
    private List<Double> initMA(List<MarketChartData> data, int days) {
        if (days < 2 || data == null || data.size() <= 0) {
            return null;
        }
        List<Double> ldata1 = new ArrayList<>();
        List<Double> ldata2 = new ArrayList<>();
        Double sum = Double.valueOf(0);
        Double temp = Double.valueOf(0);
        for (int j = data.size() - 1; j >= 0; j--) {
            temp = data.get(j).getClosePrice();
            if ((data.size() - j) < days) {
                sum += temp;
                ldata1.add(sum / (data.size() - j));
            } else {
                // Full window: the sum restarts and adds days closes from j on. The running sum
                // from the short windows is not used past this point.
                sum = 0.0;
                for (int i = 0; i < days; i++) {
                    sum += data.get(j + i).getClosePrice();
                }
                ldata1.add(sum / days);
            }
        }
        for (int j = ldata1.size() - 1; j >= 0; j--) {
            ldata2.add(ldata1.get(j));
        }
        return ldata2;
    }

    /**
     * 5，10，30，成交量均线计算逻辑
     */
    private List<Double> initVMA(List<MarketChartData> data, int days) {
        if (days < 2 || data == null || data.size() <= 0) {
            return null;
        }
        List<Double> ldata1 = new ArrayList<>();
        List<Double> ldata2 = new ArrayList<>();
        Double sum = Double.valueOf(0);
        Double temp = Double.valueOf(0);
        for (int j = data.size() - 1; j >= 0; j--) {
            temp = data.get(j).getVol();
            if ((data.size() - j) < days) {
                sum += temp;
                ldata1.add(sum / (data.size() - j));
            } else {
                sum = 0.0;
                for (int i = 0; i < days; i++) {
                    sum += data.get(j + i).getVol();
                }
                ldata1.add(sum / days);
            }
        }
        for (int j = ldata1.size() - 1; j >= 0; j--) {
            ldata2.add(ldata1.get(j));
        }
        return ldata2;
    }

}

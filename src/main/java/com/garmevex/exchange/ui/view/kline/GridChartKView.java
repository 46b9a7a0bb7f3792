/*
 * Draws a background grid for a three-section chart (upper, middle and lower, plus an optional
 * extra band between the upper and middle sections), together with its axis labels, a touch
 * crosshair and one-line index titles. onDraw works out the cell sizes and the section tops from
 * the view size, the band counts and the title height. It stores those tops in static fields, so
 * every instance shares them. The crosshair and the title painters read those values, so they
 * depend on the last onDraw having run. A touch inside the upper area stores touchPoint and
 * triggers a redraw. The setters only change fields, and the change appears on the next draw.
 */
package com.garmevex.exchange.ui.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DecimalFormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Subclass of View whose layout stacks, from the top: a title margin, the upper chart, the x-label
 * rows, the optional extra band, the middle chart, and then the lower chart. Section heights are
 * whole multiples of one shared band height.
 */
public class GridChartKView extends View {

    /**
     * The band counts from this setter and the two below divide the free height in onDraw. With
     * the defaults 3, 2 and 2 there are seven bands. The upper Y-label loop always runs five
     * times, whatever value is set here.
     */
    public void setUperLatitudeNum(int uperLatitudeNum) {
        this.DEFAULT_UPER_LATITUDE_NUM = uperLatitudeNum;
    }

    public void setMiddleLatitudeNum(int middleLatitudeNum) {
        this.DEFAULT_MIDDLE_LATITUDE_NUM = middleLatitudeNum;
    }

    public void setLowerLatitudeNum(int lowerLatitudeNum) {
        this.DEFAULT_LOWER_LATITUDE_NUM = lowerLatitudeNum;
    }

    /**
     * Divisor for the column width in onDraw. A value of zero makes the integer division in onDraw
     * throw, so it must stay positive.
     */
    public void setLongitudeNum(int defaultLogitudeNum) {
        this.DEFAULT_LOGITUDE_NUM = defaultLogitudeNum;
    }

    /**
     * Controls only the dashed grid lines and the section edges. The Y labels in drawLatitudes are
     * drawn whether this is on or off.
     */
    public void setShowLatitude(boolean showLatitude) {
        isShowLatitude = showLatitude;
    }

    /**
     * 默认背景颜色
     */
    public static final int DEFAULT_BACKGROUD = 0x090A0B;
    /**
     * 默认坐标线(xy轴除外)颜色
     */
    private static int DEFAULT_LONGI_LAITUDE_COLOR = 0x3B3B3D;
    /**
     * 默认坐标轴标题颜色
     */
    public static int DEFAULT_AXIS_TITLE_COLOR = 0x78797A;
    /**
     * Crosshair colour. init replaces it with a colour resource, and because it is static, each
     * new instance overwrites it for all of them.
     */
    public static int DEFAULT_AXIS_XYCLICK_COLOR = 0x010000;
    /**
     * 默认坐标轴标题字体大小
     */
    public float DEFAULT_AXIS_TITLE_SIZE = 10;
    /**
     * 默认坐标轴颜色
     */
    private static int DEFAULT_AXIS_COLOR = 0xFFFF0000;
    /**
     * 默认边框颜色
     */
    public static final int DEFAULT_BORDER_COLOR = 0xFFFF0000;
    private static final String TAG = "GridChartKView";

    /**
     * 是否显示标题
     */
    public boolean isShowTitle = false;
    /**
     * Number of bands in the upper section. The default of 3 gives it 3/7 of the free height when
     * the middle and lower counts keep their default of 2.
     */
    public int DEFAULT_UPER_LATITUDE_NUM = 3;

    /**
     * 中部表格的纬线个数
     */
    public int DEFAULT_MIDDLE_LATITUDE_NUM = 2;

    /**
     * 下部表格的纬线个数
     */
    public int DEFAULT_LOWER_LATITUDE_NUM = 2;


    /**
     * Last touch position in pixels, set by onTouchEvent or setTouchPoint. While it is null, the
     * crosshair and its label boxes are not drawn.
     */
    protected PointF touchPoint = null;

    /**
     * Y轴标题距右边的距离
     */
    public static final int Y_TEXT_MARGIN_RIGHT = 8;

    /**
     * 点击的X位置
     **/
    private float clickPostX = 0;
    /**
     * 点击的Y位置
     **/
    private float clickPostY = 0;


    /**
     * 点击的X坐标上标记的日期
     **/
    private String axisXTitleClick = "";
    /**
     * 点击的X坐标上标记的日期width的宽度
     **/
    private String axisXTitleClickWidth = "";

    /**
     * 点击的Y坐标上标记的价格
     **/
    private String axisYTitleClick = "";
    /**
     * Y轴标题最大长度
     */
    private int DEFAULT_AXIS_Y_MAX_TITLE_LENGTH = 7;

    /**
     * 经线的个数
     */
    public int DEFAULT_LOGITUDE_NUM = 8;
    /**
     * Off by default, so no grid lines appear until setShowLatitude(true) is called.
     */
    private boolean isShowLatitude = false;


    /**
     * 横向经纬线与视图边缘的距离
     */
    public float DEFAULT_AXIS_MARGIN_LEFT = 30;
    /**
     * 标题高度
     */
    public float TITLE_HEIGHT = DEFAULT_AXIS_TITLE_SIZE + 2;// 标题行距
    /**
     * 上下标题数量
     */
    public float TITLE_NUMBER = 10;// 上下标题数量
    /**
     * 右边距
     */
    public float DEFAULT_AXIS_MARGIN_RIGHT = 20;


    /**
     * These tops are static and are recomputed on every onDraw. Every instance and every caller of
     * the title painters sees the values from whichever view drew last.
     */
    public static float UPER_CHART_TOP;
    public static float MIDDLE_CHART_TOP;
    public static float LOWER_CHART_TOP;
    /**
     * Gap above the upper chart, equal to three title heights. It is also added again below the
     * upper chart when MIDDLE_CHART_TOP is worked out.
     */
    public static float Up_chart_margin;
    public static float UPER_CHART_MARGIN_BOTTOM;

    // 边框和线
    protected int mBackGround = 0xFFFFFFFF;
    private int mAxisColor = 0xFFFFFFFF;
    /**
     * Colour for the dashed grid lines. drawLongitudes also uses it for its dashed paint.
     */
    private int mLongiLatitudeColor = 0xFFFFFFFF;
    /**
     * Dash effect for the grid lines. It is set to DEFAULT_DASH_EFFECT (15 px on, 15 px off) in
     * init and can be replaced through setDashEffect.
     */
    private PathEffect mDashEffect;
    /**
     * When true, the right margin is taken off the column width, and the x labels shift by 140 px
     * instead of 100 px.
     */
    protected boolean isFull = false;

    // 边框
    private int mBorderColor = 0xFFFFFFFF;
    /**
     * Only when true does onDraw call drawBorders. It is set through setdrawBorders.
     */
    private boolean isHaveBorder = false;

    // 上部表格的高度
    public float mUperChartHeight;

    // 中部表格的高度
    public float mMiddleChartHeight;

    // 下部表格的高度
    public float mLowerChartHeight;
    /**
     * 默认虚线效果
     */
    private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{15, 15, 15, 15}, 15);

    /**
     * Two title rows tall, because drawAlphaTopTextBox and drawGainOrAmplitudeDataTextBox place
     * their text at one and at two title heights. initSize recomputes the value from the scaled
     * TITLE_HEIGHT.
     */
    public float Up_title_height = TITLE_HEIGHT * 2;
    public float Middle_title_height = TITLE_HEIGHT;
    public float Down_title_height = TITLE_HEIGHT;

    /**
     * Chooses where the x-axis labels go. Top places them between the upper chart and the extra
     * band. Bottom places them along the bottom edge of the view.
     */
    public enum Position {
        Top, Bottom;
    }

    /**
     * Read by drawLongitudes, drawWithFingerClick and drawAlphaXTextBox. onDraw also reads it: Top
     * adds one extra title height before the middle section.
     */
    private Position mPosition = Position.Top;
    // 中部视图的高度买入量
    public float mBuyOrSellChartHeight = 0;


    /**
     * Each of the three constructors ends in init, so the colours and pixel sizes are ready before
     * the first measure or draw.
     */
    public GridChartKView(Context context) {
        super(context);
        init(context);

    }

    public GridChartKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GridChartKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Takes effect on the next onDraw.
     */
    public void setdrawBorders(boolean isHaveBorder) {

        this.isHaveBorder = isHaveBorder;
    }

    /**
     * These three setters take pixel values directly. setShowTitle overwrites all three, so call
     * them after it if both are used.
     */
    public void setUpTitleHeight(float Up_title_height) {
        this.Up_title_height = Up_title_height;
    }

    public void setMiddleTitleHeight(float Middle_title_height) {
        this.Middle_title_height = Middle_title_height;
    }

    public void setDownTitleHeight(float Down_title_height) {
        this.Down_title_height = Down_title_height;
    }
    /**
     * The argument is in sp and is converted to pixels here. The resulting band pushes
     * MIDDLE_CHART_TOP down by this amount.
     */
    public void setBuyOrSellChartHeight(float mBuyOrSellChartHeight) {
        this.mBuyOrSellChartHeight = sp2px(mContext, mBuyOrSellChartHeight);
    }

    /**
     * Must be assigned before initSize runs, because sp2px reads the display metrics through it.
     * init sets it first.
     */
    private Context mContext;

    /**
     * Takes effect on the next draw, including the MIDDLE_CHART_TOP layout.
     */
    public void setXTitlePosition(Position position) {
        this.mPosition = position;
    }

    /**
     * 进行画笔的初试化
     *
     * @param context
     */
    private void init(Context context) {
        // 画笔初始化
        mContext = context;
        // Reads the field's own initial value, 0xFFFFFFFF, because field initializers run before
        // this constructor body.
        mBackGround = getKLineBackGround();
        if (mBackGround == 0) {
            mBackGround = context.getResources().getColor(R.color.color_white);
        }

        // These defaults are static and are replaced from colour resources on every construction,
        // so all instances end up with the same resource colours.
        DEFAULT_AXIS_TITLE_COLOR = context.getResources().getColor(R.color.kViewztblack);
        DEFAULT_LONGI_LAITUDE_COLOR = context.getResources().getColor(R.color.kViewjwblack);
        DEFAULT_AXIS_XYCLICK_COLOR = context.getResources().getColor(R.color.kViewXYLine);
        // The axis label colour is the same as the title text colour.
        DEFAULT_AXIS_COLOR = DEFAULT_AXIS_TITLE_COLOR;
        mAxisColor = DEFAULT_AXIS_COLOR;
        mLongiLatitudeColor = DEFAULT_LONGI_LAITUDE_COLOR;
        // Runs after mContext is set and after the colour setup, because it converts the sp
        // defaults to pixels.
        initSize();
        mDashEffect = DEFAULT_DASH_EFFECT;
        mBorderColor = DEFAULT_LONGI_LAITUDE_COLOR;
    }

    /**
     * Converts the sp defaults to pixels in place. The conversion is not idempotent: a second call
     * scales the already converted values again.
     */
    public void initSize() {
        // Example with scaledDensity 3: 10 sp becomes 10·3+0.5 = 30.5 px. TITLE_HEIGHT then
        // becomes 30.5 + (2·3+0.5) = 37.
        DEFAULT_AXIS_TITLE_SIZE = sp2px(mContext, DEFAULT_AXIS_TITLE_SIZE);
        TITLE_HEIGHT = DEFAULT_AXIS_TITLE_SIZE + sp2px(mContext, 2);
        // The right margin becomes 0, so full mode and the border's inner divider both sit at the
        // view's right edge.
        DEFAULT_AXIS_MARGIN_RIGHT = 0;
        // During construction this field is still 0, so the branch is skipped.
        // setBuyOrSellChartHeight converts its own argument instead.
        if (mBuyOrSellChartHeight != 0) {
            mBuyOrSellChartHeight = sp2px(mContext, mBuyOrSellChartHeight);
        }
        // Gives the default title layout: two rows on top, one each for the middle and lower
        // sections.
        Up_title_height = TITLE_HEIGHT * 2;
        Middle_title_height = TITLE_HEIGHT;
        Down_title_height = TITLE_HEIGHT;
    }

    /**
     * The super call is kept, but its result is then overwritten with the spec sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * 测量宽度
     *
     * @param meaWidSpec
     * @return
     */
    private int measureWidth(int meaWidSpec) {
        // EXACTLY and AT_MOST both take the full spec size. UNSPECIFIED yields 0, so inside an
        // unbounded scroll parent the view measures to nothing.
        int result = 0;

        int mode = MeasureSpec.getMode(meaWidSpec);
        int size = MeasureSpec.getSize(meaWidSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            default:
                result = 0;
        }

        return result;
    }

    /**
     * 测量高度
     *
     * @param meaHeiSpec
     * @return
     */
    private int measureHeight(int meaHeiSpec) {
        // Same rule as measureWidth: the spec size for EXACTLY or AT_MOST, and 0 otherwise.
        int result = 0;

        int mode = MeasureSpec.getMode(meaHeiSpec);
        int size = MeasureSpec.getSize(meaHeiSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            default:
                result = 0;
        }

        return result;
    }

    /**
     * 设置是否显示坐标系的标题

     */
    public void setShowTitle(boolean isShowTitle) {

        // Besides the title heights, this flag changes how much height onDraw reserves for titles:
        // ten title heights when on, five when off.
        this.isShowTitle = isShowTitle;
        if (isShowTitle == true) {
            setTitleHeight(TITLE_HEIGHT);
        } else {
            setTitleHeight(0);
        }
    }

    /**
     * Hiding titles passes 0, which collapses all three title rows. The top row gets twice the
     * given height.
     */
    private void setTitleHeight(float height) {
        Up_title_height = height * 2;
        Middle_title_height = height;
        Down_title_height = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw order matters: the spacings come first, then the section tops, then borders and
        // grid. Subclasses that read the static tops must draw after this call.
        super.onDraw(canvas);
        // 设置背景色
        setBackgroundColor(mBackGround);
        // 宽度

        int width = this.getWidth();
        // 控件高度
        int height = this.getHeight();

        // 纵向每格的元素的跨度(整数除法)
        longitudeSpacing = (width - 2) / DEFAULT_LOGITUDE_NUM;


        // 竖向每格的元素的跨度
        if (isFull) {
            // In full mode the float margin forces float division. Example: width 1080 with margin
            // 0 gives (1080−0−2)/8 = 134.75.
            longitudeSpacing = (width - DEFAULT_AXIS_MARGIN_RIGHT - 2) / DEFAULT_LOGITUDE_NUM;
        } else {
            // All the operands are int, so the result is truncated. Example: (1080−2)/8 = 134, not
            // 134.75.
            longitudeSpacing = (width - 2) / DEFAULT_LOGITUDE_NUM;
        }
        if (isShowTitle == true) {
            // Example with titles off, height 1200, TITLE_HEIGHT 37 and 3+2+2 bands: (1200 −
            // 37·5)/7 = 145 px per band.
            latitudeSpacing = (height - TITLE_HEIGHT * TITLE_NUMBER)
                    / (float) (DEFAULT_UPER_LATITUDE_NUM
                    + DEFAULT_MIDDLE_LATITUDE_NUM + DEFAULT_LOWER_LATITUDE_NUM);
        } else {
            latitudeSpacing = (height - TITLE_HEIGHT * 5)
                    / (float) (DEFAULT_UPER_LATITUDE_NUM
                    + DEFAULT_MIDDLE_LATITUDE_NUM + DEFAULT_LOWER_LATITUDE_NUM);
        }

        // With a band of 145 the upper, middle and lower heights are 435, 290 and 290.
        mUperChartHeight = DEFAULT_UPER_LATITUDE_NUM * latitudeSpacing;
        mMiddleChartHeight = DEFAULT_MIDDLE_LATITUDE_NUM * latitudeSpacing;
        mLowerChartHeight = DEFAULT_LOWER_LATITUDE_NUM * latitudeSpacing;


        // 上部表格的顶部距离视图的顶部
        Up_chart_margin = 3 * TITLE_HEIGHT;
        // Continuing the example with default title heights: 111 + 74 = 185.
        UPER_CHART_TOP = Up_chart_margin + Up_title_height;
        if (mPosition == Position.Top) {
            // Top layout adds one title height for the x-label rows. Example: 185 + 435 + 111 + 37
            // + 37 + 0 = 805.
            MIDDLE_CHART_TOP = UPER_CHART_TOP + mUperChartHeight + Up_chart_margin + Middle_title_height + TITLE_HEIGHT + mBuyOrSellChartHeight;
        } else {
            MIDDLE_CHART_TOP = UPER_CHART_TOP + mUperChartHeight + Up_chart_margin + Middle_title_height + mBuyOrSellChartHeight;
        }
        // Example: 805 + 290 + 37 = 1132. This must come after MIDDLE_CHART_TOP, which it builds
        // on.
        LOWER_CHART_TOP = MIDDLE_CHART_TOP + mMiddleChartHeight + Down_title_height;
        // Borders are drawn before the grid, so grid lines paint over them where they overlap.
        if (isHaveBorder) {
            drawBorders(canvas, height, width);
        }
        drawLatitudes(canvas, width, latitudeSpacing);
        drawLongitudes(canvas, longitudeSpacing);
    }

    /**
     * Takes effect on the next onDraw and in drawLongitudes.
     */
    public void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    /**
     * Width of the last Y crosshair label, written by drawAlphaYTextBox. drawWithFingerClick reads
     * it to keep the circles left of that label.
     */
    private float yTextleft;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float width = super.getWidth();
        // Touches are accepted only above the x-label rows that sit just over the middle section.
        // Example with the layout above: 805 − 37 − 37 = 731.
        final float hh = MIDDLE_CHART_TOP - Middle_title_height - TITLE_HEIGHT;
        if (event.getY() > 0 && event.getY() < hh && event.getX() > 0 && event.getX() < width) {
            // Multi-touch events are ignored, so a pinch does not move the crosshair.
            if (event.getPointerCount() == 1) {

                clickPostX = event.getX();
                clickPostY = event.getY();

                LogUtils.e(TAG, "clickPostX=" + clickPostX);
                LogUtils.e(TAG, "clickPostY=" + clickPostY);
                // A new PointF is created on each accepted event. invalidate then makes the next
                // draw show the crosshair at this spot.
                touchPoint = new PointF(clickPostX, clickPostY);
                super.invalidate();
            }
        }
        // Returns whatever View's default touch handling gives, whether or not the point was
        // stored.
        return super.onTouchEvent(event);
    }

    /**
     * 画边框线
     *
     * @param canvas
     */
    private void drawBorders(Canvas canvas, int dataViewHeight, int chartWidth) {
        // The right and bottom edges are inset by 1 px so they land on the last pixel column and
        // row. A fifth line marks the right margin.
        Paint paint = new Paint();
        paint.setColor(mBorderColor);
        paint.setStrokeWidth(1);

        canvas.drawLine(0, 0, 0, dataViewHeight, paint);
        canvas.drawLine(0, 0, chartWidth, 0, paint);
        canvas.drawLine(chartWidth - 1, 0, chartWidth - 1,
                dataViewHeight - 1, paint);
        canvas.drawLine(0, dataViewHeight - 1, chartWidth - 1,
                dataViewHeight - 1, paint);
        canvas.drawLine(chartWidth - DEFAULT_AXIS_MARGIN_RIGHT, 0, chartWidth - DEFAULT_AXIS_MARGIN_RIGHT, dataViewHeight, paint);
    }

    /**
     * 画纬线
     *
     * @param canvas
     */
    private void drawLatitudes(Canvas canvas, int dataViewWidth,
                               float latitudeSpacing) {

        // Dashed anti-aliased stroke for the grid lines. The solid paint below is for the Y-axis
        // label text.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLongiLatitudeColor);
        mPaint.setPathEffect(mDashEffect);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        Paint paint = new Paint();
        paint.setColor(mAxisColor);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        // One Path is reused and never reset. Each drawPath strokes every segment added so far,
        // including segments already drawn earlier.
        Path path = new Path();

        // Section edges: the top of the upper chart, the bottom of the first title row, the rows
        // around the x labels and the extra band, and the top of the lower section.
        if (isShowLatitude) {
            // 画上部横向经纬线
            path.moveTo(0, UPER_CHART_TOP);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT,
                    UPER_CHART_TOP);
            canvas.drawPath(path, mPaint);
            // 画title下方沿的横线
            path.moveTo(0, TITLE_HEIGHT);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT, TITLE_HEIGHT);
            canvas.drawPath(path, mPaint);
            // 画上部下方沿的横线
            path.moveTo(0, MIDDLE_CHART_TOP - TITLE_HEIGHT);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT, MIDDLE_CHART_TOP - TITLE_HEIGHT);
            canvas.drawPath(path, mPaint);
            // 画中部下图上方沿的横线
            path.moveTo(0, MIDDLE_CHART_TOP - TITLE_HEIGHT - mBuyOrSellChartHeight);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT, MIDDLE_CHART_TOP - TITLE_HEIGHT - mBuyOrSellChartHeight);
            canvas.drawPath(path, mPaint);
            // 画中部下图下方沿的横线
            path.moveTo(0, MIDDLE_CHART_TOP - TITLE_HEIGHT*2-mBuyOrSellChartHeight);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT, MIDDLE_CHART_TOP - TITLE_HEIGHT*2-mBuyOrSellChartHeight);
            canvas.drawPath(path, mPaint);
            //画最下边沿的横线
            path.moveTo(0, LOWER_CHART_TOP - TITLE_HEIGHT);
            path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT, LOWER_CHART_TOP -TITLE_HEIGHT);
            canvas.drawPath(path, mPaint);
        }

        // The colour set here also applies to the segments already in the reused path when they
        // are stroked again.
        mPaint.setColor(mLongiLatitudeColor);
        // 画上部内横向纬线
        for (int i = 0; i < 5; i++) {

            // The inner upper lines sit one band apart, starting one band below UPER_CHART_TOP.
            if (isShowLatitude) {
                path.moveTo(0, UPER_CHART_TOP + (i + 1) * latitudeSpacing);
                path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT,
                        UPER_CHART_TOP + (i + 1) * latitudeSpacing);
                canvas.drawPath(path, mPaint);
            }

            // When set, the Y list must hold at least five entries, or the index below goes
            // negative and throws. Its last entry is drawn at the top of the chart.
            if (axisYTitles != null) {
                TextPaint textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                // With five entries, i = 0..4 reads indices 4, 3, 2, 1, 0. Higher indices
                // therefore sit higher on the chart.
                float textLength = textPaint.measureText(axisYTitles.get(axisYTitles.size() - i - 1));
                LogUtils.e("axisYTitles.size()",axisYTitles.size()+"");
                // The label is right-aligned. Example: width 1080 and text 120 px wide give 960,
                // then 952 after the 8 px margin. Labels wider than width−8 keep no margin.
                float value = dataViewWidth - textLength;

                if (value >= Y_TEXT_MARGIN_RIGHT) {
                    value = value - Y_TEXT_MARGIN_RIGHT;
                }
                // Index 0 is never drawn, so the lowest Y value in the list has no label.
                if (axisYTitles.size() - i - 1 != 0){
                    canvas.drawText(axisYTitles.get(axisYTitles.size() - i - 1), value, UPER_CHART_TOP + i * latitudeSpacing, paint);
                }
            }


        }

        // 画中部内纬线
        for (int i = 0; i < 2; i++) {
            // Two middle lines, at the section top and one band below it, whatever the middle band
            // count is.
            if (isShowLatitude) {
                path.moveTo(0, MIDDLE_CHART_TOP + i * latitudeSpacing);
                path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT,
                        MIDDLE_CHART_TOP + i * latitudeSpacing);
                canvas.drawPath(path, mPaint);
            }
        }
        // 画下部内纬线
        for (int i = 0; i <= DEFAULT_LOWER_LATITUDE_NUM; i++) {
            // The loop includes its end value, so a count of 2 draws three lines: the top, the
            // middle and the bottom of the lower section.
            if (isShowLatitude) {
                path.moveTo(0, LOWER_CHART_TOP + i * latitudeSpacing);
                path.lineTo(dataViewWidth - DEFAULT_AXIS_MARGIN_RIGHT,
                        LOWER_CHART_TOP + i * latitudeSpacing);
                canvas.drawPath(path, mPaint);
            }
        }
    }

    /**
     * 画经线
     *
     * @param canvas
     */

    private void drawLongitudes(Canvas canvas, float longitudeSpacing) {

        // Without X titles nothing is drawn, not even vertical lines. This method draws only the
        // time and date labels.
        if (axisXTitles != null) {
            Paint paint = new Paint();
            paint.setColor(mLongiLatitudeColor);
            paint.setPathEffect(mDashEffect);
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            Paint paint1 = new Paint();
            paint1.setColor(mAxisColor);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            try {
                // The loop stops at whichever is shorter, the column count or the title list. The
                // day list is indexed with the same i.
                for (int i = 0; i < DEFAULT_LOGITUDE_NUM && i < axisXTitles.size(); i++) {
                    // Every label is positioned using the width of element 0. Entries of different
                    // widths therefore line up only at their left edges.
                    float hourLength = textPaint.measureText(axisXTitles.get(0));
                    float daylength = textPaint.measureText(axisXTitlesDay.get(0));
                    // In the Top layout the time row's baseline is at the bottom of the x-label
                    // rows. The date row sits one text height plus 4 px above it.
                    if (Position.Top == mPosition) {
                        if (isFull) {
                            // Labels run right to left. Example: width 1080, column 134, text 60
                            // wide, margin 0, i = 0 gives x = 1080 − 134 − 60 + 140 = 1026.
                            canvas.drawText(axisXTitles.get(i), getWidth() - DEFAULT_AXIS_MARGIN_RIGHT
                                    - (float) (i + 1) * longitudeSpacing - hourLength + 140, MIDDLE_CHART_TOP - Middle_title_height - mBuyOrSellChartHeight, paint1);
                            canvas.drawText(axisXTitlesDay.get(i), getWidth() - DEFAULT_AXIS_MARGIN_RIGHT
                                    - (float) (i + 1) * longitudeSpacing - daylength + 140, MIDDLE_CHART_TOP - Middle_title_height - mBuyOrSellChartHeight - (DEFAULT_AXIS_TITLE_SIZE + 4), paint1);
                        } else {
                            // Non-full mode uses a 100 px shift. Example: 1080 − 134 − 60 + 100 =
                            // 986 for i = 0.
                            canvas.drawText(axisXTitles.get(i), getWidth()
                                    - (float) (i + 1) * longitudeSpacing - hourLength + 100, MIDDLE_CHART_TOP - Middle_title_height - mBuyOrSellChartHeight, paint1);
                            canvas.drawText(axisXTitlesDay.get(i), getWidth()
                                    - (float) (i + 1) * longitudeSpacing - daylength + 100, MIDDLE_CHART_TOP - Middle_title_height - mBuyOrSellChartHeight - (DEFAULT_AXIS_TITLE_SIZE + 4), paint1);
                        }

                    } else {
                        // The Bottom layout puts the time row 2 px above the view's bottom edge in
                        // full mode and 10 px above it otherwise. The date row again goes one text
                        // height plus 4 px higher.
                        if (isFull) {
                            canvas.drawText(
                                    axisXTitles.get(i),
                                    getWidth()
                                            - DEFAULT_AXIS_MARGIN_RIGHT
                                            - (float) (i + 1) * longitudeSpacing
                                            - hourLength + 140,
                                    getHeight() - 2, paint1);
                            canvas.drawText(
                                    axisXTitlesDay.get(i),
                                    getWidth()
                                            - DEFAULT_AXIS_MARGIN_RIGHT
                                            - (float) (i + 1) * longitudeSpacing
                                            - daylength + 140,
                                    getHeight() - 2 - (DEFAULT_AXIS_TITLE_SIZE + 4), paint1);
                        } else {
                            canvas.drawText(
                                    axisXTitles.get(i),
                                    getWidth()
                                            - (float) (i + 1) * longitudeSpacing
                                            - hourLength + 100,
                                    getHeight() - 10.0f, paint1);
                            canvas.drawText(
                                    axisXTitlesDay.get(i),
                                    getWidth()
                                            - (float) (i + 1) * longitudeSpacing
                                            - daylength + 100,
                                    getHeight() - 10.0f - (DEFAULT_AXIS_TITLE_SIZE + 4), paint1);
                        }
                    }
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Adds 0.5 but returns a float, so the result is not rounded. Example: 10 sp at density 3
     * gives 30.5.
     */
    public float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    /**
     * Divides the longer side by 320. Example: 1080×1920 gives 1920/320 = 6.0.
     */
    public float adjustFontSize(int width, int height) {

        if (width <= height) {
            return height / 320f;
        } else {
            return width / 320f;
        }
    }

    /**
     * 默认坐标轴的标题信息
     */
    private List<String> axisXTitles;
    /**
     * Date labels drawn one row above axisXTitles. Entry i belongs to the same column as
     * axisXTitles entry i.
     */
    private List<String> axisXTitlesDay;
    /**
     * Values for the upper chart's Y labels, read from the end: the last entry labels the top
     * line.
     */
    private List<String> axisYTitles;
    /**
     * Column width in pixels. onDraw overwrites it on every draw.
     */
    private float longitudeSpacing;
    /**
     * Height of one band in pixels, computed in onDraw and shared by all three sections.
     */
    private float latitudeSpacing;
    /**
     * X轴
     */
    public void setAxisXTitles(List<String> xAxisTitles) {
        // The list reference itself is kept, so changes made to it later show up on the next draw.
        this.axisXTitles = xAxisTitles;
    }

    public void setAxisXTitlesDay(List<String> xAxisTitles) {
        this.axisXTitlesDay = xAxisTitles;
    }

    public List<String> getAxisXTitlesDay() {
        return axisXTitlesDay;
    }
    /**
     * Y轴
     */
    public void setAxisYTitles(List<String> yAxisTitles) {
        this.axisYTitles = yAxisTitles;
    }

    /**
     * The crosshair is drawn only when this title and the Y click title are both non-empty.
     */
    public void setAxisXClickTitle(String axisXTitleClick) {
        this.axisXTitleClick = axisXTitleClick;
    }

    public String getAxisXTitleClickWidth() {
        return axisXTitleClickWidth;
    }

    public void setAxisXTitleClickWidth(String axisXTitleClickWidth) {
        this.axisXTitleClickWidth = axisXTitleClickWidth;
    }

    public void setAxisYClickTitle(String axisYTitleClick) {
        this.axisYTitleClick = axisYTitleClick;
    }

    /**
     * 获取点击的X轴标题
     */
    public String getAxisXClickTitle() {
        return axisXTitleClick;
    }
    public String getAxisXGraduate(Object obj) {

        final float hTop = super.getWidth() - DEFAULT_AXIS_MARGIN_RIGHT;
        // The argument must be a Float, or the cast throws. The result is the touch x as a
        // fraction of the usable width. Example: 540 / 1080 gives "0.5".
        Float cb = (Float) obj / hTop;

        return String.valueOf(cb);
    }

    public String getAxisYGraduate(Object obj) {
        final float hh = latitudeSpacing * DEFAULT_UPER_LATITUDE_NUM;
        // Position within the upper chart as a fraction, offset by one title height. Example: y
        // 472, TITLE_HEIGHT 37, band 145: (472−37)/435 = 1.0.
        Float cb = ((Float) obj - TITLE_HEIGHT) / hh;

        return String.valueOf(cb);
    }


    /**
     * 默认是否显示点击出X轴Y轴的坐标线
     */
    private boolean showCrossCLick = false;

    /**
     * Off by default. While it is off, drawWithFingerClick returns at once.
     */
    public void setCrossCLick(boolean showCrossCLick) {
        this.showCrossCLick = showCrossCLick;
    }

    protected void drawWithFingerClick(Canvas canvas) {
        // Must be called after onDraw in the same frame, because it reads the static section tops
        // and the stored touch point.
        if (!showCrossCLick)
            return;


        Paint paint = new Paint();
        paint.setColor(DEFAULT_AXIS_XYCLICK_COLOR);
        paint.setStrokeWidth(4);
        float bottomY = getHeight() - 2;
        // In the Bottom layout the vertical line stops one title height above the bottom so it
        // does not cross the x-label row.
        if (Position.Bottom == mPosition) {
            bottomY = getHeight() - getTitleHeight();
        }
        // The label boxes are drawn before the lines, so the lines paint over the box edges.
        if (!TextUtils.isEmpty(getAxisXClickTitle()) && !TextUtils.isEmpty(getAxisYClickTitle())) {
            drawAlphaXTextBox(getAxisXClickTitle(), canvas);
            // The Y value is shown floored to eight decimals through deFormatNew. The same string
            // is measured below, so the horizontal line ends at the label box's left edge.
            drawAlphaYTextBox(deFormatNew(getAxisYClickTitle() + "", 8), canvas);
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            float textWidth = textPaint.measureText(deFormatNew(getAxisYClickTitle() + "", 8));
            if (touchPoint != null) {

                LogUtils.e(TAG, "touchX=" + touchPoint.x);
                LogUtils.e(TAG, "touchY=" + touchPoint.y);
                // The horizontal line stops where the Y label box begins. The vertical line spans
                // from the top to bottomY.
                canvas.drawLine(1, touchPoint.y, super.getWidth() - textWidth, touchPoint.y, paint);
                canvas.drawLine(touchPoint.x, 1, touchPoint.x, bottomY, paint);

                // The lines have already been drawn at 4 px. The thinner stroke from here on
                // applies to the ring.
                paint.setStrokeWidth(2);

                // The first circle uses the default fill style, so the marker is a filled 8 px dot
                // plus an 18 px ring. It is drawn only in the upper or lower section, left of the
                // Y label.
                if (touchPoint.y < MIDDLE_CHART_TOP - TITLE_HEIGHT && touchPoint.x < getWidth() - yTextleft) {
                    canvas.drawCircle(touchPoint.x, touchPoint.y, 8, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(touchPoint.x, touchPoint.y, 18, paint);
                } else if (touchPoint.y < LOWER_CHART_TOP - TITLE_HEIGHT && touchPoint.y > MIDDLE_CHART_TOP && touchPoint.x < getWidth() - yTextleft) {
                    canvas.drawCircle(touchPoint.x, touchPoint.y, 8, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(touchPoint.x, touchPoint.y, 18, paint);
                }
            }
        }

    }


    /**
     * 格式化
     *
     * @param obj         对象
     * @param scaleNumber 格式化
     * @return 输出格式
     */
    public static String deFormatNew(String obj, int scaleNumber) {
        // Any parse or format failure, including a non-numeric string, returns "0.00".
        try {
            BigDecimal bigDecimal = new BigDecimal(obj);
            // Scale −1 switches to the pattern "0.00". For such a scale, setScale floors to tens:
            // 123.45 becomes 120 before formatting.
            String rule = "0.#";
            if (scaleNumber == -1) {
                rule = "0.00";
            }
            // Adds a '#' for i = 1 up to scaleNumber−1, so scale 8 yields "0." followed by eight
            // '#'. Scales of 0 or 1 keep "0.#".
            for (int i = 1; scaleNumber > 1; i++) {
                if (i < scaleNumber) {
                    rule += "#";
                } else {
                    break;
                }
            }

            // The value is floored, not rounded, at the given scale, then passed as a double to
            // the pattern. Example: 3.1415926589 at scale 8 becomes 3.14159265.
            return DecimalFormatUtil.create(rule).format(bigDecimal.setScale(scaleNumber, BigDecimal.ROUND_FLOOR).doubleValue());

        } catch (Exception e) {
            return "0.00";
        }
    }


    /**
     * 点击的x坐标标题
     **/
    private void drawAlphaXTextBox(String value, Canvas canvas) {

        if (touchPoint != null) {
            Paint paint = new Paint();
            paint.setColor(mBackGround);
            Paint paint1 = new Paint();
            paint1.setColor(DEFAULT_AXIS_TITLE_COLOR);
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            float textWidth = paint1.measureText(value);
            // The box is as wide as the text and is centred on the touch x. It may extend past
            // either view edge near the sides.
            float left = touchPoint.x - textWidth / 2;
            float right = touchPoint.x + textWidth / 2;
            float mTop = 0;
            float mButtom = 0;
            // In the Top layout the box covers the time label row just above the extra band, so it
            // hides the axis label under the touch.
            if (mPosition == Position.Top) {
                mTop = MIDDLE_CHART_TOP - Middle_title_height - TITLE_HEIGHT - mBuyOrSellChartHeight;
               mButtom = MIDDLE_CHART_TOP - Middle_title_height - mBuyOrSellChartHeight;
            } else {
                // In the Bottom layout the box starts 10 px below the last title height and ends 2
                // px above the view bottom.
                mTop = getHeight() - getTitleHeight() + 10;
                mButtom = getHeight() - 2;
            }
            // Filled with the view background first, so the axis labels under the box are hidden
            // before the outline and the text are drawn.
            canvas.drawRect(left, mTop, right, mButtom, paint);
            Paint paint2 = new Paint();
            paint2.setColor(DEFAULT_AXIS_TITLE_COLOR);
            paint2.setStrokeWidth(2);
            canvas.drawLine(left, mTop, left, mButtom, paint2);
            canvas.drawLine(left, mTop, right, mTop, paint2);
            canvas.drawLine(right, mButtom, right, mTop, paint2);
            canvas.drawLine(right, mButtom, left, mButtom, paint2);
            if (mPosition == Position.Top) {
                // The text baseline sits 2 px above the box's lower edge.
                canvas.drawText(value, touchPoint.x - textWidth / 2, MIDDLE_CHART_TOP - mBuyOrSellChartHeight- Middle_title_height - 2, paint1);
            } else {
                canvas.drawText(value, touchPoint.x - textWidth / 2, getHeight() - 2, paint1);
            }
        }
    }

    /**
     * 点击的Y坐标标题
     **/
    private void drawAlphaYTextBox(String value, Canvas canvas) {
        if (touchPoint != null) {
            Paint paint = new Paint();
            paint.setColor(DEFAULT_AXIS_TITLE_COLOR); //和y坐标一样的颜色
            paint.setStyle(Paint.Style.FILL);
            Paint paint1 = new Paint();
            paint1.setColor(mContext.getResources().getColor(R.color.text_color_white)); //白字
            paint1.setAntiAlias(true);
            paint1.setTextSize(DEFAULT_AXIS_TITLE_SIZE - 1);

            Rect mRect = new Rect();
            // The height is taken from the bounds of the first character only. An empty value
            // would make this call throw.
            paint1.getTextBounds(value, 0, 1, mRect); //取首字符的高度作为字符高
            float textHeight = mRect.height();

            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            // Measured at the full title size while the text is drawn 1 px smaller, so the text
            // fits inside the measured box width.
            float val = textPaint.measureText(value);
            LogUtils.e(TAG, "value=" + val);
            // Stored even when the box below is not drawn, so drawWithFingerClick always compares
            // against the latest label width.
            yTextleft = val;
            // The box runs from the label width in from the right edge to 2 px before it. It is
            // centred on the touch y with 3 px padding above and below.
            float left = super.getWidth() - val;
            float top = touchPoint.y - textHeight / 2;
            float right = super.getWidth() - 2;
            float buytton = touchPoint.y + textHeight / 2;

            //隐藏y坐标
            if (touchPoint.y < LOWER_CHART_TOP - TITLE_HEIGHT) {

                // Drawn only for touches above the lower section's title row, so no Y label
                // appears over the lower chart.
                canvas.drawRect(left, top - 3, right, buytton + 3, paint); //Y坐标标题框背景

                Paint paint2 = new Paint();
                paint2.setColor(DEFAULT_AXIS_TITLE_COLOR); //Y坐标框边颜色
                paint2.setStrokeWidth(2);
                canvas.drawLine(left, top - 3, left, buytton + 3, paint2); //左
                canvas.drawLine(left, top - 3, right, top - 3, paint2);    //上
                canvas.drawLine(right, buytton + 3, right, top - 3, paint2);  //右
                canvas.drawLine(right, buytton + 3, left, buytton + 3, paint2); //下
                //Y坐标标题颜色
                canvas.drawText(value, left, buytton, paint1);
            }


        }
    }

    /**
     * 左上角标题
     *
     * @param value
     * @param canvas
     */
    public void drawAlphaTopTextBox(String value, Canvas canvas, MarketChartData marketChartData) {
        Paint paint = new Paint();
        // Green when the close is at or above the open, red when it is below. This method and the
        // next colour their text the same way.
        if (marketChartData.getClosePrice() > marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_green));
        } else if (marketChartData.getClosePrice() < marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_red));
        } else if (marketChartData.getClosePrice() == marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_green));
        }
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE + 2);
        // First title row, 4 px from the left, with text 2 px larger than the axis labels.
        canvas.drawText(value, 4, TITLE_HEIGHT - 2, paint);
    }

    public void drawGainOrAmplitudeDataTextBox(String value, Canvas canvas, MarketChartData marketChartData) {
        Paint paint = new Paint();
        if (marketChartData.getClosePrice() > marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_green));
        } else if (marketChartData.getClosePrice() < marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_red));
        } else if (marketChartData.getClosePrice() == marketChartData.getOpenPrice()) {
            paint.setColor(mContext.getResources().getColor(R.color.text_color_green));
        }
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE + 2);
        // Second title row: the baseline is 2 px below two title heights, matching
        // Up_title_height.
        canvas.drawText(value, 4, TITLE_HEIGHT * 2 + 2, paint);
    }


    /**
     * 中图标题
     */
    public void drawAlphaMiddleTextBox(String value, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getAxisColor());
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        // Sits at the left, with its baseline 2 px above the middle section's top, in the axis
        // colour.
        canvas.drawText(value, 2, MIDDLE_CHART_TOP - 2, paint);
    }

    //绘制macd 指标
    public void drawMACDTitle(String khd, String MACD, String DIF, String DEA, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources()
                .getColor(R.color.kline_index_title_color));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(khd, 2, LOWER_CHART_TOP - 2,
                paint);
        // The title segments are laid out left to right, each starting after the previous text's
        // measured width. The gaps here are 4, 2 and 4 px.
        float TO_x = paint.measureText(khd);
        TO_x = TO_x + 2 + 2;


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_MACD_MACD));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(MACD, TO_x, LOWER_CHART_TOP - 2,
                paint);

        TO_x = TO_x + (paint.measureText(MACD) + 2);


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_DIF_DIF));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(DIF, TO_x, LOWER_CHART_TOP - 2,
                paint);

        TO_x = TO_x + (paint.measureText(DIF) + 2) + 2;


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_DEA_DEA));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(DEA, TO_x, LOWER_CHART_TOP - 2,
                paint);

    }


    // KDJ指标信息
    public void drawKDJTitle(String khd, String KString, String DString, String JString, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources()
                .getColor(R.color.kline_index_title_color));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(khd, 2, LOWER_CHART_TOP - 2,
                paint);
        // Same left-to-right layout as the MACD title, with gaps of 4, 2 and 2 px.
        float TO_x = paint.measureText(khd);
        TO_x = TO_x + 2 + 2;


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_kdj_K));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(KString, TO_x, LOWER_CHART_TOP - 2,
                paint);
        TO_x = TO_x + (paint.measureText(KString) + 2);


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_kdj_D));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(DString, TO_x, LOWER_CHART_TOP - 2,
                paint);

        TO_x = TO_x + (paint.measureText(DString) + 2);


        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(
                R.color.kline_index_kdj_J));
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(JString, TO_x, LOWER_CHART_TOP - 2,
                paint);

    }


    /**
     * The colours are passed in as ARGB ints: one for the label, two for the first value and three
     * for the second.
     */
    public void drawRSITitle(String khd, int one, String SixText, int two, String TwelveText, int three, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(one);
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(khd, 2, LOWER_CHART_TOP - 2,
                paint);
        float TO_x = paint.measureText(khd);
        TO_x = TO_x + 2 + 2;


        paint = new Paint();
        paint.setColor(two);
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(SixText, TO_x, LOWER_CHART_TOP - 2,
                paint);
        TO_x = TO_x + (paint.measureText(SixText) + 2);


        paint = new Paint();
        paint.setColor(three);
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(TwelveText, TO_x, LOWER_CHART_TOP - 2,
                paint);


    }

    // WR指标
    public void drawWRTitle(String khd, int one, String LeftText, int two, Canvas canvas) {
        // Two segments on the lower section's title line. The second starts 4 px after the label.
        Paint paint = new Paint();
        paint.setColor(one);
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(khd, 2, LOWER_CHART_TOP - 2,
                paint);
        float TO_x = paint.measureText(khd);
        TO_x = TO_x + 2 + 2;


        paint = new Paint();
        paint.setColor(two);
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        canvas.drawText(LeftText, TO_x, LOWER_CHART_TOP - 2,
                paint);
    }


    public int getKLineBackGround() {
        return mBackGround;
    }

    /**
     * Applied through setBackgroundColor on the next onDraw. The crosshair's X box also uses it as
     * its fill.
     */
    public void setBackGround(int KLineBackGround) {
        this.mBackGround = KLineBackGround;
    }

    public int getAxisColor() {
        return mAxisColor;
    }

    public void setAxisColor(int mAxisColor) {
        this.mAxisColor = mAxisColor;
    }

    public int getLongiLatitudeColor() {
        return mLongiLatitudeColor;
    }

    public void setLongiLatitudeColor(int mLongiLatitudeColor) {
        this.mLongiLatitudeColor = mLongiLatitudeColor;
    }

    public PathEffect getDashEffect() {
        return mDashEffect;
    }

    public void setDashEffect(PathEffect mDashEffect) {
        this.mDashEffect = mDashEffect;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public float getUperChartHeight() {
        return mUperChartHeight;
    }

    public float getMiddleChartHeight() {
        return mMiddleChartHeight;
    }

    /**
     * onDraw recomputes this from the band count, so a value set here lasts only until the next
     * draw.
     */
    public void setUperChartHeight(float mUperChartHeight) {
        this.mUperChartHeight = mUperChartHeight;
    }

    public int getAxisYMaxTitleLength() {
        return DEFAULT_AXIS_Y_MAX_TITLE_LENGTH;
    }

    public void setAxisYMaxTitleLength(int maxTitleLength) {
        this.DEFAULT_AXIS_Y_MAX_TITLE_LENGTH = maxTitleLength;
    }

    public float getLowerChartHeight() {
        return mLowerChartHeight;
    }

    /**
     * Also overwritten on every onDraw.
     */
    public void setLowerChartHeight(float mLowerChartHeight) {
        this.mLowerChartHeight = mLowerChartHeight;
    }

    public float getLongitudeSpacing() {
        return longitudeSpacing;
    }

    /**
     * Overwritten on the next onDraw. Setting it between draws affects only callers that read it
     * back.
     */
    public void setLongitudeSpacing(float longitudeSpacing) {
        this.longitudeSpacing = longitudeSpacing;
    }

    public float getLatitudeSpacing() {
        return latitudeSpacing;
    }

    /**
     * Overwritten on the next onDraw, like the column width.
     */
    public void setLatitudeSpacing(float latitudeSpacing) {
        this.latitudeSpacing = latitudeSpacing;
    }

    /**
     * Returns the scaled one-row TITLE_HEIGHT, not the per-section title heights that setShowTitle
     * can set to 0.
     */
    public float getTitleHeight() {
        return TITLE_HEIGHT;
    }

    public List<String> getAxisXTitles() {
        return axisXTitles;
    }

    public List<String> getAxisYTitles() {
        return axisYTitles;
    }

    public String getAxisYClickTitle() {
        return axisYTitleClick;
    }

    public PointF getTouchPoint() {
        return touchPoint;
    }

    /**
     * Lets a caller place the crosshair anywhere, including over the lower section, which
     * onTouchEvent never accepts.
     */
    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }

    public void setXTitlePos() {

    }
}

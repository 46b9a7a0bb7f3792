/*
 * Draws the background grid of a K-line chart: horizontal lines with Y labels, vertical lines with
 * two rows of X labels, and an optional border. Callers set line counts, label lists, margins and
 * visibility flags through setters; each onDraw then recomputes the row and column spacing from
 * the current view size and draws the rows before the columns. Every constructor runs init, which
 * turns the title size into pixels and derives all four margins from it, so margin setters only
 * take effect when called after construction. A null or empty Y or X title list skips that axis
 * entirely.
 */
package com.garmevex.exchange.ui.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LogUtils;

import java.util.List;

public class ItemGridChartKView extends View {

    private static final String TAG = "ItemGridChartKView";

    /**
     * Background colour applied in onDraw; init loads it from a colour resource and setBackGround
     * can replace it.
     */
    protected int mBackGround;
    public float mViewHeight;
    public float mUperChartHeight;
    public float mMiddleChartHeight;
    public float Down_title_height;

    //x轴和y轴的字体大小
    public float DEFAULT_AXIS_TITLE_SIZE = 10;
    // y 轴标题的最大长度
    private int DEFAULT_AXIS_Y_MAX_TITLE_LENGTH = 7;
    // x 轴每格宽度
    private float longitudeSpacing;
    // y 轴每格高度
    private float latitudeSpacing;
    // 添加 X,Y 轴标题数组
    private List<String> axisXTitles;
    private List<String> axisXTitlesDay;
    private List<String> axisYTitles;
    // 默认经线和纬线数量
    public int DEFAULT_LOGITUDE_NUM = 6;
    public int DEFAULT_LATITUDE_NUM = 4;
    // 前置背景和线段颜色
    public static int DEFAULT_COLOR_Front = 0x78797A;
    public static int DEFAULT_COLOR_Line = 0x78797A;
    public static final int DEFAULT_BACKGROUD = 0x090A0B;
    // 默认的左和右边距
    public float DEFAULT_AXIS_MARGIN_LEFT = 20;
    public float DEFAULT_AXIS_MARGIN_RIGHT = 20;
    // Y轴标题是否靠左
    private boolean YisLeft = false;
    // 是否显示x轴坐标系
    private boolean LongitudeIsShow = true;
    // 是否显示y轴坐标系
    private boolean LatitudeIsShow = true;
    // 是否显示Y轴标题
    private boolean showYText = true;
    // 是否显示X轴标题
    private boolean showXText = true;
    // 是否显示外边框
    public boolean haveBorder = false;
    //主要图
    public float UPER_CHART_MARGIN_TOP ;
    public float UPER_CHART_MARGIN_BOTTOM ;
    public float UPER_CHART_MARGIN_LEFT;
    public float UPER_CHART_MARGIN_RIGHT;



    /**
     * Number of grid rows; onDraw divides the chart height by it, so a float spacing results and
     * zero gives an infinite spacing rather than an exception.
     */
    public void setLatLine(int num) {
        this.DEFAULT_LATITUDE_NUM = num;
    }

    /**
     * Number of grid columns; onDraw divides the int width by it, so zero throws
     * ArithmeticException there.
     */
    public void setLogLine(int num) {
        this.DEFAULT_LOGITUDE_NUM = num;
    }

    public void setYIsLeft(boolean yIsLeft) {
        YisLeft = yIsLeft;
    }


    public void setShowYText(boolean showYText) {
        this.showYText = showYText;
    }

    public void setShowXText(boolean showXText) {
        this.showXText = showXText;
    }


    public void setLongitudeIsShow(boolean longitudeIsShow) {
        LongitudeIsShow = longitudeIsShow;
    }

    public void setLatitudeIsShow(boolean latitudeIsShow) {
        LatitudeIsShow = latitudeIsShow;
    }


    private Context mContext;


    public ItemGridChartKView(Context context) {
        super(context);
        init(context);
    }

    public ItemGridChartKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemGridChartKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化必要的参数，这些参数是必须知道的，不然没法执行下去
     */
    private void init(Context context) {
        this.mContext = context;
        mBackGround = context.getResources().getColor(R.color.home_main_type_item_expand_top_background);
        DEFAULT_COLOR_Front = context.getResources().getColor(R.color.kView_title_text_color);
        DEFAULT_COLOR_Line = context.getResources().getColor(R.color.kViewjwbgblack);
        // Must run before the margins below, because they are three times the already-converted
        // pixel title size; e.g. 10sp at scaledDensity 2 gives 20.5px and margins of 61.5px.
        initSize();//初始化边界
        UPER_CHART_MARGIN_TOP = DEFAULT_AXIS_TITLE_SIZE * 3;
        UPER_CHART_MARGIN_BOTTOM = DEFAULT_AXIS_TITLE_SIZE * 3;
        UPER_CHART_MARGIN_LEFT = DEFAULT_AXIS_TITLE_SIZE * 3;
        UPER_CHART_MARGIN_RIGHT = DEFAULT_AXIS_TITLE_SIZE * 3;
    }


    public void initSize() {
        // Converts the current value, so calling this again would scale an already converted size
        // a second time.
        DEFAULT_AXIS_TITLE_SIZE = sp2px(mContext, DEFAULT_AXIS_TITLE_SIZE);
        // With the right margin zero, X titles are right-aligned to the view edge and
        // getAxisXGraduate divides by the full width.
        DEFAULT_AXIS_MARGIN_RIGHT = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int widthMeasureSpec) {
        // EXACTLY and AT_MOST take the given size; UNSPECIFIED falls back to the suggested minimum.
        int result = getSuggestedMinimumWidth();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        // Same rule as measureWidth: EXACTLY and AT_MOST use the spec size, UNSPECIFIED keeps the
        // suggested minimum.
        int result = getSuggestedMinimumHeight();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
        }
        return result;
    }

    public void setHaveBorder(boolean haveBorder) {
        this.haveBorder = haveBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(mBackGround);
        int height = getHeight();
        int width = getWidth();
        mViewHeight = height;
        // Reserved middle band height, recomputed on every draw; any value set through
        // setUperChartHeight is overwritten here.
        mMiddleChartHeight = DeviceUtil.dp2px(mContext, 38);
        Down_title_height = DeviceUtil.dp2px(mContext, 30);
        // 确定主要图表高度
        mUperChartHeight = mViewHeight - mMiddleChartHeight - UPER_CHART_MARGIN_TOP - UPER_CHART_MARGIN_BOTTOM;
        // 计算每格的宽度
        longitudeSpacing = (width / DEFAULT_LOGITUDE_NUM) + (DEFAULT_AXIS_MARGIN_LEFT / DEFAULT_LOGITUDE_NUM);
        // 计算每格的高度
        latitudeSpacing = (mViewHeight - UPER_CHART_MARGIN_TOP - UPER_CHART_MARGIN_BOTTOM - mMiddleChartHeight) / DEFAULT_LATITUDE_NUM;

        // 画纬线和经线
        drawLatitudes(canvas, width, latitudeSpacing);
        drawLongitudes(canvas, height, longitudeSpacing);

        // 画边界线
        if (haveBorder) {
            drawBorders(canvas, height, width);
        }

    }

    /**
     * 绘制边框
     */
    private void drawBorders(Canvas canvas, int height, int width) {
        Paint paint = new Paint();
        paint.setColor(DEFAULT_COLOR_Line);
        paint.setStrokeWidth(1f);

        canvas.drawLine(0, 0, 0, height, paint);

        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(width, 0, width, height, paint);

        // The bottom edge sits 2px above the view height so it stays inside the drawing area.
        canvas.drawLine(0, height - 2, width, height - 2, paint);
        canvas.drawLine(width, 0, width, height - 2, paint);
    }

    /**
     * 绘制经度
     */
    private void drawLongitudes(Canvas canvas, int height, float longitudeSpacing) {
        List<String> titles = axisXTitles;
        if (titles == null || titles.size() == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DEFAULT_COLOR_Line);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(DEFAULT_COLOR_Front);
        mPaintText.setStrokeWidth(1f);
        mPaintText.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        // Bounded by both the title count and the column count, so surplus titles are ignored;
        // axisXTitlesDay needs at least as many entries as this loop reaches, since it is indexed
        // the same way.
        for (int longitudeCount = 0;
             longitudeCount < axisXTitles.size() && longitudeCount < DEFAULT_LOGITUDE_NUM;
             longitudeCount++) {
            // With the default top margin of three title sizes this places the upper label row one
            // title size above the bottom edge.
            float topY = height - UPER_CHART_MARGIN_TOP / 3;
            if (LongitudeIsShow) {
                canvas.drawLine(
                        longitudeSpacing * longitudeCount + DEFAULT_AXIS_MARGIN_LEFT,
                        UPER_CHART_MARGIN_TOP,
                        longitudeSpacing * longitudeCount + DEFAULT_AXIS_MARGIN_LEFT,
                        height - UPER_CHART_MARGIN_BOTTOM,
                        paint);
            } else {
                // Without a vertical line the labels move up one title size, keeping the lower day
                // row off the bottom edge.
                topY -= DEFAULT_AXIS_TITLE_SIZE;
            }

            if (titles != null && showXText) {

                // Both label rows are offset by the width of the upper title, measured with the
                // same text size as the text paint.
                float contentWidth = paint.measureText(axisXTitles.get(longitudeCount));
                // Labels step leftwards from the right edge while lines step rightwards from the
                // left margin, so title 0 is the rightmost label but sits beside the leftmost
                // line.
                canvas.drawText(axisXTitlesDay.get(longitudeCount),
                        getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - longitudeSpacing * longitudeCount - contentWidth,
                        topY + DEFAULT_AXIS_TITLE_SIZE + 4,
                        mPaintText);

                // The upper title is drawn at topY, with the day text one title size plus 4px
                // below it.
                canvas.drawText(axisXTitles.get(longitudeCount),
                        getWidth() - DEFAULT_AXIS_MARGIN_RIGHT - longitudeSpacing * longitudeCount - contentWidth,
                        topY,

                        mPaintText);
            }
        }


    }

    /**
     * 绘制纬度
     */
    private void drawLatitudes(Canvas canvas, int width, float latitudeSpacing) {
        List<String> titles = axisYTitles;
        if (titles == null || titles.size() == 0) {
            return;
        }
        // 通过 Paint 来绘制变化后的文本
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getContext().getResources().getColor(R.color.kView_title_line_color));//横线的颜色
        linePaint.setStrokeWidth(1f);
        linePaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(DEFAULT_COLOR_Front);
        mPaintText.setStrokeWidth(1f);
        mPaintText.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        // Runs up to DEFAULT_LATITUDE_NUM + 1 rows; e.g. 5 titles with 4 rows gives indices 0 to
        // 4, where index 4 is the last title and draws nothing, so 4 lines and 4 labels appear.
        for (int latitudeCount = 0;
             latitudeCount <= DEFAULT_LATITUDE_NUM && latitudeCount < axisYTitles.size();
             latitudeCount++) {

            if (LatitudeIsShow) {
                // Row i sits at the top margin plus i row heights plus 3px, starting 5sp from the
                // left and ending at the right margin.
                if ((axisYTitles.size() - latitudeCount - 1) != 0) {// 最底下一条不显示横线
                    canvas.drawLine(sp2px(mContext, 5),
                            UPER_CHART_MARGIN_TOP + latitudeCount * latitudeSpacing + 3,
                            width - DEFAULT_AXIS_MARGIN_RIGHT,  //Y 轴每一条圖 
                            3 + UPER_CHART_MARGIN_TOP + latitudeCount * latitudeSpacing,
                            linePaint);
                }
            }
            if (titles != null && showYText) {
                if (YisLeft) {
                    if ((axisYTitles.size() - latitudeCount - 1) != 0) { // 最底下一条不显示文字
                        LogUtils.e(TAG, "mMaxValue" + titles.get(titles.size() - 1));
                        // Titles are read in reverse, so the last list entry labels the top row
                        // and the first entry is never drawn.
                        canvas.drawText(titles.get(titles.size() - latitudeCount - 1),
                                sp2px(mContext, 5),
                                UPER_CHART_MARGIN_TOP + latitudeCount * latitudeSpacing,
                                mPaintText);
                    }
                } else {
                    if ((axisYTitles.size() - latitudeCount - 1) != 0) { // 最底下一条不显示文字
                        // The top label is pinned to the top margin; later rows are positioned
                        // from the bottom margin, which by default equals the top margin.
                        if (latitudeCount == 0) {

                            // Right-hand labels use the line paint, so they take the line colour
                            // instead of the title text colour, 20sp in from the right edge.
                            canvas.drawText(
                                    titles.get(titles.size() - latitudeCount - 1),
                                    width - sp2px(mContext, 20), UPER_CHART_MARGIN_TOP,
                                    linePaint);

                        } else if (latitudeCount == axisYTitles.size() - 1) {

                            canvas.drawText(
                                    titles.get(titles.size() - latitudeCount - 1),
                                    width - sp2px(mContext, 20), UPER_CHART_MARGIN_BOTTOM + latitudeCount * latitudeSpacing,
                                    linePaint);
                        } else {
                            canvas.drawText(titles.get(titles.size() - latitudeCount - 1),
                                    width - sp2px(mContext, 20),  //Y轴终点
                                    UPER_CHART_MARGIN_BOTTOM + latitudeCount * latitudeSpacing,
                                    linePaint);
                        }
                    }
                }
            }
        }
    }


    /**
     * sp 转 px
     */
    public float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The 0.5 rounding offset is added but the float is not truncated, so results sit 0.5px
        // above the exact value; e.g. 5sp at scaledDensity 3 returns 15.5.
        return spValue * fontScale + 0.5f;
    }


    /*========================get & set方法 ========================*/

    public int getBackGround() {
        return mBackGround;
    }

    public void setBackGround(int backGround) {
        mBackGround = backGround;
    }

    public float getUperChartHeight() {
        return mUperChartHeight;
    }

    public void setUperChartHeight(float uperChartHeight) {
        // Overwritten by the next onDraw, which recomputes this height from the view size.
        mUperChartHeight = uperChartHeight;
    }

    public int getAxisYMaxTitleLength() {
        return DEFAULT_AXIS_Y_MAX_TITLE_LENGTH;
    }

    public void setAxisYMaxTitleLength(int axisYMaxTitleLength) {
        this.DEFAULT_AXIS_Y_MAX_TITLE_LENGTH = axisYMaxTitleLength;
    }

    public float getLongitudeSpacing() {
        return longitudeSpacing;
    }

    public void setLongitudeSpacing(float longitudeSpacing) {
        // Overwritten by the next onDraw; the setter has no lasting effect on drawing.
        this.longitudeSpacing = longitudeSpacing;
    }

    public float getLatitudeSpacing() {
        return latitudeSpacing;
    }

    public void setLatitudeSpacing(float latitudeSpacing) {
        this.latitudeSpacing = latitudeSpacing;
    }

    public List<String> getAxisXTitles() {
        return axisXTitles;
    }

    public void setAxisXTitles(List<String> axisXTitles) {
        this.axisXTitles = axisXTitles;
    }

    public List<String> getAxisXTitlesDay() {
        return axisXTitlesDay;
    }

    public void setAxisXTitlesDay(List<String> axisXTitlesDay) {
        this.axisXTitlesDay = axisXTitlesDay;
    }

    public List<String> getAxisYTitles() {
        return axisYTitles;
    }

    /**
     * 设置纵坐标显示内容
     */
    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
    }

    /**
     * 设置左侧边距
     */
    public void setChartLeft(float chartLeft) {
        this.UPER_CHART_MARGIN_LEFT = chartLeft;
    }

    /**
     * 设置右侧边距
     */
    public void setChartRight(float chartRight) {
        this.UPER_CHART_MARGIN_RIGHT = chartRight;
    }

    /**
     * 设置底部边距
     */
    public void setChartBottom(float chartBottom) {
        this.UPER_CHART_MARGIN_BOTTOM = chartBottom;
    }

    /**
     * 设置顶部边距
     */
    public void setChartTop(float chartTop) {
        this.UPER_CHART_MARGIN_TOP = chartTop;
    }

    /**
     * 获取x轴坐标对应的相关值
     */
    public String getAxisXGraduate(Object x) {
        // The argument must be a boxed Float for the cast to succeed; e.g. x 540 on a 1080px view
        // with zero right margin returns "0.5".
        return String.valueOf(((float) x) / (getWidth() - DEFAULT_AXIS_MARGIN_RIGHT));
    }

    /**
     * Uses the longer screen side over 320 as a scale factor; e.g. 1920 by 1080 gives 6.0.
     */
    public float adjustFontSize(int screenWidth, int screenHeight) {
        int sw;
        if (screenWidth > screenHeight) {
            sw = screenWidth;
        } else {
            sw = screenHeight;
        }
        return sw / 320f;
    }


}

/*
 * Draws a line chart of float values against string labels on a Canvas, with tick marks, an
 * optional grid and a tooltip over one selected point. setDatas stores labels and values and,
 * through getFundYData, derives the Y minimum and span that YCoord uses to turn values into pixel
 * rows. onMeasure records the view size and onLayout has Surface.init turn it into the axis
 * origin, axis lengths and paints, all of which onDraw reads. Each onDraw recomputes tick spacing
 * and then draws grid, ticks, labels, line and the selected point. Touches move the selection, and
 * release sends it back to the last point.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * 趋势图view
 */
public class LineChartView extends View implements View.OnTouchListener {

    /**
     * X labels; their count sets the X spacing, and data is read at the same indices, so it needs
     * an entry for every label that is drawn.
     */
    private String[] XLabels;
    /**
     * Only the count of these labels is read while drawing; it sets YScale and how many horizontal
     * grid lines appear.
     */
    private String[] YLabels;
    private float[] data;
    private boolean isDrawXLine = false;
    private boolean isDrawYLine = false;
    /**
     * Also used as the significant-digit count in getFundYData's MathContext, not only as a number
     * of decimals.
     */
    private int pointNum = 4;//坐标点保留4位小数

    /**
     * Number of equal steps from min to max; getFundYData writes this many labels plus the maximum
     * into a fixed array of 6.
     */
    private int yRange = 5;//坐标范围

    private FormatData formatData;
    /**
     * Lowest data value, drawn on the baseline YPoint; setDatas resets it to zero and getFundYData
     * replaces it only when data is not null.
     */
    private BigDecimal minYLabel;
    /**
     * Maximum minus minimum; zero makes YCoord put every point on the baseline.
     */
    private BigDecimal dyYLabel;

    private Surface surface;
    private Drawable mDrawableTip;
    /**
     * Index of the point shown with a tooltip; -1 means none, and any index outside the label
     * range draws nothing.
     */
    private int selectIndex;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        selectIndex = -1;
        surface = new Surface();
        mDrawableTip = getResources().getDrawable(R.mipmap.icon_tip_bg);
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);

        setOnTouchListener(this);
    }

    /**
     * Maps a value to a pixel row: (y - min) * (YLength - YScale) / span, rounded to 4 significant
     * digits, truncated and counted up from YPoint. With min 1, max 3, YLength 300 and YScale 50,
     * y = 2 gives 1 * 250 / 2 = 125, so the row is YPoint - 125, and the maximum lands one Y step
     * below the top of the axis.
     */
    private int YCoord(float y) {
        // Negative values are pinned to row 0, the top edge of the view.
        if (y < 0) return 0;
        // Checked before the division below, so a flat series never divides by a zero span.
        if (dyYLabel.floatValue() == 0f || y == 0f) {//差值为零  或 数据为零 的时候显示在原点位置
            return surface.YPoint;
        }
        BigDecimal temp_y = new BigDecimal(y).subtract(minYLabel);//数值减最小值为差异
        BigDecimal value0 = temp_y.multiply(new BigDecimal(surface.YLength - surface.YScale));//差异乘与实际展示的最大高度
        BigDecimal value1 = value0.divide(dyYLabel, new MathContext(4, RoundingMode.HALF_EVEN));//分别与最大最小差值相除就得到了实际从低到高的比例值

        return surface.YPoint - value1.intValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setDatas has supplied non-empty X labels and Y labels.
        if (XLabels == null || YLabels == null || XLabels.length == 0 || YLabels.length == 0) {
            return;
        }
        // With a single label the divisor stays 1, so XScale is never divided by zero.
        int XLabelSize = XLabels.length - 1 > 0 ? XLabels.length - 1 : 1;

        // Integer division: XLength 600 with 31 labels gives XScale 20, putting the last point 600
        // pixels right of x0.
        surface.XScale = surface.XLength / XLabelSize;
        // With the six labels from getFundYData this is YLength / 6.
        surface.YScale = surface.YLength / YLabels.length;

        // Pixel x of the first point; onTouch computes the same value, so both places must change
        // together.
        int x0 = surface.marginLeftRight + surface.XPoint / 2;

        // The call order sets the stacking: grid first, then ticks, labels and line, then the
        // tooltip on top.
        drawXLine(canvas, x0);
        drawYLine(canvas, x0);
        drawTextAndDataLine(canvas, x0);
        drawSelectPoint(canvas, x0);

        super.onDraw(canvas);
    }

    public void drawXLine(Canvas canvas, int x0) {
        if (!isDrawXLine) return;
        int i = 0;
        // The loop also stops once the next line would start past the view width.
        while (i < XLabels.length && surface.XScale * i < surface.width) {
            if (i == 0) {
                canvas.drawLine(x0, surface.YPoint, x0, surface.YPoint
                        - surface.YLength, surface.gridPaint);
            } else {
                canvas.drawLine(x0 + surface.XScale * i, surface.YPoint, x0 + surface.XScale * i, surface.YPoint
                        - surface.YLength, surface.gridPaint);
            }
            i++;
        }
    }

    public void drawYLine(Canvas canvas, int x0) {
        if (!isDrawYLine) return;
        int i = 0;
        while (i < YLabels.length && surface.YScale * i < surface.YLength) {
            // Each line runs from x0 to 5dp past the right end of the X axis, one YScale higher
            // than the last, starting at the baseline.
            canvas.drawLine(x0, surface.YPoint - surface.YScale * i, surface.XPoint + surface.XLength + DisplayUtil.dip2px(getContext(), 5), surface.YPoint - surface.YScale * i, surface.gridPaint);
            i++;

        }
    }

    public void drawTextAndDataLine(Canvas canvas, int x0) {
        // Baseline offset of the X labels below YPoint: the width of one digit, used as a rough
        // text height, plus the tick height and an 18dp gap.
        float add = surface.xyTextPaint.measureText("0") + DisplayUtil.dip2px(getContext(), surface.scalePointHeight + 18);
        int i = 0;
        while (i < XLabels.length && surface.XScale * i < surface.width) {

            // Tick mark is a bar scalePointWidth dp wide (integer half, so 1dp each side of the
            // point) from 10dp below the baseline down a further scalePointHeight dp.
            RectF rectF = new RectF(x0 + surface.XScale * i - DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), surface.YPoint + DisplayUtil.dip2px(getContext(), 10), x0 + surface.XScale * i + DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), surface.YPoint + DisplayUtil.dip2px(getContext(), surface.scalePointHeight + 10));
            if (i % 7 == 0) {//每7个刻度一个TEXT
                canvas.drawRoundRect(rectF, DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), surface.scalePointPaint);
                float w = surface.xyTextPaint.measureText(XLabels[i]);
                canvas.drawText(XLabels[i], x0 + surface.XScale * i - w / 2f, surface.YPoint + add, surface.xyTextPaint);
            } else {
                canvas.drawRoundRect(rectF, DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), DisplayUtil.dip2px(getContext(), surface.scalePointWidth / 2), surface.scalePointLightPaint);
            }
            // Each step draws the segment from the previous point to this one, so point 0 only
            // anchors the first segment.
            int y1 = YCoord(data[i]);
            if (i > 0 && YCoord(data[i - 1]) != -1 && y1 != -1) {
                canvas.drawLine(x0 + surface.XScale * (i - 1), YCoord(data[i - 1]),
                        x0 + surface.XScale * i, y1,
                        surface.linePaint);
            }
            i++;
        }
    }

    public void drawSelectPoint(Canvas canvas, int x0) {
        // Indices from touches can be negative or past the end; they fail this check and no
        // tooltip is drawn.
        if (selectIndex > -1 && selectIndex < XLabels.length) {
            int selectY = YCoord(data[selectIndex]);
            // The text is FormatUtil's rendering of the value with "%" appended; formatData, when
            // set, may replace it.
            String text = FormatUtil.parseDoubleToDown(data[selectIndex], 3) + "%";
            if (formatData != null) {
                text = formatData.format(text);
            }

            // Width is taken after formatData rewrites the text. Both the tip width and the text
            // centring use this width.
            float textWidth = surface.textPaint.measureText(text);
            // The tip is 16dp wider than the text, 8dp on each side; tipWidth is overwritten on
            // every draw, so its 35dp starting value is not what gets drawn.
            surface.tipWidth = (int) (textWidth + DisplayUtil.dip2px(getContext(), 16));
            // The width of the first character stands in for the text height when placing the tip.
            float textHeight = surface.textPaint.measureText(String.valueOf(text.charAt(0)));
            //背景图的左上角位置
            Bitmap bitmap = drawableToBitamp(mDrawableTip, surface.tipWidth, surface.tipHeight);
            // Tip is centred on the point's x and lifted above the point by that height, two popup
            // margins and 15dp.
            float xBg = x0 + selectIndex * surface.XScale - surface.tipWidth / 2;
            float yBg = selectY - textHeight - surface.marginPopContent * 2 - DisplayUtil.dip2px(getContext(), 15);
            canvas.drawBitmap(bitmap, xBg, yBg, surface.pointPaint);

            //画中间文字
            float x = x0 + selectIndex * surface.XScale - textWidth / 2;

            //值为0时多上移4像素
            float y = selectY - DisplayUtil.dip2px(getContext(), 5) - (data[selectIndex] == 0 ? surface.marginPopContent + 4 : surface.marginPopContent) - DisplayUtil.dip2px(getContext(), 7);
            // The baseline sits 12dp plus marginPopContent above the point.
            canvas.drawText(text, x, y, surface.textPaint);


            //画选中点竖线
            Path path = new Path();
            // Dashed guide runs from 10 pixels above the point down to 10dp below the baseline,
            // where the tick marks begin.
            path.moveTo(x0 + selectIndex * surface.XScale, selectY - 10);
            path.lineTo(x0 + selectIndex * surface.XScale, surface.YPoint + DisplayUtil.dip2px(getContext(), 10));

            canvas.drawPath(path, surface.selectLinePaint);
            //画选中点
            canvas.drawCircle(x0 + selectIndex * surface.XScale, selectY, 8, surface.pointPaint);
            // The radius-8 fill in the background colour, drawn after the dashed line, hides the
            // line inside the point; this radius-10 stroke in line colour draws the ring.
            canvas.drawCircle(x0 + selectIndex * surface.XScale, selectY, 10, surface.circlePointPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Surface.init reads the width and height stored by onMeasure, so it runs after measuring
        // and again only when the bounds change; the paints onDraw uses are created there.
        if (changed) {
            surface.init();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        surface.height = getMeasuredHeight();
        surface.width = getMeasuredWidth();
    }

    /**
     * 设置显示的数据
     *
     * @param xData X轴显示数据
     * @param data  点的数据
     */
    public void setDatas(String[] xData, float[] data) {
        minYLabel = BigDecimal.ZERO;
        this.XLabels = xData;
        this.YLabels = getFundYData(data);
        this.data = data;
        // Starts with the last point selected, the same index that touch release returns to.
        selectIndex = (xData != null && xData.length > 0) ? (xData.length - 1) : -1;
        invalidate();
    }


    /**
     * Time of the last MOVE event that changed the selection, used to throttle moves.
     */
    long lastTouchTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        int x0 = surface.marginLeftRight + surface.XPoint / 2;
        int index = -1;
        if (surface.XScale > 0) {
            // Nearest point to the touch: with x0 40, XScale 20 and x 95, (95 - 40) / 20 = 2.75
            // rounds to 3. Before the first draw XScale still holds its 25dp Surface default.
            index = Math.round((x - x0) / surface.XScale);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectIndex = index;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move changes the selection at most once every 180 ms, so redraws are spaced
                // out while dragging.
                if (System.currentTimeMillis() - lastTouchTime > 180) {
                    lastTouchTime = System.currentTimeMillis();
                    selectIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel sends the selection back to the last point.
                selectIndex = XLabels != null ? XLabels.length - 1 : -1;
                invalidate();
                break;
        }
        // Returning true consumes each event, so MOVE and UP keep arriving after DOWN.
        return true;
    }


    public FormatData getFormatData() {
        return formatData;
    }

    public void setFormatData(FormatData formatData) {
        this.formatData = formatData;
    }

    /**
     * 转换图片大小
     */
    private Bitmap drawableToBitamp(Drawable drawable, int w, int h) {
        // Opaque drawables get the 16-bit RGB_565 config, others ARGB_8888 to keep their
        // transparency; a new bitmap is built on every tooltip draw.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Holds the sizes, colours and paints shared by drawing and touch handling. Sizes built with
     * dip2px are fixed in pixels when Surface is created, while scalePointWidth and
     * scalePointHeight stay in dp and are converted where they are used.
     */
    private class Surface {
        public float density;
        public int width;
        public int height;
        public int tipWidth = DisplayUtil.dip2px(getContext(), 35);
        public int tipHeight = DisplayUtil.dip2px(getContext(), 24);

        public int XPoint = DisplayUtil.dip2px(getContext(), 10); // 原点坐标
        public int XLength;// x轴长度
        public int YLength;// y轴长度
        public int XScale = DisplayUtil.dip2px(getContext(), 25);// X刻度长度
        public int YScale = DisplayUtil.dip2px(getContext(), 30);// Y刻度长度
        public int YPoint;// 原点坐标
        public int marginBottom = DisplayUtil.dip2px(getContext(), 25); //X轴边距/下边距
        public int marginTop = DisplayUtil.dip2px(getContext(), 20); //y轴边距
        public int marginLeftRight = DisplayUtil.dip2px(getContext(), 20);  //左右边距

        public int marginPopContent = DisplayUtil.dip2px(getContext(), 5);
        public int scalePointWidth = 2;
        public int scalePointHeight = 12;

        public int bgColor = getResources().getColor(R.color.investment_start_bg);
        public int lineColor = getResources().getColor(R.color.common_top_bg);
        public int textColor = Color.WHITE;
        public int pointColor = lineColor;
        public int axisXColor = getResources().getColor(R.color.common_line_chartview_scale);  // 坐标轴线和刻度的颜色
        public int gridColor = getResources().getColor(R.color.common_point_line);  // 表格边框色


        public Paint textPaint; //点的文字画笔
        public Paint xyTextPaint;//x y轴坐标文字画笔
        public Paint axisXPaint; // x,y轴坐标画笔
        public Paint linePaint;  // 折线画笔
        public Paint pointPaint;// 点画笔
        public Paint gridPaint;// 网格线画笔
        public Paint scalePointPaint;//刻度点画笔
        public Paint scalePointLightPaint;//刻度点画笔
        public Paint circlePointPaint;// 点圈画笔
        public Paint selectLinePaint;//选中点线条画笔

        private Surface() {
        }

        public void init() {
            // The baseline sits above the bottom margin, an 8dp gap and the tick height, leaving
            // room below it for ticks and X labels.
            YPoint = height - marginBottom - DisplayUtil.dip2px(getContext(), 8) - DisplayUtil.dip2px(getContext(), scalePointHeight);
            // The X axis length leaves out XPoint and both side margins.
            XLength = width - XPoint - marginLeftRight * 2;
            YLength = YPoint - marginTop;


            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));

            xyTextPaint = new Paint();
            xyTextPaint.setColor(axisXColor);
            xyTextPaint.setAntiAlias(true);
            xyTextPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
            xyTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(5f);


            pointPaint = new Paint();
            pointPaint.setColor(
                    bgColor
            );
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
            pointPaint.setAntiAlias(true);
            pointPaint.setStrokeWidth(5f);

            axisXPaint = new Paint(); // x y轴 画笔开始
            axisXPaint.setColor(axisXColor);
            axisXPaint.setStyle(Paint.Style.STROKE);
            axisXPaint.setAntiAlias(true);
            axisXPaint.setStrokeWidth(5f);
            // 设置画矩形边框的画笔格式
            gridPaint = new Paint();
            gridPaint.setColor(gridColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(2f);

            scalePointPaint = new Paint();
            scalePointPaint.setColor(getResources().getColor(R.color.scale_point_line_color));
            scalePointPaint.setStyle(Paint.Style.FILL);
            scalePointPaint.setAntiAlias(true);

            scalePointLightPaint = new Paint();
            scalePointLightPaint.setColor(getResources().getColor(R.color.scale_point_line_light_color));
            scalePointLightPaint.setStyle(Paint.Style.FILL);
            scalePointLightPaint.setAntiAlias(true);

            circlePointPaint = new Paint();
            circlePointPaint.setColor(pointColor);
            circlePointPaint.setStyle(Paint.Style.STROKE);
            circlePointPaint.setAntiAlias(true);
            circlePointPaint.setStrokeWidth(5f);

            selectLinePaint = new Paint();
            selectLinePaint.setColor(pointColor);
            selectLinePaint.setStyle(Paint.Style.STROKE);
            selectLinePaint.setAntiAlias(true);

            // Dashes 10 pixels on and 10 off, starting 1 pixel into the pattern.
            selectLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 1));
            selectLinePaint.setStrokeWidth(4f);

        }

    }


    /**
     * 计算y轴刻度
     *
     * @param lineData 点的数据
     * @return y轴刻度文字
     */
    public String[] getFundYData(float[] lineData) {
        // Always six slots, five steps up from the minimum plus the maximum; with null data all
        // six stay null.
        String[] lineYLabel = new String[6];
        // 设置y轴数据
        if (lineData != null) {
            // yMax starts at 0, so the maximum is never below zero, and an all-negative series
            // gets 0 as its top.
            float yMax = 0;
            float yMin = Float.MAX_VALUE;
            if (lineData != null && lineData.length > 0) {
                for (float f : lineData) {
                    yMax = Math.max(yMax, f);
                    yMin = Math.min(yMin, f);
                }
            }
            // new BigDecimal(float) keeps the float's exact binary value, so the later rounding
            // decides which digits are shown.
            BigDecimal max = new BigDecimal(yMax);
            BigDecimal min = new BigDecimal(yMin);
            minYLabel = min;
            dyYLabel = max.subtract(min);//最大值最小值 差异
            //保留4位小数
            BigDecimal dvalue = max.subtract(min).divide(new BigDecimal(yRange), pointNum, BigDecimal.ROUND_HALF_UP);//先 （最大值-最小值）得到区间差异，再 除以(除几等份)
            int i;
            for (i = 0; i < yRange; i++) {
                // MathContext(pointNum) rounds to 4 significant digits before setScale pads to 4
                // decimals, so 12.34567 becomes 12.35 and then 12.3500.
                BigDecimal label = min.add(dvalue.multiply(new BigDecimal(i)), new MathContext(pointNum, RoundingMode.HALF_EVEN));
                label = label.setScale(pointNum, BigDecimal.ROUND_HALF_UP);
                lineYLabel[i] = label.toString();
            }
            // The last label is the maximum itself, not min plus five steps, so step rounding
            // cannot shift it.
            lineYLabel[5] = max.setScale(pointNum, BigDecimal.ROUND_HALF_UP).toString();
        }
        return lineYLabel;
    }

    /**
     * 格式化选中点的提示文字
     */
    public interface FormatData {
        /**
         * Receives the text already ending in "%" and returns what the tooltip shows; the returned
         * text's width sets the tip width.
         */
        String format(String value);
    }
}

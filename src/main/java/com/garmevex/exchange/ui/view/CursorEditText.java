package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.garmevex.exchange.R;

/**
 * 自行居右绘制HINT的EditText，文字为空时在右侧绘制提示文字
 */

public class CursorEditText  extends AppCompatEditText {

    /**
     * Read from the XML hint once at construction. A later setHint call goes to the framework
     * hint, not this field.
     */
    private CharSequence mHint;

    /**
     * Last color handed to the paint, so setColor runs only when the state color changes.
     */
    private int mHintTextColor;

    private Paint mPaint;

    public CursorEditText(Context context) {
        this(context, null);
    }

    public CursorEditText(Context context, AttributeSet attrs) {
        //使用主题中的editTextStyle作为默认样式
        this(context, attrs, R.attr.editTextStyle);
    }

    public CursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //取出原有HINT后清空，改为在onDraw中自行绘制
        mHint = getHint();
        // Clearing the framework hint stops it drawing at the start side as well.
        // getHintTextColors still supplies the color.
        setHint("");
        //设置flag为抗锯齿及位图过滤
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        //设置大小，需要设置TEXTSIZE
        mPaint.setTextSize(getTextSize());
        //设置笔宽
        mPaint.setStrokeWidth(5.0f);
        // With RIGHT alignment, the x passed to drawText is the right edge of the text.
        mPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Drawn only when a hint exists and the field is empty.
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            //Saves the current matrix and clip onto a private stack.
            canvas.save();

            ColorStateList colorStateList = getHintTextColors();
            if (colorStateList != null) {
                //1.获取当前drawableState的id
                //2.根据获取的颜色资源id返回一个int类型的颜色值
                int hintColor = colorStateList.getColorForState(getDrawableState(), 0);
                //设置画笔的颜色
                if (hintColor != mHintTextColor) {
                    mHintTextColor = hintColor;
                    mPaint.setColor(hintColor);
                }
            }
            //返回FontMetricsInt对象：通过这个对象可以获取关于文字边框的相关数据
            Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
            /*
            * top    : 该值是系统定义的该行文字最高的边缘到基准线(baseline)的距离。用负数表示。也就是说，它是描述了该行文字最高的边缘在基准线的上方。
            * ascent : ascent 是该行文字推荐的最高的边缘到基准线的距离。正常情况下应该是和 top 的值相同。
            * descent : descent 是该行文字推荐的最低的边缘到基准线的距离。注意这个值用正数表示。descent 理应和 bottom 的值相同。
            * bottom : bottom 是系统定义的该行文字最低的边缘到基准线的距离。注意这个值用正数表示。
            * leading : leading 是该行文字的行间额外空间。如果该值是正数，那么最后的结果就是下面一行的 top 和 ascent 的距离增加 leading。
            */
            //垂直居中：(控件高度 - 文字高度)/2 得到文字顶部位置，再减去top即为文字的baseline
            int bottom = getHeight() - fontMetricsInt.bottom;
            // Centers the text vertically. Example: height 100, top -40, bottom 10 gives 90, then
            // 50, then 25, then a baseline of 65. The text spans 25..75. Odd sums are truncated by
            // the integer division.
            int descent2 = bottom + fontMetricsInt.top;
            int descent = descent2 / 2;
            int baseline = descent - fontMetricsInt.top;

            //绘制文字(文字内容，起始下标，结束下标，右对齐的x坐标，baseline，画笔)
            canvas.drawText(mHint, 0, mHint.length(), getWidth() - getPaddingRight() + getScrollX(), baseline, mPaint);
            //Pops from the matrix/clip stack, restoring the Matrix and clip to
            //the previous state.
            canvas.restore();
        }
    }
}

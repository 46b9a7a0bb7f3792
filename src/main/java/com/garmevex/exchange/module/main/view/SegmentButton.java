/*
 * Builds a row or column of RadioButtons styled as a segmented control and keeps it in step with
 * an optional ViewPager. The constructor reads sizing, color and text attributes into fields,
 * onMeasure records the available width and height, and onWindowFocusChanged calls initUI once a
 * width is known to create, style and add the buttons. Each button gets a generated id stored in
 * mSparseIds by position, which onCheckedChanged and the pager listener use to translate between
 * ids and positions. Checking a button moves the pager, and selecting a page checks the button;
 * each side detaches the other's listener while it acts so the two do not call each other back.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class SegmentButton extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    private Context mContext;

    private int strokeColor;

    /**
     * A state set with the positive checked attribute, which the StateListDrawable matches for
     * checked buttons.
     */
    private final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};

    /**
     * The negated attribute matches any state where checked is not set, so unchecked buttons get
     * the outlined background.
     */
    private final int[] UNCHECKED_STATE = new int[]{-android.R.attr.state_checked};

    /**
     * Maps a button's position to the id generated for it in initUI. indexOfValue turns an id back
     * into a position, and that index equals the key because the keys are exactly 0 to
     * switchCount-1.
     */
    private SparseIntArray mSparseIds;

    private CharSequence[] mTexts;

    private SparseArray<Drawable> mButtonDrawables;

    private ViewPager mViewPager;

    private ColorStateList mTextColor;

    private int mRadioStyle;

    private float cornerRadius;

    private int checkedColor;

    private int unCheckedColor;

    private int switchCount;

    private int mCurrentPosition = 0;

    private int mParentWidth;

    private int mParentHeight;

    private SparseArray<StateListDrawable> mStateDrawables;

    private int strokeWidth;

    private OnChangeListener changeListener;

    private static final int DEFAULT_SWITCH_COUNT = 3;

    /**
     * Pixels subtracted from the measured width in onMeasure before the width is split among the
     * buttons.
     */
    private static final int EX = 5;

    /**
     * Buttons cached by position, so initUI takes the cached button for a position when one is
     * present.
     */
    private SparseArray<RadioButton> mRadioArrays;

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Set once initUI has run with a non-zero width, which stops later focus changes from
     * rebuilding the buttons.
     */
    private boolean isMeasure;

    private String textStyle;

    private float textSize;


    public SegmentButton(Context context) {
        this(context, null);
    }

    public SegmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray sysAttr = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.orientation, android.R.attr.layout_height});

        // Orientation falls back to 0, which is LinearLayout.HORIZONTAL.
        int orientationVal = sysAttr.getInt(0, 0);
        setOrientation(orientationVal);

        // A layout_height read here is kept by onMeasure instead of being replaced with the
        // measured spec size.
        mParentHeight = sysAttr.getDimensionPixelSize(1, 0);
        sysAttr.recycle();

        TypedArray extraAttr = context.obtainStyledAttributes(attrs, R.styleable.SegmentButton);
        setTextColor(extraAttr.getColorStateList(R.styleable.SegmentButton_android_textColor));
        setTextArray(extraAttr.getTextArray(R.styleable.SegmentButton_segmentTextArray));
        // Also creates mButtonDrawables, which setSwitchButton writes into; initUI checks the text
        // array length against this count.
        setSwitchCount(extraAttr.getInteger(R.styleable.SegmentButton_segmentSwitchCount, DEFAULT_SWITCH_COUNT));
        setSwitchStyle(extraAttr.getResourceId(R.styleable.SegmentButton_segmentSwitchStyle, 0));
        // Corners default to 5dp and the stroke to 1.5dp, both converted to pixels here.
        setCornerRadius(extraAttr.getDimension(R.styleable.SegmentButton_segmentCornerRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
        setCheckedColor(extraAttr.getColor(R.styleable.SegmentButton_segmentCheckedColor,
                context.getResources().getColor(R.color.investment_indicator)));
        setUnCheckedColor(extraAttr.getColor(R.styleable.SegmentButton_segmentUnCheckedColor,
                context.getResources().getColor(R.color.invest_tab_bg_color)));
        setStrokeColor(extraAttr.getColor(R.styleable.SegmentButton_segmentStrokeColor,
                context.getResources().getColor(R.color.investment_indicator)));
        setStrokeWidth((int) extraAttr.getDimension(R.styleable.SegmentButton_segmentStrokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics())));
        // The default of 14 is not converted, and createRadioView applies it with COMPLEX_UNIT_PX,
        // so it means 14 pixels.
        setTextSize(extraAttr.getDimension(R.styleable.SegmentButton_android_textSize, 14));
        setTextStyle(extraAttr.getString(R.styleable.SegmentButton_segmentTextStyle));
        extraAttr.recycle();

        // The group listens to its own check changes so it can move the pager and recolor the
        // text.
        setOnCheckedChangeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initUI divides this width among the buttons; for example, a 305 px spec gives 300 px.
        mParentWidth = MeasureSpec.getSize(widthMeasureSpec) - EX;
        // Keeps a height from the layout attribute or setParentHeight; the spec size is used only
        // when the height is zero.
        mParentHeight = mParentHeight != 0 ? mParentHeight : MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Buttons are built on the first focus gain after a width is known; until then initUI
        // returns early and a later focus gain tries again.
        if (!isMeasure) {
            initUI(getContext());
            isMeasure = mParentWidth != 0;
        }
    }

    private void initUI(Context context) {

        // A text array must have exactly one entry per button; a null array is allowed and leaves
        // the buttons without text.
        if (mTexts != null && mTexts.length != switchCount) {
            throw (new IllegalArgumentException("The textArray's length must equal to the switchCount"));
        }

        // With no width yet there is nothing to divide, so no buttons are created.
        if (mParentWidth == 0) {
            return;
        }

        if (mSparseIds == null) {
            mSparseIds = new SparseIntArray();
        }
        if (mRadioArrays == null) {
            mRadioArrays = new SparseArray<RadioButton>();
        }
        LayoutParams normal;

        ColorDrawable colorDrawable = new ColorDrawable();
        // Both divisors are equal: the count itself above two, and the count plus one at two. With
        // 300 px and 3 buttons each starts at 100 px, and with 2 buttons each also starts at 100
        // px. A weight of 1.0 then shares the leftover space equally.
        LayoutParams params = new LayoutParams(mParentWidth / (switchCount > 2 ? switchCount : switchCount + 1),
                mParentHeight, 1.0f);
        LayoutParams params2 = new LayoutParams(mParentWidth / (switchCount <= 2 ? switchCount + 1 : switchCount),
                mParentHeight, 1.0f);

        for (int i = 0; i < switchCount; i++) {

            // Returns the cached button for this position, or a newly styled one when none is
            // cached.
            RadioButton childButton = mRadioArrays.get(i, createRadioView());
            // Every button after the first shifts left by the stroke width, so neighbouring
            // outlines overlap into a single line. All of these buttons share the one params
            // object.
            if (i > 0) {
                params.leftMargin = -strokeWidth;
            } else {
                params.leftMargin = 0;
            }
            normal = params;
            // The first button uses params2, whose left margin is never changed, so it stays at 0.
            if (i == 0) {
                normal = params2;
            }
            childButton.setLayoutParams(normal);

            // Unless a drawable was set through setSwitchButton, an empty ColorDrawable replaces
            // the radio circle.
            Drawable drawable = colorDrawable;
            if (mButtonDrawables != null) {
                drawable = mButtonDrawables.get(i, colorDrawable);
            }
            childButton.setButtonDrawable(drawable);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                childButton.setBackground(getStateDrawable(i));
            } else {
                childButton.setBackgroundDrawable(getStateDrawable(i));
            }
            childButton.setText(mTexts == null ? null : mTexts[i]);
            // New views report a negative id (View.NO_ID), so they get a generated id recorded for
            // their position. A cached button keeps its id and is removed first so addView can
            // place it at index i again.
            if (childButton.getId() < 0) {
                int id = getViewId();
                mSparseIds.put(i, id);
                childButton.setId(id);
            } else {
                removeView(childButton);
            }
            // All buttons start unchecked. The one at mCurrentPosition is checked after the loop,
            // and that check fires onCheckedChanged.
            childButton.setChecked(false);
            this.addView(childButton, i);
            mRadioArrays.put(i, childButton);
        }

        // Skips a stored position beyond the created buttons, such as switchCount, which
        // setCurrentPosition accepts.
        if (mCurrentPosition < getChildCount()) {
            RadioButton fristChild = (RadioButton) getChildAt(mCurrentPosition);
            fristChild.setChecked(true);
        }

    }

    /**
     * Builds and caches one StateListDrawable per position: a filled shape when checked, and a
     * filled shape with the stroke when unchecked.
     */
    private Drawable getStateDrawable(int position) {
        if (mStateDrawables == null) {
            mStateDrawables = new SparseArray<StateListDrawable>();
        }

        StateListDrawable drawable = null;
        if (mStateDrawables.size() < position + 1) {
            drawable = mStateDrawables.get(position);
        }
        if (drawable == null) {
            float corners_left = 0;
            float corners_right = 0;
            // Only the first button rounds its left corners. Only the last button, when it is not
            // also the first, rounds its right corners; middle buttons stay square.
            if (position == 0) {
                corners_left = cornerRadius;
            }
            if (position != 0 && position == switchCount - 1) {
                corners_right = cornerRadius;
            }
            // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so the outer pairs form the left side and the middle pairs the right
            // side.
            float[] radiusArray = new float[] { corners_left, corners_left, corners_right, corners_right, corners_right,
                    corners_right, corners_left, corners_left };

            drawable = new StateListDrawable();
            GradientDrawable checkedDrawable = new GradientDrawable();
            checkedDrawable.setColor(checkedColor);
            checkedDrawable.setCornerRadii(radiusArray);
            drawable.addState(CHECKED_STATE, checkedDrawable);

            GradientDrawable unCheckedDrawable = new GradientDrawable();
            unCheckedDrawable.setColor(unCheckedColor);
            unCheckedDrawable.setStroke(strokeWidth, strokeColor);
            unCheckedDrawable.setCornerRadii(radiusArray);
            drawable.addState(UNCHECKED_STATE, unCheckedDrawable);

            mStateDrawables.put(position, drawable);
        }
        return drawable;

    }

    private RadioButton createRadioView() {
        // A style set through setSwitchStyle replaces the platform radio button style. Centering
        // and ellipsizing apply only when no custom style is set.
        RadioButton radioButton = new RadioButton(getContext(), null, mRadioStyle > 0 ? mRadioStyle
                : android.R.attr.radioButtonStyle);
        if (mRadioStyle == 0) {
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (mTextColor != null) {
            radioButton.setTextColor(mTextColor);
        }
        // The size is applied in pixels; a zero or negative size keeps the style's size.
        if (textSize > 0) {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // "bold" and "italic" pick matching styles, and any other non-empty value falls back to
        // normalStyle. An empty or null value applies no style.
        if (!TextUtils.isEmpty(textStyle)) {
            int id = R.style.normalStyle;
            switch (textStyle) {
                case "bold":
                    id = R.style.boldStyle;
                    break;
                case "italic":
                    id = R.style.italicStyle;
                    break;
                default:
                    break;
            }
            radioButton.setTextAppearance(mContext,id);
        }
        return radioButton;
    }

    /**
     * Paints the checked button's text with a fixed color, and the rest with mTextColor or a
     * fallback color when none is set. It then reports the checked position to the listener; an id
     * absent from mSparseIds is reported as -1.
     */
    public void notifyDataStatusChange(RadioGroup group, int checkedId) {

        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton checkedBtn = (RadioButton) group.getChildAt(i);
            if (checkedBtn.getId() == checkedId) {
                checkedBtn.setTextColor(mContext.getResources().getColor(R.color.invest_text_white_color));
            } else {
                if (mTextColor != null) {
                    checkedBtn.setTextColor(mTextColor);
                } else {
                    checkedBtn.setTextColor(mContext.getResources().getColor(R.color.investment_indicator));
                }
            }
        }
        if (changeListener != null) {
            changeListener.onChange(mSparseIds.indexOfValue(checkedId));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Turns the checked id back into a position; an id not in the map gives -1.
        if (mSparseIds != null) {
            mCurrentPosition = mSparseIds.indexOfValue(checkedId);
        }
        if (mViewPager != null) {
            // The pager listener is detached while the page moves, so onPageSelected does not call
            // back into check. It is added again after the text is recolored.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.setCurrentItem(mCurrentPosition);
        }

        notifyDataStatusChange(group, checkedId);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }

    }


    /**
     * Stores the position only when it lies in 0..switchCount, but moves the pager with any value.
     * The button itself gets checked through onPageSelected when the pager reports the page as
     * selected.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position <= switchCount) {
            mCurrentPosition = position;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }


    /**
     * check fires onCheckedChanged unless that listener has been detached first. keyAt(position)
     * returns the position itself because the keys run from 0 to switchCount-1.
     */
    public void setCheckedPosition(int position) {
        if (position >= 0 && position <= switchCount) {
            mCurrentPosition = position;
            LogUtils.e("88990","fwk=>>>>>>>这是设置选项："+position);
            if (mSparseIds != null) {
                int id = mSparseIds.get(mSparseIds.keyAt(position));
                check(id);
            }
        }
    }

    public void setTextColor(ColorStateList colors) {
        mTextColor = colors;
    }

    public void setSwitchStyle(int rStyle) {
        mRadioStyle = rStyle;
    }

    public void setTextArray(CharSequence[] texts) {

        mTexts = texts;
    }

    public int getSwitchCount() {
        return switchCount;
    }

    public void setParentWidth(int width) {
        mParentWidth = width;
    }

    public void setParentHeight(int height) {
        mParentHeight = height;
    }

    public void setSwitchCount(int count) {
        switchCount = count < 2 ? 3 : count;
        if (mButtonDrawables == null) {
            mButtonDrawables = new SparseArray<Drawable>();
        }
    }

    public void setCornerRadius(float corner) {
        cornerRadius = corner;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
    }

    public void setUnCheckedColor(int color) {
        unCheckedColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTextStyle(String style) {
        this.textStyle = style;
    }

    /**
     * Needs the map that setSwitchCount creates, which the constructor provides. initUI reads the
     * drawable when it builds the buttons.
     */
    public void setSwitchButton(int i, int resId) {
        mButtonDrawables.put(i, getResources().getDrawable(resId));
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onChange(int position);
    }

    /**
     * Generate a value suitable for use in {@link #setId(int)}. This value will not collide with
     * ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public int getViewId() {
        // compareAndSet fails if another caller advanced the shared static counter in between, and
        // the loop then retries with the new value. Two calls therefore never get the same id
        // before the counter wraps.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * Registers the page listener. The group's own check listener already moves this pager, so
     * from here on both sides stay in step.
     */
    public void bindViewPager(ViewPager pager) {
        this.mViewPager = pager;
        this.mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Removing the check listener stops check() in setCheckedPosition from calling
            // setCurrentItem back on the pager. The direct notifyDataStatusChange call updates the
            // colors and the change listener instead.
            setOnCheckedChangeListener(null);
            setCheckedPosition(position);
            if (mSparseIds != null) {
                notifyDataStatusChange(SegmentButton.this, mSparseIds.get(mSparseIds.keyAt(position)));
            }
            setOnCheckedChangeListener(SegmentButton.this);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}

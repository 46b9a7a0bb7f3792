package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of text tabs with a line under the selected one, bound either to a ViewPager (setViewPager)
 * or to a plain list of titles (setFragment). The style setters return this so they chain; sizes
 * are in dp, text sizes in sp. A row wider than the view scrolls sideways.
 */
public class ViewpagerIndicator extends HorizontalScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(String title, int position);
    }

    private final LinearLayout mTabContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mTitles = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnItemSelectedListener mListener;

    private int mSelected = 0;
    /** While the pager is dragged: the page on the left and how far (0..1) it has moved on. */
    private int mScrollPosition = 0;
    private float mScrollOffset = 0f;
    /** With setFragment: how many tabs share the view's width; 0 when not set. */
    private int mVisibleCount = 0;

    private boolean mExpand = true;
    private boolean mIndicatorWrapText = false;
    private int mIndicatorHeight = 2;
    private int mTabTextSize = 14;
    private int mSelectedTabTextSize = 14;
    private int mTabTypefaceStyle = Typeface.NORMAL;
    private int mSelectedTabTypefaceStyle = Typeface.NORMAL;
    private int mTabTextColor = Color.GRAY;
    private int mSelectedTabTextColor = Color.BLACK;
    private int mTabPadding = 10;
    private int mTabMarginHorizontal = 0;
    private int mTabMarginVertical = 0;
    private int mTabBackgroundResId = 0;
    private int mSelectedTabBackgroundResId = 0;

    public ViewpagerIndicator(Context context) {
        this(context, null);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(mSelectedTabTextColor);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param expand true spreads the tabs over the whole width, false keeps each as wide as its text
     */
    public ViewpagerIndicator setExpand(boolean expand) {
        mExpand = expand;
        return applyStyle();
    }

    /**
     * @param wrapText true makes the line as wide as the tab's text, false as wide as the tab
     */
    public ViewpagerIndicator setIndicatorWrapText(boolean wrapText) {
        mIndicatorWrapText = wrapText;
        return applyStyle();
    }

    public ViewpagerIndicator setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        return applyStyle();
    }

    /**
     * @param height in dp; 0 draws no line
     */
    public ViewpagerIndicator setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        return applyStyle();
    }

    public ViewpagerIndicator setTabTextSize(int sp) {
        mTabTextSize = sp;
        return applyStyle();
    }

    public ViewpagerIndicator setSelectedTabTextSize(int sp) {
        mSelectedTabTextSize = sp;
        return applyStyle();
    }

    /**
     * @param style a Typeface style such as Typeface.BOLD
     */
    public ViewpagerIndicator setTabTypefaceStyle(int style) {
        mTabTypefaceStyle = style;
        return applyStyle();
    }

    public ViewpagerIndicator setSelectedTabTypefaceStyle(int style) {
        mSelectedTabTypefaceStyle = style;
        return applyStyle();
    }

    public ViewpagerIndicator setTabTextColorRes(int colorRes) {
        mTabTextColor = getResources().getColor(colorRes);
        return applyStyle();
    }

    public ViewpagerIndicator setSelectedTabTextColor(int color) {
        mSelectedTabTextColor = color;
        return applyStyle();
    }

    /**
     * @param padding space left and right of each tab's text, in dp
     */
    public ViewpagerIndicator setTabPadding(int padding) {
        mTabPadding = padding;
        return applyStyle();
    }

    public ViewpagerIndicator setTabMarginHorizontal(int margin) {
        mTabMarginHorizontal = margin;
        return applyStyle();
    }

    public ViewpagerIndicator setTabMarginVertical(int margin) {
        mTabMarginVertical = margin;
        return applyStyle();
    }

    public ViewpagerIndicator setTabBackgroundResId(int resId) {
        mTabBackgroundResId = resId;
        return applyStyle();
    }

    public ViewpagerIndicator setSelectedTabBackgroundResId(int resId) {
        mSelectedTabBackgroundResId = resId;
        return applyStyle();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Makes one tab per page, titled by the adapter's page titles, and keeps tabs and pages in
     * step both ways.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mVisibleCount = 0;
        mTitles.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTitles.add(title == null ? "" : title.toString());
            }
        }
        mSelected = viewPager.getCurrentItem();
        mScrollPosition = mSelected;
        mScrollOffset = 0f;
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mScrollPosition = position;
                mScrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        buildTabs();
    }

    /**
     * Tabs without a pager: tapping one selects it and reports it to the OnItemSelectedListener.
     *
     * @param titles       the tab titles
     * @param position     the tab selected at first
     * @param visibleCount how many tabs share the view's width; more tabs scroll
     */
    public void setFragment(String[] titles, int position, int visibleCount) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = null;
        mVisibleCount = visibleCount;
        mTitles.clear();
        mTitles.addAll(Arrays.asList(titles));
        mSelected = position;
        mScrollPosition = position;
        mScrollOffset = 0f;
        buildTabs();
    }

    /**
     * Puts new titles (e.g. after a language change) on the tabs, keeping the selection.
     */
    public void updateLanguage(List<String> titles) {
        mTitles.clear();
        mTitles.addAll(titles);
        buildTabs();
    }

    private void buildTabs() {
        mTabContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        select(position);
                    }
                }
            });
            mTabContainer.addView(tab);
        }
        applyStyle();
    }

    private void select(int position) {
        mSelected = position;
        mScrollPosition = position;
        mScrollOffset = 0f;
        applyStyle();
        View tab = mTabContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        if (mListener != null && position >= 0 && position < mTitles.size()) {
            mListener.onItemSelected(mTitles.get(position), position);
        }
    }

    private ViewpagerIndicator applyStyle() {
        int padding = DisplayUtil.dip2px(getContext(), mTabPadding);
        int tabWidth = mVisibleCount > 0 && getWidth() > 0 ? getWidth() / mVisibleCount : 0;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabContainer.getChildAt(i);
            boolean selected = i == mSelected;
            LinearLayout.LayoutParams params;
            if (tabWidth > 0) {
                params = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
            } else if (mExpand) {
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            params.setMargins(DisplayUtil.dip2px(getContext(), mTabMarginHorizontal), DisplayUtil.dip2px(getContext(), mTabMarginVertical),
                    DisplayUtil.dip2px(getContext(), mTabMarginHorizontal), DisplayUtil.dip2px(getContext(), mTabMarginVertical));
            tab.setLayoutParams(params);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedTabTextSize : mTabTextSize);
            tab.setTextColor(selected ? mSelectedTabTextColor : mTabTextColor);
            tab.setTypeface(Typeface.DEFAULT, selected ? mSelectedTabTypefaceStyle : mTabTypefaceStyle);
            int background = selected && mSelectedTabBackgroundResId != 0
                    ? mSelectedTabBackgroundResId : mTabBackgroundResId;
            if (background != 0) {
                tab.setBackgroundResource(background);
            } else {
                tab.setBackground(null);
            }
        }
        // Expanded tabs fill the width; otherwise the row keeps its own width and may scroll.
        LayoutParams containerParams = (LayoutParams) mTabContainer.getLayoutParams();
        containerParams.width = mExpand && tabWidth == 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        mTabContainer.setLayoutParams(containerParams);
        invalidate();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mVisibleCount > 0 && w != oldw) {
            // Tab widths follow the view's width, which is known only now.
            post(new Runnable() {
                @Override
                public void run() {
                    applyStyle();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabContainer.getChildAt(mScrollPosition);
        if (mIndicatorHeight <= 0 || tab == null) {
            return;
        }
        float left = lineLeft(tab);
        float right = lineRight(tab);
        View next = mTabContainer.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0f) {
            left += (lineLeft(next) - left) * mScrollOffset;
            right += (lineRight(next) - right) * mScrollOffset;
        }
        float bottom = getHeight() - DisplayUtil.dip2px(getContext(), mTabMarginVertical);
        canvas.drawRect(left, bottom - DisplayUtil.dip2px(getContext(), mIndicatorHeight), right, bottom, mIndicatorPaint);
    }

    private float lineLeft(View tab) {
        if (!mIndicatorWrapText) {
            return tab.getLeft();
        }
        return tab.getLeft() + (tab.getWidth() - textWidth(tab)) / 2f;
    }

    private float lineRight(View tab) {
        if (!mIndicatorWrapText) {
            return tab.getRight();
        }
        return tab.getRight() - (tab.getWidth() - textWidth(tab)) / 2f;
    }

    private float textWidth(View tab) {
        TextView textView = (TextView) tab;
        return Math.min(textView.getPaint().measureText(textView.getText().toString()), tab.getWidth());
    }
}

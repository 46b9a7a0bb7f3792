/*
 * A horizontal strip of equally wide icon-and-title items used as a tab footer, with one item
 * highlighted at a time. initTitleAndIcons must run first. It builds the items inside a single
 * LinearLayout and stores the icon and title arrays that setItemsChange and onChangeLanguage later
 * index by position. Taps go out through OnItemClickListener, but the highlight moves only when
 * onPageScrolled is called, so a tap alone does not change it.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.module.manager.UILanguageManager;

public class IndicatorScrollView extends HorizontalScrollView {

    private static final int SCREEN_COUNT = 5;
    private static final String TAG = "IndicatorScrollView";
    private int mChildWidth;
    private int mChildHeight;
    private int mScreenWitdh;
    /**
     * Stays at five until initTitleAndIcons replaces it with the number of titles.
     */
    private int mChildCount = SCREEN_COUNT;
    private Context mContext;
    private LayoutInflater mInflater;
    private int[] selectedIds, normalIds;
    private LinearLayout mLayout;
    /**
     * Index of the highlighted item. It starts at 0, so the first item is drawn as selected when
     * the items are built.
     */
    private int lastPosition = 0;
    /**
     * These hold color resource ids, which are resolved through getResources().getColor each time
     * they are applied.
     */
    private int textColorSelected = R.color.foot_text_color_select;
    private int textColorNormal = R.color.foot_text_color_normal;
    private int[] mTextIds;

    public IndicatorScrollView(Context context) {
        this(context, null);
    }

    public IndicatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayout = new LinearLayout(mContext);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The full screen width in pixels, not this view's own width, is what later gets split
        // among the items.
        mScreenWitdh = metrics.widthPixels;
        UILanguageManager.getInstance(mContext).setCurrLanguage();
    }

    public int getFooterCount() {
        return mChildCount;
    }

    public void initTitleAndIcons(int[] titleRes, int[] unSelectNormal, int[] selectIcon) {
        // All three arrays are indexed by the same position, so each needs at least
        // titleRes.length entries. Integer division drops the remainder: 1080 px over 4 items
        // gives 270 each, while 1080 over 7 gives 154 each with 2 px left over.
        mChildCount = titleRes.length;
        mChildWidth = mScreenWitdh / mChildCount;
        selectedIds = selectIcon;
        normalIds = unSelectNormal;
        mTextIds = titleRes;
        // Clearing both levels lets the method be called again. HorizontalScrollView accepts only
        // one direct child, so adding mLayout again without clearing first would throw.
        removeAllViews();
        mLayout.removeAllViews();
        for (int i = 0; i < mChildCount; i++) {
            View view = mInflater.inflate(R.layout.indicator_scroll_item, null);
            view.setId(view.hashCode());
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            TextView title = (TextView) view.findViewById(R.id.tv_name);
            title.setText(titleRes[i]);
            imageView.setImageResource((lastPosition != i) ? unSelectNormal[i] : selectIcon[i]);
            title.setTextColor(mContext.getResources().getColor((lastPosition != i) ? textColorNormal : textColorSelected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mChildWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Copied into a final local so that each lambda reports its own index.
            final int position = i;
            view.setOnClickListener(v -> {
                // The listener is called only when ClickUtils.checkedClick(v) returns true.
                if (ClickUtils.checkedClick(v)) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(position);
                    }
                }
            });
            mLayout.addView(view, params);
        }
        this.addView(mLayout);
    }

    private OnItemClickListener mOnClickListener;

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnItemClickListener {

        void onClick(int position);
    }

    public void onPageScrolled(int position) {
        if (mChildCount > 0) {
            setItemsChange(position);
        }
    }

    /**
     * Moves the highlight from lastPosition to position and does nothing when they are equal.
     * position must be an existing child index, or getChildAt yields no view to update.
     */
    private void setItemsChange(int position) {
        if (lastPosition != position) {
            View child = mLayout.getChildAt(lastPosition);
            ImageView icon = (ImageView) child.findViewById(R.id.iv_image);
            TextView title = (TextView) child.findViewById(R.id.tv_name);
            icon.setImageResource(normalIds[lastPosition]);
            title.setTextColor(mContext.getResources().getColor(textColorNormal));
            // Updated before the new item is styled, so selectedIds[lastPosition] below reads the
            // icon for the new position.
            lastPosition = position;
            View child1 = mLayout.getChildAt(position);
            ImageView icon1 = (ImageView) child1.findViewById(R.id.iv_image);
            TextView title1 = (TextView) child1.findViewById(R.id.tv_name);
            title1.setTextColor(mContext.getResources().getColor(textColorSelected));
            icon1.setImageResource(selectedIds[lastPosition]);
        }
    }

    /**
     * Re-applies the stored string resource ids so the titles resolve again against the current
     * locale. Any exception is caught and printed, which leaves the titles not yet reached
     * unchanged.
     */
    public void onChangeLanguage() {
        try {
            int childCount = mLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mLayout.getChildAt(i);
                TextView title = (TextView) child.findViewById(R.id.tv_name);
                title.setText(mTextIds[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Pull-to-refresh layout that takes its header background color from a color resource and can
 * later look that resource up again for day or night mode. The constructor reads the resource id
 * and the accent color from XML and stores them as primary colors. setHeaderViewBackground finds
 * the color again by resource name, adding a "_night" suffix in night mode. Only that method
 * pushes the colors to the layout.
 */
package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SkinUtil;

/**
 * 皮肤下拉刷新控件
 */
public class SkinRefreshLayout extends SmartRefreshLayout {

    private int mHeaderViewColor = Color.GRAY;
    /**
     * Kept so setHeaderViewBackground can rebuild the resource name; it defaults to
     * background_gray when the XML omits headerViewColor.
     */
    private int mHeaderViewColorRes = 0;
    private int mAccentColor = 0;

    private Context mContext;

    public SkinRefreshLayout(Context context) {
        this(context, null);
    }

    public SkinRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkinRefreshLayout);
        mHeaderViewColorRes = ta.getResourceId(R.styleable.SkinRefreshLayout_headerViewColor, R.color.background_gray);
        mHeaderViewColor = context.getResources().getColor(mHeaderViewColorRes);
        ta.recycle();

        TypedArray taSms = context.obtainStyledAttributes(attrs,
                com.scwang.smartrefresh.layout.R.styleable.SmartRefreshLayout);
        mAccentColor =  taSms.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, mAccentColor);
        taSms.recycle();

        int headerColor = mHeaderViewColor;
        loadPrimaryColors(headerColor, mAccentColor);
    }

    /**
     * 设置 PrimaryColors 主题色
     */
    public void loadPrimaryColors(int primaryColor, int accentColor){
        // A zero color counts as unset: (gray, 0) gives {gray}, (0, accent) gives {0, accent}, and
        // (0, 0) leaves mPrimaryColors unchanged.
        if (primaryColor != 0) {
            if (accentColor != 0) {
                mPrimaryColors = new int[]{primaryColor, accentColor};
            } else {
                mPrimaryColors = new int[]{primaryColor};
            }
        } else if (accentColor != 0) {
            mPrimaryColors = new int[]{0, accentColor};
        }
    }

    /**
     * 设置HeaderView颜色
     */
    public void setHeaderViewBackground() {
        String color = mContext.getResources().getResourceName(mHeaderViewColorRes);
        int resId = 0;
        if (SkinUtil.isNightMode()) {
            resId = SkinUtil.getResId(color + "_night", mContext);
        } else {
            resId = SkinUtil.getResId(color, mContext);
        }
        // If no resource matches the name, the previous header color is kept.
        if (resId != 0) {
            mHeaderViewColor = mContext.getResources().getColor(resId);
        }

        loadPrimaryColors(mHeaderViewColor, mAccentColor);

        setPrimaryColors(mPrimaryColors);
    }

    /**
     * Returning false means this layout never starts a fling from this hook.
     */
    @Override
    protected boolean startFlingIfNeed(Float velocity) {
        return false;
    }
}

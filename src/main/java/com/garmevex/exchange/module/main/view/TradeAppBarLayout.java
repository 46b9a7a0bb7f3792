/*
 * Before normal dispatch, checks each touch event's screen position against the buy and sell
 * TradeInfoRcyView children and, when it falls inside either, asks the parent not to intercept, so
 * the gesture stays with this layout's children.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.garmevex.exchange.R;

public class TradeAppBarLayout extends AppBarLayout {

    public static final String TAG = TradeAppBarLayout.class.getSimpleName();

    public TradeAppBarLayout(Context context) {
        this(context, null);
    }

    public TradeAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当触摸点在买入或卖出的 TradeInfoRcyView 区域内时，不允许父容器拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //拦截父容器的滑动事件,防止与自身滑动冲突
        TradeInfoRcyView buy = (TradeInfoRcyView) findViewById(R.id.trade_info_view_buy);
        TradeInfoRcyView sell = (TradeInfoRcyView) findViewById(R.id.trade_info_view_sell);
        // Nothing is blocked unless both lists are found in this layout.
        if (buy != null && sell != null) {
            // Raw coordinates are screen based, matching getLocationOnScreen in the helper.
            if (isTouchPointInView(buy, (int) ev.getRawX(), (int) ev.getRawY())
                    || isTouchPointInView(sell, (int) ev.getRawX(), (int) ev.getRawY())) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    //判断触摸点是否在指定View区域
    private boolean isTouchPointInView(View view, int x, int y) {
        // Edges are inclusive and the box uses the measured size, not the laid-out size.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}

package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Layout around a web page: a swipe that starts at the left edge and moves right over a quarter of
 * the width asks the listener to go back one page.
 */
public class RollLinearLayout extends LinearLayout {

    /** Width of the strip along the left edge where the swipe may start, in dp. */
    private static final int EDGE_SIZE_DP = 24;
    private static final float BACK_RATIO = 0.25f;

    public interface OnRollWebPageBack {
        void onRollBack();
    }

    private OnRollWebPageBack mRollBack;
    private final int mTouchSlop;
    private final float mEdgeSize;
    private boolean mFromEdge = false;
    private float mDownX;
    private float mDownY;

    public RollLinearLayout(Context context) {
        this(context, null);
    }

    public RollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
    }

    public void setRollWebPageBack(OnRollWebPageBack rollBack) {
        mRollBack = rollBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mFromEdge = mDownX <= mEdgeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only a mostly horizontal move to the right, begun at the edge, is taken over.
                if (mFromEdge && dx > mTouchSlop && dx > 2 * Math.abs(ev.getY() - mDownY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (mFromEdge && event.getX() - mDownX > getWidth() * BACK_RATIO && mRollBack != null) {
                mRollBack.onRollBack();
            }
            mFromEdge = false;
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            mFromEdge = false;
        }
        return mFromEdge || super.onTouchEvent(event);
    }
}

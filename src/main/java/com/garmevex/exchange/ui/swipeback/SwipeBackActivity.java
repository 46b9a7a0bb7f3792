package com.garmevex.exchange.ui.swipeback;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.garmevex.exchange.base.TitleBaseActivity;

/**
 * Base for pages that close with a swipe: a touch that starts at the left edge and moves right
 * over a third of the window finishes the activity, like the back key.
 */
public class SwipeBackActivity extends TitleBaseActivity {

    /** Width of the strip along the left edge where a swipe back may start, in dp. */
    private static final int EDGE_SIZE_DP = 24;
    /** Part of the window width a swipe has to cover to close the page. */
    private static final float FINISH_RATIO = 0.3f;

    private float mEdgeSize;
    private int mTouchSlop;
    private boolean mTracking = false;
    private float mDownX;
    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEdgeSize = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mDownX <= mEdgeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that turns out mostly vertical is a scroll, not a swipe back.
                float dy = Math.abs(ev.getY() - mDownY);
                if (mTracking && dy > mTouchSlop && dy > ev.getX() - mDownX) {
                    mTracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean swiped = mTracking
                        && ev.getX() - mDownX > getWindow().getDecorView().getWidth() * FINISH_RATIO;
                mTracking = false;
                if (swiped) {
                    // The views under the finger get a cancel instead of a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    finish();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * A vertical nested scroll view that hands horizontal drags to its children and can tell whether a
 * touch was a quick tap. onInterceptTouchEvent records the down point and time in shared fields.
 * isClickEvent later compares another event against those fields, so its answer only means
 * something after a down event has passed through interception.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class HomeScrollView extends NestedScrollView {

    private float positionX = 0;
    private float positionY = 0;
    /**
     * Pixel tolerance on each axis for isClickEvent, used together with the 300 ms limit there.
     */
    private final static float MIN_TOUCH_DISTANCE = 30f;
    private long touchTime = 0;
    private Context mContext;
    public HomeScrollView(Context context) {
        this(context, null);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        int pointerCount = ev.getPointerCount();
        // With two or more fingers down the view never intercepts, so multi-touch gestures stay
        // with the children.
        if (pointerCount > 1) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                positionX = x;
                positionY = y;
                touchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move from (10,10) to (40,25) gives dx 30 > dy 15 and is not intercepted. Equal
                // offsets fall through to normal NestedScrollView handling.
                float diffX = Math.abs(x - positionX);
                float diffY = Math.abs(y - positionY);
                // Let horizontal drags pass through to children
                if (diffX > diffY) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    public boolean isClickEvent(MotionEvent ev){
        // Down at (100,100) and up at (120,125) 200 ms later gives offsets of 20 and 25, both
        // under 30, so this counts as a click. The same offsets after 350 ms would not.
        if (Math.abs(positionX - ev.getX()) < MIN_TOUCH_DISTANCE && Math.abs(positionY - ev.getY()) < MIN_TOUCH_DISTANCE && (System.currentTimeMillis() - touchTime) < 300) {
            return true;
        }else {
           return false;
        }
    }


    /**
     * Works in screen coordinates with the measured size and inclusive edges, so a view at
     * (100,200) sized 50x40 contains the point (150,240).
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }
}

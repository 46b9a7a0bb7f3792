/*
 * A vertical nested scroll view that leaves horizontal drags and multi-finger gestures to its
 * children and never scrolls itself to reveal a child rectangle. onInterceptTouchEvent records the
 * down point in public fields and compares each move against it.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class KLineScrollView extends NestedScrollView {

    public static final String TAG = "KLineScrollView";
    public KLineScrollView(Context context) {
        super(context);
    }

    public KLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public KLineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }
    /**
     * Set from the system touch slop in the two- and three-argument constructors. The one-argument
     * constructor leaves it at 0.
     */
    private int mTouchSlop;
    public float positionX;
    public float positionY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        int pointerCount = ev.getPointerCount();
        if (pointerCount > 1) {
            return false;
        }
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                positionX = x;
                positionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Down at (50,50) and a move to (80,60) give dx 30 > dy 10, so the move is not
                // intercepted. Equal offsets go to the superclass.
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

    /**
     * Returning 0 stops focus changes and child rectangle requests from scrolling this view to
     * bring a child into sight.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}

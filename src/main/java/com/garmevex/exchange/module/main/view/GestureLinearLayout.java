/*
 * A LinearLayout that detects horizontal flings over its whole area, before its children see the
 * events, and reports them as right or left actions to an optional listener. A GestureDetector
 * gets every dispatched event. A fling counts only when horizontal speed exceeds 300 px/s and
 * horizontal travel exceeds 150 px.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 左右滑动 Layout
 */

public class GestureLinearLayout extends LinearLayout {

    /**
     * Raw pixel and pixel-per-second values, not scaled by screen density.
     */
    private static final int FLING_MIN_DISTANCE = 150;
    private static final int FLING_MIN_VELOCITY = 300;

    /** 手势检测 */
    private GestureDetector myGesture;
    /**
     * May be null; a matching fling is then still consumed but not reported.
     */
    private OnGestureActionListener mGestureActionListener;

    public void setOnGestureActionListener(OnGestureActionListener mGestureActionListener) {
        this.mGestureActionListener = mGestureActionListener;
    }

    public GestureLinearLayout(Context context) {
        this(context, null);
    }

    public GestureLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.myGesture = new GestureDetector(context, simpleOnGestureListener);
    }

    /**
     * 滑动动作的监听器
     */
    public interface OnGestureActionListener {

        /**
         * Empty defaults let an implementer override only the direction it needs.
         */
        default void onLeftAction() {

        }

        default void onRightAction() {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children; when it reports a fling, that event,
        // usually the UP, reaches them as a CANCEL.
        boolean consumed = myGesture.onTouchEvent(ev);
        Log.e("44990", "fwk===>>>>>哈哈哈，这是手势22:" + consumed);
        if (consumed) {
            // A copy is used so the original event keeps its action, and the copy is recycled
            // right after dispatch.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 滑动手势的框架
     *
     */
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        /**
         * （e1 按下的触点，e2 当前的触点。e1，e2 可看成两个坐标。velocityX 沿 X 轴方向上的速度
         * ，velocityY 沿 Y 轴方向上的速度。）
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Fling right
            if (Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Example: down at x 100 and current x 300 give 200 > 150, so a fling faster than
                // 300 px/s is reported as right.
                if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE) {
                    if (mGestureActionListener != null) {
                        mGestureActionListener.onRightAction();
                    }
                    return true;
                } else
                // Fling left
                if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
                    if (mGestureActionListener != null) {
                        mGestureActionListener.onLeftAction();
                    }
                    return true;
                }
            }
            // Slow, mostly vertical or short flings return false, and their events reach the
            // children unchanged.
            return false;
        }

    };
}

/*
 * Animates a view's height or width from its current size to a target. It steps an int
 * ValueAnimator along a decelerating curve and writes each value into the view's layout params.
 */
package com.garmevex.exchange.common;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class AnimUtil {

    /**
     * 开始值动画
     *
     * @param start    起始值
     * @param end      结尾值
     * @param listener 刷新
     */
    public static void startValAnim(int start, int end, ValueAnimator.AnimatorUpdateListener listener, long duration) {
        // The animator runs on the calling thread's Looper, so call this from the main thread; no
        // reference is returned to cancel it.
        ValueAnimator animHeight = ValueAnimator.ofInt(start, end);
        animHeight.setDuration(duration);
        animHeight.setInterpolator(new DecelerateInterpolator());
        animHeight.addUpdateListener(listener);
        animHeight.start();
    }

    /**
     * 开始改变 高度
     *
     * @param view View
     * @param hei  高度
     */
    public static <V extends View> void startAnimZoomHeight(V view, int hei, long duration) {
        // Starts from the laid-out height, so a view that has not been measured starts from 0;
        // e.g. going from 200 to 0 over 300 ms shrinks fast at first, then slows.
        startValAnim(view.getHeight(), hei, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = Integer.valueOf(animation.getAnimatedValue().toString());
                view.setLayoutParams(layoutParams);
            }
        }, duration);
    }

    /**
     * 开始改变 宽度
     *
     * @param view View
     * @param wid  宽度
     */
    public static <V extends View> void startAnimZoomWidth(V view, int wid, long duration) {
        startValAnim(view.getWidth(), wid, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = Integer.valueOf(animation.getAnimatedValue().toString());
                // Each step sets the layout params again, which requests a new layout pass.
                view.setLayoutParams(layoutParams);
            }
        }, duration);
    }

}

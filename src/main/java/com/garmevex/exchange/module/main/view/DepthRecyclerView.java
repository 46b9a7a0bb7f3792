/*
 * Replaces RecyclerView's own touch scrolling with manual scrolling. Each move event scrolls by
 * the finger's vertical delta. On release, a swipe faster than 1000 px/s starts a 2.5-second
 * Animation whose per-frame callback keeps calling scrollBy with a shrinking step. A
 * VelocityTracker is obtained lazily on the first event of a gesture and recycled on up or cancel,
 * so each gesture gets a fresh tracker. onTouchEvent always returns true and never calls the
 * superclass.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

public class DepthRecyclerView extends RecyclerView {

    public static final String TAG = DepthRecyclerView.class.getSimpleName();

    private VelocityTracker mVelocityTracker;
    private int mMaxVelocity;
    private int mMinVelocity;
    /**
     * Y of the previous down or move event; the next move measures its delta against it.
     */
    private float positionY = 0;
    private Animation mAnimation;
    /**
     * Captured on release and read by every frame of the fling animation.
     */
    private float velocityY = 0;

    public DepthRecyclerView(Context context) {
        this(context, null);
    }

    public DepthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        acquireVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The sign is inverted so content follows the finger. Example: previous Y 100 and
                // current Y 130 give dy = -30.
                int dy = -(int) (event.getY() - positionY);
                scrollBy(0, dy);
                positionY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at the system maximum fling
                // velocity. The fixed 1000 px/s below decides whether a fling starts.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                velocityY = mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > 1000){
                    startFling();
                }
                // fall through: release the tracker on UP as well
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_DOWN:
                positionY = event.getY();
                break;
        }
        return true;
    }

    private void startFling() {
        if (mAnimation == null){
            mAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Step per frame is 0.05 * velocity * (1 - time) * 0.5. Example: velocityY
                    // -2000 gives a step of 50 px at time 0, 25 px at time 0.5 and 0 at the end.
                    float v = velocityY*0.05f;
                    scrollBy(0, -(int) (v*(1-interpolatedTime)*0.5));
                }
            };
            mAnimation.setInterpolator(new DecelerateInterpolator());
        }
        // The single Animation instance is reused, so a fling still running is cancelled first and
        // the new one restarts from time zero.
        stopScroll2();
        mAnimation.setDuration(2500);
        startAnimation(mAnimation);
    }

    private void stopScroll2() {
        if (mAnimation != null){
            if (!mAnimation.hasEnded()){
                mAnimation.cancel();
                clearAnimation();
            }
        }
    }

    /**
     * Every event, including the down event, is fed to the tracker so the velocity at release
     * covers the whole gesture.
     */
    private void acquireVelocityTracker(MotionEvent event){
        if(null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Nulling the field makes acquireVelocityTracker obtain a new tracker for the next gesture.
     */
    private void releaseVelocityTracker(){
        if(null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}

/*
 * Lets the layout be dragged within its parent using raw screen coordinates, clamped so it stays
 * inside the parent's bounds. On release it snaps horizontally to one side. The parent's size is
 * read on each down event and reused by the move and up handling and by the edge check. A touch
 * becomes a drag only when a move event brings a nonzero displacement. Otherwise, while the view
 * sits against a side edge, events go to RelativeLayout's normal handling so clicks still work.
 */
package com.garmevex.exchange.module.main.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public class DragFloatLayout extends RelativeLayout {

    public static final String TAG = DragFloatLayout.class.getSimpleName();

    private ViewGroup parent;
    /**
     * Reset on down and set by a move with nonzero displacement; isNotDrag reads it.
     */
    private boolean isDrag;
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw coordinates of the previous handled event; the delta between events moves the view.
     */
    private int lastX;
    private int lastY;


    public DragFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatLayout(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw coordinates are used because the view itself moves during the drag, so coordinates
        // relative to the view would shift along with it.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.9f);
                setPressed(true);
                isDrag = false;
                // Stops ancestors from intercepting the rest of the gesture, so a scrolling
                // container does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNotDrag()) {
                    moveToAlpha();
                } else {
                    setPressed(false);
                    moveToSlide(x);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A parent size of 0 means there is no laid-out parent to move within, so the move
                // is ignored.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDrag = false;
                } else {
                    isDrag = true;
                    setAlpha(0.9f);
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // Only compared with zero, which happens only when both deltas are 0. Example:
                    // dx 3 and dy 4 give 5.
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    if (distance == 0) {
                        isDrag = false;
                    } else {
                        // Clamps to the parent. Example: parent width 1080 and view width 200
                        // limit x1 to 0..880.
                        float x1 = getX() + dx;
                        float y1 = getY() + dy;
                        //左边缘
                        if (x1 < 0) {
                            x1 = 0;
                        } else if (x1 > parentWidth - getWidth()) {
                            //右边缘
                            x1 = parentWidth - getWidth();
                        }
                        if (y1 < 0) {
                            y1 = 0;
                        } else if (y1 + getHeight() > parentHeight) {
                            //下边缘
                            y1 = parentHeight - getHeight();
                        }
                        setX(x1);
                        setY(y1);
                        lastX = x;
                        lastY = y;
                    }
                }
                break;
            default:
                break;
        }
        // Events that are not part of a drag, while the view is on an edge, go to the normal
        // handler and return its result; all other events are consumed.
        if (isNotDrag()) {
            if (!super.onTouchEvent(event)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exact float comparison with the two edge positions; clamping and the snap animations both
     * leave getX at exactly 0 or parentWidth - getWidth().
     */
    private boolean isNotDrag() {
        //未拖动且贴在左右边缘时返回true
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    private void moveToSlide(int x) {
        // Example: with parent width 1080, a release at raw x 540 or more snaps right. Either side
        // animates over 200 ms with deceleration.
        if (x >= parentWidth / 2) {
            // xBy moves by the remaining distance, so it lands exactly on the right edge.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).xBy(parentWidth - getWidth() - getX()).start();
            moveToAlpha();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200);
            animator.start();
            moveToAlpha();
        }
    }

    private Runnable alphaTask = new Runnable() {
        @Override
        public void run() {
            //透明度
            setAlpha(0.6f);
        }
    };

    private void moveToAlpha() {
    }
}
